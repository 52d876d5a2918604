package app.core;

/** Position data of one tab that a PageChangeListener is given; used as a type only. */
public class TabPositionData {
}
