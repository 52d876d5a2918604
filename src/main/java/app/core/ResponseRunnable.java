/*
 * Delivers one response: the listener's onResponse runs with the response and position, then
 * onAfter runs with the same position.
 */
package app.core;

public final class ResponseRunnable implements Runnable {
    public final ResponseCallback listener;
    public final int position;
    public final Object response;

    @Override
    public void run() {
        listener.onResponse(response, position);
        listener.onAfter(position);
    }

    public ResponseRunnable(ResponseCallback listener, Object response, int position) {
        this.listener = listener;
        this.response = response;
        this.position = position;
    }

}
