package app.core;

/** A colour that listeners can follow: the current value and subscription to its changes. */
public interface ColorProvider {
    int getColor();

    void subscribe(StateListener listener);

    void unsubscribe(StateListener listener);
}
