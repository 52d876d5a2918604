// Stand-in for rxhttp's OutputStreamWrapper (rxhttp is not served), renamed into app.core: the stream a download is
// written to, with the value it yields (for a file, its path).
package app.core;

import java.io.OutputStream;

public final class OutputResult<T> {
    public final T expand;
    public final OutputStream stream;

    public OutputResult(T expand, OutputStream stream) {
        this.expand = expand;
        this.stream = stream;
    }
}
