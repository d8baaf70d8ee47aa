/*
 * Abstract event handler carrying fixed start and end values for subclasses, each of which
 * supplies handle.
 */
package app.core2;

import events.Event;

public abstract class BoundedHandler {
    public final int start;
    public final int end;

    public BoundedHandler(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public abstract void handle(Event event);
}
