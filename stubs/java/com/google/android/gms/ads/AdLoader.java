package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for the Google Mobile Ads SDK's ad loader (not served in a version with native ads): no
 * ad service is reached. A load for an ad unit hands its native-ad listener a plain ad made for
 * that unit (headline, body, call to action; no icon, media, price, store, stars or advertiser);
 * an empty unit id loads nothing. Only the members the app calls.
 */
public class AdLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener nativeListener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeListener);
        }
    }

    /** The ad arrives on the main thread, as the SDK's loaded callbacks do. */
    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty() || nativeListener == null) {
            return;
        }
        MAIN.post(() -> nativeListener.onNativeAdLoaded(new PlainAd(adUnitId)));
    }

    /** A plain native ad for one ad unit. */
    private static final class PlainAd extends NativeAd {
        private final String adUnitId;
        private boolean destroyed;

        PlainAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public String getHeadline() {
            return destroyed ? null : "Ad for " + adUnitId;
        }

        @Override
        public String getBody() {
            return destroyed ? null : "A plain ad loaded for the ad unit " + adUnitId + ".";
        }

        @Override
        public String getCallToAction() {
            return destroyed ? null : "Open";
        }

        @Override
        public Image getIcon() {
            return null;
        }

        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public MediaContent getMediaContent() {
            return null;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
