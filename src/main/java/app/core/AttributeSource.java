package app.core;

/** A source of named attribute values, such as AttributeMap. */
public interface AttributeSource {
}
