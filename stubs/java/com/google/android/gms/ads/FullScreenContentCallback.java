package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served in a version with these classes). */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
