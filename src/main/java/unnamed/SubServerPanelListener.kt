/*
 * On each frame, moves the fragment's subServerListPanel sideways by the animator's Float value;
 * frames arriving when there is no view or no panel are skipped.
 */
package unnamed

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout

class SubServerPanelListener(
    val fragment: ServerChooseFragment
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val it = fragment.getView()?.findViewById<ConstraintLayout>(ViewIds.subServerListPanel)
        if (it != null) {
            it.translationX = (animation.animatedValue as Float)
        }
    }
}
