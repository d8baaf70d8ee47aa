/*
 * Runnable that hands a text message to the handler registered for its namespace on the
 * controller, or logs a warning when no handler is registered for it.
 */
package cast;

public final class MessageDispatchRunnable implements Runnable {
    public final CastDeviceController controller;
    public final String namespace;
    public final String message;

    public MessageDispatchRunnable(CastDeviceController castDeviceController, String namespace, String message) {
        this.controller = castDeviceController;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        p7.e_2.d_2 messageHandler;
        // Only the map lookup runs under the map's lock; the handler itself is invoked after the
        // lock is released.
        synchronized (CastDeviceController.getNamespaceHandlers(this.controller)) {
            messageHandler = (p7.e_2.d_2) CastDeviceController.getNamespaceHandlers(this.controller).get(this.namespace);
        }
        if (messageHandler != null) {
            // The controller's connection check runs before the handler receives the message.
            CastDeviceController.ensureConnected(this.controller);
            messageHandler.a(this.message);
        } else {
            CastDeviceController.getLogger().warn("Discarded message for unknown namespace '%s'", this.namespace);
        }
    }
}
