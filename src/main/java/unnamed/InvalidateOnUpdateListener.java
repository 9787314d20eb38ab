/*
 * Animator update listener that invalidates one view on every frame, so the view redraws with the
 * current animated state. The FabTransformationBehavior argument is not kept.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class InvalidateOnUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final View view;

  public InvalidateOnUpdateListener(FabTransformationBehavior fabTransformationBehavior, View view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    view.invalidate();
  }
}
