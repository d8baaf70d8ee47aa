/*
 * FrameLayout that keeps the media content and image scale type passed to its setters; both stay
 * null until they are set.
 */
package app.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import ads.MediaContent;

@Deprecated
public final class MediaView extends FrameLayout {

    private MediaContent mediaContent;

    private ImageView.ScaleType imageScaleType;

    public MediaView(Context context) {
        super(context);
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
    }
}
