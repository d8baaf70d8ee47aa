/*
 * Caller side of the IImagePicker interface: getImageWrapper passes code 2 to x0, the code
 * ImagePickerStub maps to getImageWrapper, and converts the reply through
 * androidx.compose.animation.d_2.l.
 */
package app.cast.media;

import android.os.IBinder;
import android.os.RemoteException;

public final class ImagePickerProxy extends com.google.android.gms.internal.cast.a_2 implements ImagePicker {
    public ImagePickerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.media.IImagePicker");
    }

    @Override // app.cast.media.ImagePicker
    public final k8.a_2 getImageWrapper() throws RemoteException {
        return androidx.compose.animation.d_2.l(x0(t(), 2));
    }
}
