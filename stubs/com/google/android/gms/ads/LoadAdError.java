// Stand-in for the Google Mobile Ads load error (its SDK's API is not served here): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
