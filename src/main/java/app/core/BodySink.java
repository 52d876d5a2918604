package app.core;

import okio.BufferedSink;
import okio.ForwardingSink;

/**
 * The sink LazyRequestBody writes through: everything goes on to the request's own sink.
 */
public final class BodySink extends ForwardingSink {
    public final LazyRequestBody body;

    public BodySink(LazyRequestBody body, BufferedSink sink) {
        super(sink);
        this.body = body;
    }
}
