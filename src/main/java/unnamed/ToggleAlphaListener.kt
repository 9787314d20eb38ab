/*
 * Each animation frame's Int value becomes the alpha of the toggle's connectOffSwitch drawable
 * and, via setIconAlpha, of its offIcon; the animator must yield Ints or the casts throw.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import eco.tachyon.android.widgets.ConnectToggle

 class ToggleAlphaListener (private val toggle: ConnectToggle) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val step1: Drawable = toggle.connectOffSwitch
            with (step1) {
                alpha = animation.getAnimatedValue() as Int
            }

            val step2: Drawable = toggle.offIcon
            step2.setIconAlpha( animation.getAnimatedValue() as Int,toggle)
        }


    }
