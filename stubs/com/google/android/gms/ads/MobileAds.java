// Stand-in for the Google Mobile Ads SDK's MobileAds entry point (AdMob cannot be had here).
// Starting the SDK only marks it started: there is no ad server, so no ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private static final String TAG = "Ads";

    private static boolean initialized;

    private MobileAds() {
    }

    public static synchronized void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            Log.i(TAG, "Mobile Ads started; no ad server is reachable, so no ad will load.");
        }
    }
}
