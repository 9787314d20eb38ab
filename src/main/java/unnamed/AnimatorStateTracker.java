/*
 * Keeps a list of state-set and animator pairs plus the animator that is currently running. Every
 * animator registered through addStateAnimator shares one end listener, which sets runningAnimator
 * back to null when that same animator finishes. This class only clears runningAnimator and never
 * assigns current, so setting both is left to code outside it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * Holds animators registered for state sets and tracks the one that is currently running.
 */
public final class AnimatorStateTracker {
  public final ArrayList<StateEntry> entries = new ArrayList<>();
  public StateEntry current = null;
  public ValueAnimator runningAnimator = null;

  public final Animator.AnimatorListener animationEndListener =
      new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // Compares by identity, so an older animator that ends after a newer one has started
          // does not clear the reference to the newer one.
          if (runningAnimator == animation) {
            runningAnimator = null;
          }
        }
      };

  /**
   * Registers an animator for the state set {@code stateSet}.
   */
  public void addStateAnimator(int[] stateSet, ValueAnimator animator) {
    StateEntry entry = new StateEntry(stateSet, animator);

    // Without the shared listener, an entry's animator would never clear runningAnimator when it
    // ends.
    animator.addListener(animationEndListener);
    entries.add(entry);
  }

  public static class StateEntry {
    public final int[] stateSet;
    public final ValueAnimator animator;

    public StateEntry(int[] stateSet, ValueAnimator animator) {
      this.stateSet = stateSet;
      this.animator = animator;
    }

  }

}
