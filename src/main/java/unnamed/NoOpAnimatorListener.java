/*
 * Transition listener whose five callbacks all do nothing. A subclass or caller can override only
 * the events it needs and ignore the rest.
 */
package unnamed;

import androidx.transition.Transition;

public class NoOpAnimatorListener implements Transition.TransitionListener {
  @Override
  public void onTransitionStart(Transition transition) {}

  @Override
  public void onTransitionEnd(Transition transition) {}

  @Override
  public void onTransitionCancel(Transition transition) {}

  @Override
  public void onTransitionPause(Transition transition) {}

  @Override
  public void onTransitionResume(Transition transition) {}
}
