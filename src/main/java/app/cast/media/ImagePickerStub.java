/*
 * Receiving side of the IImagePicker interface: t takes a transaction code, reads its arguments
 * from parcel and writes the result to reply, returning false for any code other than 1 to 4.
 * Codes 1 and 4 both read a p7.j_2 request and reply with the image that ImageSource.pickImage
 * returns for it. Code 2 replies with the subclass's wrapper, and code 3 replies with a fixed int.
 * Each handled code writes the no-exception marker before its result.
 */
package app.cast.media;

import android.os.Parcel;

public abstract class ImagePickerStub extends com.google.android.gms.internal.cast.n_2 implements ImagePicker {
    public ImagePickerStub() {
        super("com.google.android.gms.cast.framework.media.IImagePicker");
    }

    @Override // com.google.android.gms.internal.cast.n_2
    public final boolean t(int i, Parcel parcel, Parcel reply) {
        b8.a_2 image;
        if (i != 1) {
            if (i == 2) {
                // The cast requires the concrete object to be an ImagePickerImpl; any other
                // subclass would get a ClassCastException on code 2.
                k8.a_2 imageWrapper = ((ImagePickerImpl) this).getImageWrapper();
                reply.writeNoException();
                com.google.android.gms.internal.cast.f0_2.e(reply, imageWrapper);
                return true;
            } else if (i != 3) {
                if (i != 4) {
                    return false;
                }
                p7.j_2 requestData = (p7.j_2) com.google.android.gms.internal.cast.f0_2.a(parcel, p7.j_2.CREATOR);
                // The hints are read off the parcel but not used.
                com.google.android.gms.internal.cast.f0_2.a(parcel, IntTriple.CREATOR);
                com.google.android.gms.internal.cast.f0_2.b(parcel);
                image = ImageSource.pickImage(requestData);
            } else {
                reply.writeNoException();
                // Code 3 reads no arguments and replies with this constant alone.
                reply.writeInt(12451000);
                return true;
            }
        } else {
            p7.j_2 requestData = (p7.j_2) com.google.android.gms.internal.cast.f0_2.a(parcel, p7.j_2.CREATOR);
            // Code 1 carries an int after the request that is read only to move past it, where
            // code 4 carries a second parcelable instead.
            parcel.readInt();
            com.google.android.gms.internal.cast.f0_2.b(parcel);
            image = ImageSource.pickImage(requestData);
        }
        // Codes 1 and 4 share this reply path, so both return the picked image the same way.
        reply.writeNoException();
        com.google.android.gms.internal.cast.f0_2.d(reply, image);
        return true;
    }
}
