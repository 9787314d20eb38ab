package com.openmediation.sdk;

import android.app.Activity;

/**
 * Stand-in for the OpenMediation ads SDK (not served): ads are not rebuilt here. It keeps which
 * activity is in front, as the SDK's pause/resume hooks do.
 */
public final class OmAds {
    public static Activity resumedActivity;

    private OmAds() {
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
