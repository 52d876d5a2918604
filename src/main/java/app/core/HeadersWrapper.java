package app.core;

import java.util.Map;

public final class HeadersWrapper implements HttpClientHolder {
    public final ImageItem source;

    public HeadersWrapper(ImageItem source) {
        this.source = source;
    }

    @Override
    public final Map getHeaders() {
        Map<String, String> headers = source.headers;
        // The holder's shared default headers are its field httpClient (Glide's Headers.DEFAULT).
        return headers == null ? HttpClientHolder.httpClient.getHeaders() : headers;
    }
}
