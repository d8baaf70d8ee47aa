// Stand-in for the Google Mobile Ads app-open ad (its SDK's API is not served here): no ad service answers, so every load fails.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    /** There is no ad server here: the callback hears, on the main thread as from the SDK, that no ad filled. */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() ->
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No ad config.", "com.google.android.gms.ads")));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void show(Activity activity);
}
