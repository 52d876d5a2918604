package app.core;

/** The tracker an AccessibilityController belongs to; held as a type only. */
public interface AccessibilityTracker {
}
