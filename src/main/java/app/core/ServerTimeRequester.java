/*
 * Resolves the request URL and starts a ServerTimeTask whose result reaches the callback through a
 * ValueHolder.
 */
package app.core;

public final class ServerTimeRequester {
    public void requestServerTime(AuthSuccessCallback textSplitter) {
        String formUrl = StringCodec.resolve("");

        ServerTimeTask serverTimeTask = new ServerTimeTask(new ValueHolder(textSplitter));
        serverTimeTask.execute(new String[] {formUrl});
    }
}
