/*
 * Hides the sub-server list panel of a ServerChooseFragment when the animator it listens to ends.
 * The start, repeat and cancel callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class AnimationEndHideListener implements Animator.AnimatorListener {

  public final ServerChooseFragment fragment;

  public AnimationEndHideListener(ServerChooseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    View view = fragment.getView();
    // A fragment without a view, or a layout without the panel, both yield null, and then nothing
    // is hidden.
    ConstraintLayout subServerListPanel = (ConstraintLayout) (view == null ? null : view.findViewById(ViewIds.subServerListPanel));
    if (subServerListPanel != null) {
      CommonUtils.setGone(subServerListPanel);
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }
}
