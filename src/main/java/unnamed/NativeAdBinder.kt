/*
 * Receives a loaded Google native ad and shows it inside container. If destroyed was set when the
 * listener was built, the ad is freed and not shown. Otherwise the ad replaces the holder's
 * previous ad, which is destroyed, and the NativeAdView's asset views are wired to fixed layout
 * ids. Each asset view is then filled from the ad, and views for missing optional assets are
 * hidden. Finally the ad is registered on the view, and the view is placed as the container's only
 * child.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import eco.tachyon.android.R

/**
 * destroyed is a val captured at construction, so a later change elsewhere is not seen by this
 * listener.
 */
class NativeAdBinder(
    val destroyed: Boolean,
    val holder: NativeAdHolder,
    val adView: NativeAdView,
    val container: ViewGroup,
) : NativeAd.OnNativeAdLoadedListener {
    public override fun onNativeAdLoaded(nativeAd: NativeAd) {
        if (destroyed) {
            // An ad that will not be shown is destroyed so it does not stay alive unused.
            nativeAd.destroy()
            return
        }
        // Destroying the old ad before storing the new one leaves the holder with at most one live
        // ad.
        holder.nativeAd?.destroy()
        holder.nativeAd = nativeAd
        // The layout under adView must use these ids with matching widget types, because this cast
        // and the later TextView, Button, ImageView and RatingBar casts throw otherwise.
        adView.setMediaView(adView.findViewById<View>(R.id.ad_media) as MediaView)
        adView.setHeadlineView(adView.findViewById<View>(R.id.ad_headline))
        adView.setBodyView(adView.findViewById<View>(R.id.ad_body))
        adView.setCallToActionView(adView.findViewById<View>(R.id.ad_call_to_action))
        adView.setIconView(adView.findViewById<View>(R.id.ad_app_icon))
        adView.setPriceView(adView.findViewById<View>(R.id.ad_price))
        adView.setStarRatingView(adView.findViewById<View>(R.id.ad_stars))
        adView.setStoreView(adView.findViewById<View>(R.id.ad_store))
        adView.setAdvertiserView(adView.findViewById<View>(R.id.ad_advertiser))
        (adView.getHeadlineView() as TextView).setText(nativeAd.getHeadline())
        (adView.getMediaView().setMediaContent(nativeAd.getMediaContent()))
        // INVISIBLE keeps the empty view's space in the layout; only the icon uses GONE, which
        // collapses it.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE)
        } else {
            (adView.getBodyView().setVisibility(View.VISIBLE))
            (adView.getBodyView() as TextView).setText(nativeAd.getBody())
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE)
        } else {
            (adView.getCallToActionView().setVisibility(View.VISIBLE))
            (adView.getCallToActionView() as Button).setText(nativeAd.getCallToAction())
        }
        if (nativeAd.getIcon() == null) {
            // GONE removes the icon from layout, so neighbouring views can take its space.
            adView.getIconView().setVisibility(View.GONE)
        } else {
            (adView.getIconView() as ImageView).setImageDrawable(nativeAd.getIcon().getDrawable())
            (adView.getIconView().setVisibility(View.VISIBLE))
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE)
        } else {
            (adView.getPriceView().setVisibility(View.VISIBLE))
            (adView.getPriceView() as TextView).setText(nativeAd.getPrice())
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE)
        } else {
            (adView.getStoreView().setVisibility(View.VISIBLE))
            (adView.getStoreView() as TextView).setText(nativeAd.getStore())
        }
        // The rating arrives as a Double and RatingBar takes a Float, so 4.5 becomes 4.5f.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE)
        } else {
            (adView.getStarRatingView() as RatingBar).setRating((nativeAd.getStarRating() as Double).toFloat())
            (adView.getStarRatingView().setVisibility(View.VISIBLE))
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE)
        } else {
            (adView.getAdvertiserView() as TextView).setText(nativeAd.getAdvertiser())
            (adView.getAdvertiserView().setVisibility(View.VISIBLE))
        }
        (adView.setNativeAd(nativeAd))
        // Clearing first makes adView the only child, and it also detaches adView if it was
        // already in container, so addView does not fail on an existing parent.
        container.removeAllViews()
        (container.addView(adView))
    }
}
