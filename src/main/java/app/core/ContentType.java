package app.core;

/** The kind of content a BytesHolder identifies; used as a type argument only. */
public interface ContentType {
}
