/*
 * Callback for a click on a text span; it receives the span's content and returns a boolean.
 */
package app.core;

public interface SpanClickListener {
    boolean onSpanClick(String content);
}
