package neighbors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.foundation.text.y_2;

/**
 * An immutable pair in which y_2.T marks an absent side. Null is a valid neighbour that still
 * counts as present.
 */
public final class Neighbors {

    @Nullable
    private final Object previous;
    @Nullable
    private final Object next;

    public Neighbors() {
        this(y_2.T, y_2.T);
    }

    public Neighbors(@Nullable Object previous, @Nullable Object next) {
        super();
        this.previous = previous;
        this.next = next;
    }

    /**
     * Gets whether or not has next.
     */
    public final boolean hasNext() {
        // This is a reference comparison, so only that exact object counts as absent.
        return (next != y_2.T);
    }

    /**
     * Gets whether or not has previous.
     */
    public final boolean hasPrevious() {
        return (previous != y_2.T);
    }

    /**
     * Gets the next value.
     */
    @Nullable
    public final Object getNext() {
        return next;
    }

    /**
     * Gets the previous value.
     */
    @Nullable
    public final Object getPrevious() {
        return previous;
    }

    /**
     * Creates an instance of neighbors with a modified value of the next.
     */
    @NonNull
    public final Neighbors withNext(@Nullable Object next) {
        // Returns a new instance and leaves this one unchanged.
        return new Neighbors(previous, next);
    }

    /**
     * Creates an instance of neighbors with a modified value of the previous.
     */
    @NonNull
    public final Neighbors withPrevious(@Nullable Object previous) {
        return new Neighbors(previous, next);
    }
}
