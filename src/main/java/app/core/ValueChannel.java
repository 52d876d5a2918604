package app.core;

public interface ValueChannel<T> extends ValueSendChannel, ValueReceiveChannel {
}
