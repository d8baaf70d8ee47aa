// Stand-in for the Google Mobile Ads load callback (its SDK's API is not served here): told when an ad loads or fails to.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
