package listeners;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

/**
 * Same add and remove pattern, with each listener receiving the level as an Integer.
 */
public interface TrimMemoryProvider {

    /**
     * Adds a listener for trim memory events, given the trim memory level.
     */
    void addOnTrimMemoryListener(@NonNull Consumer<Integer> listener);

    /**
     * Removes a listener for trim memory events.
     */
    void removeOnTrimMemoryListener(@NonNull Consumer<Integer> listener);
}
