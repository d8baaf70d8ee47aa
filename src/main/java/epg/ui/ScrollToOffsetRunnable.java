/*
 * Runnable holding an EPG view and a millisecond offset; when run, it converts the offset to
 * pixels, negates it, and passes it with 0 to the program list's q0.
 */
package epg.ui;

import genericepg.duna.project.view.EPGView;

import converters.DimensionConverter;

public final class ScrollToOffsetRunnable implements Runnable {
    public final EPGView epgView;
    public final long offsetMillis;
    
    public ScrollToOffsetRunnable(EPGView epgView, long offsetMillis) {
        this.epgView = epgView;
        this.offsetMillis = offsetMillis;
    }
    
    @Override
    public final void run() {
        EPGView.getProgramList(epgView).q0((int) -DimensionConverter.timeToPixels(offsetMillis, epgView.getContext()), 0);
    }
}
