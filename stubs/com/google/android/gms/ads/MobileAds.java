// Stand-in for the Google Mobile Ads SDK (not served here): only what ScreenSlideActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
        Log.d("Ads", "initialized for " + applicationId);
    }
}
