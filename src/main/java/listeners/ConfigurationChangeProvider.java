package listeners;

import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

/**
 * Listeners receive the new Configuration object. Removal takes the listener object that was
 * passed when it was added.
 */
public interface ConfigurationChangeProvider {

    /**
     * Adds a listener for configuration changes.
     */
    void addOnConfigurationChangedListener(@NonNull Consumer<Configuration> listener);

    /**
     * Removes a listener for configuration changes.
     */
    void removeOnConfigurationChangedListener(@NonNull Consumer<Configuration> listener);
}
