/*
 * Copies each frame's Rect value into the toggle's animRect in place, without requesting a redraw
 * itself; the animator must yield Rect values.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Rect
import eco.tachyon.android.widgets.ConnectToggle

class ConnectedRectListener(val connectToggle: ConnectToggle) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            connectToggle.animRect.set(valueAnimator.animatedValue as Rect)
        }
    }
