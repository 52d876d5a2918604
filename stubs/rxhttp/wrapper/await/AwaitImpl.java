// Stand-in for rxhttp's AwaitImpl (rxhttp is not served): a call awaited with its parser; rxhttp's IAwait, which it
// implements, is the app's app.core.Converter. The app only builds it (EngineResource.toAwaitDownload).
package rxhttp.wrapper.await;

import app.core.Converter;

import okhttp3.Call;
import rxhttp.wrapper.parse.SuspendStreamParser;

public class AwaitImpl<T> implements Converter<T> {
    public final Call.Factory callFactory;
    public final SuspendStreamParser<T> parser;

    public AwaitImpl(Call.Factory callFactory, SuspendStreamParser<T> parser) {
        this.callFactory = callFactory;
        this.parser = parser;
    }
}
