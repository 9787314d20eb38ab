package com.openmediation.sdk.video;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the OpenMediation SDK's rewarded video (not served): no ad network is reached, so
 * an ad is never ready and showing one does nothing. It keeps the listeners the app registers.
 */
public final class RewardedVideoAd {
    private static final CopyOnWriteArrayList<RewardedVideoListener> listeners = new CopyOnWriteArrayList<>();

    private RewardedVideoAd() {
    }

    public static boolean isReady() {
        return false;
    }

    public static void showAd(String scene) {
    }

    public static void setAdListener(RewardedVideoListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeAdListener(RewardedVideoListener listener) {
        listeners.remove(listener);
    }
}
