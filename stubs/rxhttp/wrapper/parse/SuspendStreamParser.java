// Stand-in for rxhttp's SuspendStreamParser (rxhttp is not served): the parser that writes a download into the stream
// its factory gives, reporting progress through the suspend block. The app only builds it (EngineResource.toAwaitDownload).
package rxhttp.wrapper.parse;

import app.core.ResponseConverter;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public class SuspendStreamParser<T> {
    public final ResponseConverter<T> osFactory;
    public final CoroutineContext context;
    public final Function2 progress;

    public SuspendStreamParser(ResponseConverter<T> osFactory, CoroutineContext context, Function2 progress) {
        this.osFactory = osFactory;
        this.context = context;
        this.progress = progress;
    }
}
