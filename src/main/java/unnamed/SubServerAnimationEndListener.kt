package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.constraintlayout.widget.ConstraintLayout

/** Hides the group list once the city panel has slid over it. */
class SubServerAnimationEndListener(private val fragment: ServerChooseFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        CommonUtils.setGone(fragment.view?.findViewById<ConstraintLayout>(ViewIds.selectServerListPanel))
    }
}
