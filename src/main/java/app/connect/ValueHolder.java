/*
 * Declares a single private Object field, value, with no accessors.
 */
package app.connect;

public final class ValueHolder {
    private Object value;
}
