package app.core;

/**
 * Switch of the web-view part of the page statistics. It stays off, so WebViewBridge adds no
 * script or bridge to any page.
 */
public final class Settings {
    public static boolean enabled;
}
