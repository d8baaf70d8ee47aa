/*
 * Deferred work item that, once run, asks the controller's dispatcher to dispatch the stored
 * index.
 */
package cast;

public final class DispatchTask implements Runnable {
    public final CastDeviceController controller;
    public final int index;

    public DispatchTask(CastDeviceController castDeviceController, int index) {
        this.controller = castDeviceController;
        this.index = index;
    }

    @Override
    public final void run() {
        // The dispatcher is looked up each time run is called, not when the task is built.
        CastDeviceController.getDispatcher(this.controller).dispatch(this.index);
    }
}
