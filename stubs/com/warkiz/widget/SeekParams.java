// Stand-in for IndicatorSeekBar's SeekParams (com.warkiz.widget, not served): the state reported while seeking.
package com.warkiz.widget;

public class SeekParams {
    /** Progress out of the bar's maximum (100). */
    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
