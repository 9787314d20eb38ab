/*
 * Scales the wallet fragment's eye image evenly, setting both its X and Y scale to each frame's
 * Float value.
 */
package unnamed

import android.animation.ValueAnimator
import android.widget.ImageView
import eco.tachyon.android.R

class EyeAnimationListener(
    private val fragment: WalletFragment
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = animation.animatedValue as Float
        // The !! throws if a frame arrives while the fragment has no view or that view has no
        // iv_eye.
        fragment.view?.findViewById<ImageView>(R.id.iv_eye)!!.scaleX = v
        fragment.view?.findViewById<ImageView>(R.id.iv_eye)!!.scaleY = v
    }
}
