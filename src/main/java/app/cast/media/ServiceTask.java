/*
 * Runnable that applies a stored start id to a target: kind 0 stops a MediaNotificationService
 * with it, and any other kind passes it to fa0's a method.
 */
package app.cast.media;

import com.google.android.gms.cast.framework.media.MediaNotificationService;
import com.google.android.gms.internal.ads.fa0;

public final class ServiceTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int startId;

    public ServiceTask(int startId, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.startId = startId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((MediaNotificationService) this.target).stopSelf(this.startId);
                return;
            default:
                ((fa0) this.target).a(this.startId);
                return;
        }
    }
}
