/*
 * Hands each frame's Int value, with the toggle itself, to setPaintAlpha on the toggle's
 * backgroundOvalStrokePaint; the animator must produce Int values or the cast throws.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectToggleColorListener(val connectToggle: ConnectToggle) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            connectToggle.backgroundOvalStrokePaint.setPaintAlpha(
                valueAnimator.animatedValue as Int, connectToggle
            )
        }
    }
