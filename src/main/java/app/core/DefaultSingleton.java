/*
 * Creates one DefaultSingleton on the first getInstance call and returns that same object on later
 * calls.
 */
package app.core;

public final class DefaultSingleton implements Singleton {
    private static DefaultSingleton singleton;

    public static DefaultSingleton getInstance() {
        if (singleton == null) singleton = new DefaultSingleton();
        return singleton;
    }
}
