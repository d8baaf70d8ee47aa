/*
 * ArrayAdapter of MediaTrack rows for a single-choice list. getView builds or reuses a row, checks
 * its radio button only at selectedIndex, labels the track and makes the row clickable. onClick
 * reads the row's position back from the radio button's tag, stores it as selectedIndex and
 * redraws the list. getSelectedTrack returns the chosen track, or null when selectedIndex is
 * outside the list.
 */
package app.cast.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.u_2;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TrackChooserAdapter extends ArrayAdapter implements View.OnClickListener {
    /**
     * Kept to reach the LayoutInflater and the string resources.
     */
    private final Context context;
    /**
     * Can hold any int; values outside 0 to getCount()-1 mean no row is checked.
     */
    private int selectedIndex;

    public TrackChooserAdapter(u_2 context, List list, int i) {
        // A null list is replaced by an empty ArrayList, so the adapter always has a backing list.
        super(context, q7.m_2.cast_tracks_chooser_dialog_row_layout, list == null ? new ArrayList() : list);
        this.context = context;
        this.selectedIndex = i;
    }

    public final MediaTrack getSelectedTrack() {
        int i = this.selectedIndex;
        // With 3 tracks, -1 or 3 return null, while 0 to 2 return that track.
        if (i < 0 || i >= getCount()) {
            return null;
        }
        return (MediaTrack) getItem(this.selectedIndex);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TrackItemHolder trackItemHolder;
        // New rows store their TextView and RadioButton in the view tag, so recycled rows skip the
        // lookups.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            c8.o_2.i(layoutInflater);
            view = layoutInflater.inflate(q7.m_2.cast_tracks_chooser_dialog_row_layout, viewGroup, false);
            trackItemHolder = new TrackItemHolder((TextView) view.findViewById(q7.l_2.text), (RadioButton) view.findViewById(q7.l_2.radio));
            view.setTag(trackItemHolder);
        } else {
            trackItemHolder = (TrackItemHolder) view.getTag();
            c8.o_2.i(trackItemHolder);
        }
        // The position tag is reset on every bind because a recycled row may now show another
        // position; onClick reads it from here.
        trackItemHolder.radioButton.setTag(Integer.valueOf(i));
        trackItemHolder.radioButton.setChecked(this.selectedIndex == i);
        view.setOnClickListener(this);
        MediaTrack mediaTrack = (MediaTrack) getItem(i);
        c8.o_2.i(mediaTrack);
        String string = mediaTrack.getName();
        Locale locale = mediaTrack.t();
        // Label fallback: the track name if non-empty; otherwise the closed-captions string when
        // y() is 2; otherwise the locale's display language; otherwise a numbered default.
        if (TextUtils.isEmpty(string)) {
            if (mediaTrack.y() == 2) {
                string = this.context.getString(q7.n_2.cast_tracks_chooser_dialog_closed_captions);
            } else if (locale != null) {
                string = locale.getDisplayLanguage();
                if (TextUtils.isEmpty(string)) {
                    // Numbers are 1-based, so position 0 shows as track 1.
                    string = this.context.getString(q7.n_2.cast_tracks_chooser_dialog_default_track_name, Integer.valueOf(i + 1));
                }
            } else {
                string = this.context.getString(q7.n_2.cast_tracks_chooser_dialog_default_track_name, Integer.valueOf(i + 1));
            }
        }
        trackItemHolder.textView.setText(string);
        return view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is the row itself, whose tag holds the TrackItemHolder set in getView.
        TrackItemHolder trackItemHolder = (TrackItemHolder) view.getTag();
        c8.o_2.i(trackItemHolder);
        Object tag = trackItemHolder.radioButton.getTag();
        c8.o_2.i(tag);
        this.selectedIndex = ((Integer) tag).intValue();
        // Redrawing rebinds every visible row, which moves the check mark to the new selection.
        notifyDataSetChanged();
    }
}
