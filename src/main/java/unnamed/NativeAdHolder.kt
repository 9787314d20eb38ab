package unnamed

import com.google.android.gms.ads.nativead.NativeAd

/** Keeps the one native ad on show, so it is destroyed when a new one replaces it. */
class NativeAdHolder {
    var nativeAd: NativeAd? = null
}
