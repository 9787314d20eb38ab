/*
 * Moves the sub-server list panel sideways on each animation frame by copying the animator's Float
 * value into its translationX; a missing panel view is skipped.
 */
package unnamed

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import eco.tachyon.android.R
import eco.tachyon.android.ServerChooseActivity

class ActivitySubServerPanelListener(private val activity: ServerChooseActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        activity.findViewById<ConstraintLayout>(R.id.subServerListPanel)?.run {

            this.translationX = animator.animatedValue as Float
        }
    }
}
