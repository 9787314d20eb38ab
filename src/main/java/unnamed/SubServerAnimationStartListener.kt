package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.constraintlayout.widget.ConstraintLayout

/** Moves the city panel off screen when its slide starts, so it never shows in place for a frame. */
class SubServerAnimationStartListener(
    private val fragment: ServerChooseFragment,
    private val startWidth: Float
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        fragment.view?.findViewById<ConstraintLayout>(ViewIds.subServerListPanel)?.translationX = startWidth
    }
}
