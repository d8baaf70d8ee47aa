package app.ads;

import com.google.android.gms.internal.ads.gd_2;
import com.google.android.gms.internal.ads.r90;

/**
 * Receives the result of a URL request.
 */
public final class AdRequestWrapper extends r90 implements gd_2 {
}
