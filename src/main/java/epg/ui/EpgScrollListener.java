/*
 * Keeps the EPG's shared time state in step with horizontal scrolling of a program list. Each
 * scroll moves the state's offset by the raw pixel delta and shifts its time by the matching
 * milliseconds. It then writes the new time to the time label and notifies the view through
 * EPGView.onTimeChanged; vertical movement is ignored.
 */
package epg.ui;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.R;

import genericepg.duna.project.view.EPGView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

// EPG horizontal scroll listener
public final class EpgScrollListener extends RecyclerView.OnScrollListener {
    public final EPGView epgView;
    
    public EpgScrollListener(EPGView epgView) {
        this.epgView = epgView;
    }
    
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {}
    
    @Override
    public final void onScrolled(RecyclerView recyclerView, final int dX, int dY) {
        EPGView.getTimeState(epgView).addOffset(dX);
        final double currentTime = EPGView.getTimeState(epgView).getTime();
        // Magnitude and sign are handled separately; for example, with one minute 10 px wide, dX =
        // -25 gives diff 25 * 60000 / 10 = 150000 ms, so time moves back 2.5 minutes.
        final double offset = (dX > 0) ? dX : -dX;
        final Context context = epgView.getContext();
        // scrolled pixels converted to milliseconds using the width of one minute
        final double diff = offset * TimeUnit.MINUTES.toMillis(1)
                / context.getResources().getDimension(R.dimen.epg_width_one_min);
        final double newDate = (dX > 0) ? (currentTime + diff) : (currentTime - diff);
        EPGView.getTimeState(epgView).setTime(newDate);

        // Locale.US keeps the digit style fixed, while the time zone stays the device default.
        final DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        final String timeString = dateFormat.format(new Date((long) newDate));
        EPGView.getTimeLabel(epgView).setText(timeString);
        EPGView.onTimeChanged(epgView);
    }
}
