package com.quaberio.iptvstreamerpro.utils;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.List;

/**
 * Each ad unit has a release ID and a _TEST counterpart. Only the test-device list is exposed,
 * directly or as the ads SDK's request configuration.
 */
public final class AdConfig {
    public static final int ZERO_INDEX = 0;
    private static final String APP_OPEN_ID = "YOUR_APP_OPEN_AD_UNIT_ID";
    private static final String APP_OPEN_ID_TEST = "ca-app-pub-3940256099942544/3419835294";
    private static final String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static final String BANNER_ID_TEST = "ca-app-pub-3940256099942544/6300978111";
    private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String INTERSTITIAL_ID_TEST = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Built once when the class loads. Every getTestDevices call returns this same list.
     */
    private static final List<String> testDevices = java.util.Arrays.asList("YOUR_TEST_DEVICE_ID_1", "YOUR_TEST_DEVICE_ID_2", "YOUR_TEST_DEVICE_ID_3", "YOUR_TEST_DEVICE_ID_4");

    public static List<String> getTestDevices() {
        return testDevices;
    }

    /** Marks the test devices in the ads SDK's request configuration before an ad is requested. */
    public static void configure(Context context) {
        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build());
    }
}
