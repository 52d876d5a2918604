/*
 * OkHttp request body whose writeTo returns at once when the sink is a Buffer. For any other sink,
 * it wraps the first such sink in a buffered BodySink and keeps that in bufferedSink, so later
 * calls reuse it.
 */
package app.core;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;

public final class LazyRequestBody extends RequestBody {
    public BufferedSink bufferedSink;

    @Override
    public final long contentLength() throws IOException {
        throw null;
    }

    @Override
    public final MediaType contentType() {
        throw null;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        if (sink instanceof Buffer) {
            return;
        }
        if (this.bufferedSink == null) {
            this.bufferedSink = Okio.buffer(new BodySink(this, sink));
        }
        throw null;
    }
}
