// Stand-in for rxhttp's OutputStreamFactory (rxhttp is not served), renamed into app.core: turns a download response
// into the stream its body is written to.
package app.core;

import java.io.IOException;

import okhttp3.Response;

public abstract class ResponseConverter<T> {
    public abstract OutputResult<T> convert(Response response) throws IOException;
}
