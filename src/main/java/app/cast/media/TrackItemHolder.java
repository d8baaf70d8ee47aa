/*
 * Pairs a TextView with a RadioButton; both are set at construction and exposed as public final
 * fields.
 */
package app.cast.media;

import android.widget.RadioButton;
import android.widget.TextView;

public final class TrackItemHolder {
    public final TextView textView;
    public final RadioButton radioButton;

    public TrackItemHolder(TextView textView, RadioButton radioButton) {
        this.textView = textView;
        this.radioButton = radioButton;
    }
}
