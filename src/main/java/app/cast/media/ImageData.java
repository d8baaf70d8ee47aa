/*
 * Pairs an image Uri, taken at construction or null when no image is given, with a bitmap that is
 * filled in later.
 */
package app.cast.media;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageData {
    public Bitmap bitmap;
    public final Uri uri;

    public ImageData(b8.a_2 image) {
        this.uri = image == null ? null : image.r();
    }
}
