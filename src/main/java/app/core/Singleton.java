/*
 * Creates one Singleton lazily on the first getInstance call; the method and the block both lock
 * Singleton.class, so racing first calls still create only one.
 */
package app.core;

public final class Singleton {
    public static Singleton instance;

    public static synchronized Singleton getInstance() {
        Singleton singleton;
        synchronized (Singleton.class) {
            if (instance == null) {
                instance = new Singleton();
            }
            singleton = instance;
        }
        return singleton;
    }
}
