/*
 * Local end of the image picker: ImagePickerStub dispatches binder code 2 here, and each call
 * wraps the stored ImageSource in a new k8.b_2.
 */
package app.cast.media;

public final class ImagePickerImpl extends ImagePickerStub {
    public final ImageSource source;

    public ImagePickerImpl(ImageSource imageSource) {
        this.source = imageSource;
    }

    @Override // app.cast.media.ImagePickerStub, app.cast.media.ImagePicker
    public final k8.a_2 getImageWrapper() {
        return new k8.b_2<>(this.source);
    }
}
