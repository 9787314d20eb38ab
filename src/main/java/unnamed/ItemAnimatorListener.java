/*
 * Finishes a RecyclerView add animation. When the ViewPropertyAnimator ends, the listener detaches
 * itself, restores the item view to full opacity and reports the add as finished for this holder
 * to the owning DefaultItemAnimator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class ItemAnimatorListener extends AnimatorListenerAdapter {
  public final DefaultItemAnimator owner;
  public final RecyclerView.ViewHolder viewHolder;
  public final ViewPropertyAnimator animator;
  public final View itemView;

  public ItemAnimatorListener(
      DefaultItemAnimator itemAnimator,
      RecyclerView.ViewHolder viewHolder,
      ViewPropertyAnimator animator,
      View itemView) {
    this.owner = itemAnimator;
    this.viewHolder = viewHolder;
    this.animator = animator;
    this.itemView = itemView;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    // requireNonNull throws NullPointerException if no owner was supplied.
    Objects.requireNonNull(owner);
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // The listener is cleared first so it does not fire again when the same ViewPropertyAnimator
    // runs a later animation on this view.
    this.animator.setListener(null);
    // Alpha is reset to 1 so a view that is recycled is not left faded.
    itemView.setAlpha(1.0f);
    owner.dispatchAddFinished(viewHolder);
  }
}
