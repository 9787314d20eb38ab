package com.openmediation.sdk.video;

import android.os.Handler;
import android.os.Looper;

import com.openmediation.sdk.utils.model.Scene;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the OpenMediation SDK's rewarded video (not served): no ad network is reached. An
 * ad starts loading when the app registers its listener and is ready {@link #LOAD_MILLIS} later;
 * shown, it reports shown, started, ended, rewarded and closed to the listeners, as when the user
 * watches it to the end, and the next ad starts loading.
 */
public final class RewardedVideoAd {
    /** How long loading an ad takes. */
    public static final long LOAD_MILLIS = 3000;

    private static final CopyOnWriteArrayList<RewardedVideoListener> listeners = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean ready;
    private static boolean loading;

    private RewardedVideoAd() {
    }

    public static boolean isReady() {
        return ready;
    }

    public static void showAd(String scene) {
        if (!ready) {
            return;
        }
        ready = false;
        Scene shown = new Scene();
        MAIN.post(() -> {
            for (RewardedVideoListener listener : listeners) {
                listener.onRewardedVideoAdShowed(shown);
                listener.onRewardedVideoAdStarted(shown);
                listener.onRewardedVideoAdEnded(shown);
                listener.onRewardedVideoAdRewarded(shown);
                listener.onRewardedVideoAdClosed(shown);
            }
            load();
        });
    }

    public static void setAdListener(RewardedVideoListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        load();
    }

    public static void removeAdListener(RewardedVideoListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            // Nobody shows ads any more: the SDK drops what it loaded.
            MAIN.removeCallbacksAndMessages(null);
            ready = false;
            loading = false;
        }
    }

    private static void load() {
        if (ready || loading) {
            return;
        }
        loading = true;
        MAIN.postDelayed(() -> {
            loading = false;
            ready = true;
            for (RewardedVideoListener listener : listeners) {
                listener.onRewardedVideoAvailabilityChanged(true);
            }
        }, LOAD_MILLIS);
    }
}
