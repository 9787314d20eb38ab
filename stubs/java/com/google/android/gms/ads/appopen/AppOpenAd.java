package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads SDK's app-open ad (not served in a version with it): no ad
 * service is reached. An ad loads at once; shown, it reports shown, and closed
 * {@link #SHOWN_MILLIS} later, as when the user has looked at it and closes it.
 */
public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    /** How long the user looks at the ad before closing it. */
    public static final long SHOWN_MILLIS = 5000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            MAIN.post(() -> loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id")));
        } else {
            MAIN.post(() -> loadCallback.onAdLoaded(new AppOpenAd()));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback current = callback;
        if (current == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            current.onAdFailedToShowFullScreenContent(new AdError(0, "No activity to show the ad in"));
            return;
        }
        current.onAdShowedFullScreenContent();
        MAIN.postDelayed(current::onAdDismissedFullScreenContent, SHOWN_MILLIS);
    }
}
