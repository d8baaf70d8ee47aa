/*
 * Abstract base holding a context and a notification-actions provider; only the provider is
 * exposed.
 */
package app.cast.media;

import android.content.Context;

public abstract class CastComponent {
    private Context context;
    private NotificationActionsProvider settings;

    public final NotificationActionsProvider getSettings() {
        return this.settings;
    }
}
