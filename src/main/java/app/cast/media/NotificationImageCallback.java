/*
 * One class serves three roles, chosen by the constructor used. The service constructor sets kind
 * 0 and keeps a MediaNotificationService with an ImageData; b then stores a loaded bitmap into
 * that data and passes it to the service. The no-argument constructor sets kind 2 and chains a
 * Base64OutputStream onto a byte buffer, and toString closes both and returns the encoded text.
 * The three-argument constructor stores any pair of objects, which a and i cast to the types they
 * need. Because the fields are plain Object, calling a method built for another role throws
 * ClassCastException.
 */
package app.cast.media;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.util.Base64OutputStream;

import com.google.android.gms.cast.framework.media.MediaNotificationService;
import com.google.android.gms.internal.ads.cu2;
import com.google.android.gms.internal.ads.pc0;
import com.google.android.gms.internal.ads.pu2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class NotificationImageCallback implements s7.a_2, a8.n_2, cu2
{
    /**
     * Holds the service, the Base64 stream, a string array or a cu2, depending on the role.
     */
    public Object target;
    /**
     * Holds the ImageData, the byte buffer or a pc0, depending on the role.
     */
    public Object stream;
    /**
     * Only 2 changes toString; every other value gives Object's default text.
     */
    public final int kind;
    
    public NotificationImageCallback() {
        this.kind = 2;
        // 4096 is only the starting capacity; the buffer grows past it as needed.
        this.stream = new ByteArrayOutputStream(4096);
        this.target = new Base64OutputStream((ByteArrayOutputStream)this.stream, 10);
    }
    
    public NotificationImageCallback(final Object stream, final int kind, final Object target) {
        this.kind = kind;
        this.stream = stream;
        this.target = target;
    }
    
    public NotificationImageCallback(final MediaNotificationService service, final ImageData stream) {
        this.kind = 0;
        this.target = service;
        this.stream = stream;
    }

    @Override // com.google.android.gms.internal.ads.cu2
    public final pu2 a() {
        return ((pc0)stream).X((cu2)target);
    }
    
    @Override // s7.a_2
    public final void b(Bitmap bitmap) {
        ImageData imageData = (ImageData)stream;
        // The bitmap is stored before the service receives the data, so the service sees it
        // already set; f() runs after.
        imageData.bitmap = bitmap;
        final MediaNotificationService service = (MediaNotificationService)target;
        MediaNotificationService.b(service, imageData);
        service.f();
    }
    
    @Override // a8.n_2
    public final void i(final com.google.android.gms.common.api.a_2.e_2 client, final Object taskSource) {
        final String[] array = (String[])target;
        final c8.b_2 castClient = (v7.b0_2)client;
        final a9.h_2 completion = (a9.h_2)taskSource;
        // The completion is wrapped in v7.y_2 and written before the string array, so the parcel
        // sent with code 6 carries the callback first and the strings second.
        final v7.y_2 resultHolder = new v7.y_2(completion);
        final com.google.android.gms.internal.cast.a_2 service = (v7.i_2)castClient.B();
        final Parcel data = service.t();
        com.google.android.gms.internal.cast.f0_2.e(data, resultHolder);
        data.writeStringArray(array);
        service.D1(data, 6);
    }
    
    @Override
    public final String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 2: {
                // Closing the Base64 stream first writes its last encoded characters into the
                // buffer; reading the buffer before this would drop them.
                try {
                    ((Base64OutputStream)this.target).close();
                }
                catch (IOException ex) {
                    y6.n_2.e("HashManager: Unable to convert to Base64.", ex);
                }
                String s;
                try {
                    ((ByteArrayOutputStream)this.stream).close();
                    s = ((ByteArrayOutputStream)this.stream).toString();
                }
                catch (IOException ex2) {
                    y6.n_2.e("HashManager: Unable to convert to Base64.", ex2);
                    // A failed close yields an empty string instead of partial text.
                    s = "";
                }
                finally {
                    // Both fields are cleared even on failure, so this conversion works only once:
                    // a second toString finds target null and throws NullPointerException.
                    this.stream = null;
                    this.target = null;
                }
                return s;
            }
        }
    }
}
