package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the StartApp ad calls: no ad ever loads, so none is shown.
 */
public class StartAppAd {

    public static void showAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void onBackPressed(Activity activity) {
    }
}
