/*
 * Copies each frame's Float value into the toggle's centerHalo2Angle and asks for a redraw on the
 * next animation frame; the animator must yield Float values.
 */
package unnamed

import android.animation.ValueAnimator
import eco.tachyon.android.widgets.ConnectToggle

class ConnectToggleHalo2AngleListener(val connectToggle: ConnectToggle) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            connectToggle.centerHalo2Angle = valueAnimator.animatedValue as Float
            connectToggle.postInvalidateOnAnimation()
        }
    }
