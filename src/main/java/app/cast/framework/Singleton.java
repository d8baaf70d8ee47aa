/*
 * Holds one shared instance, created eagerly when the class loads.
 */
package app.cast.framework;

public final class Singleton {
    public static final Singleton INSTANCE = new Singleton();
}
