/*
 * Transition that animates a TextView's uniform scale between scenes. captureScale records scaleX
 * under one key for both the start and the end state. createAnimator turns the two values into a
 * float animator that writes each frame to both scaleX and scaleY of the end view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

public class TextScaleTransition extends Transition {

  /**
   * Key for the captured scale in TransitionValues.values.
   */
  private static final String PROPNAME_SCALE = "android:textscale:scale";

  public final void captureScale(TransitionValues transitionValues) {
    // Views that are not TextViews record nothing, and createAnimator later skips them.
    if (!(transitionValues.view instanceof TextView)) {
      return;
    }
    TextView view = (TextView) transitionValues.view;
    transitionValues.values.put(PROPNAME_SCALE, view.getScaleX());
  }

  @Override
  public void captureStartValues(TransitionValues transitionValues) {
    captureScale(transitionValues);
  }

  @Override
  public void captureEndValues(TransitionValues transitionValues) {
    captureScale(transitionValues);
  }

  @Override
  public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
    // Returning null tells the transition framework that this view needs no animation.
    if (startValues == null || endValues == null ||
        !(startValues.view instanceof TextView) ||
        !(endValues.view instanceof TextView)) {
      return null;
    }
    final TextView textView = (TextView) endValues.view;
    Map<String, Object> startVals = startValues.values;
    Map<String, Object> endVals = endValues.values;
    // A missing entry counts as scale 1.0.
    float startScale = startVals.get(PROPNAME_SCALE) != null
        ? (float) startVals.get(PROPNAME_SCALE) : 1.0f;
    float endScale = endVals.get(PROPNAME_SCALE) != null
        ? (float) endVals.get(PROPNAME_SCALE) : 1.0f;
    // Equal scales need no animator. Otherwise, going from 1.0 to 1.5 for example, each frame
    // applies the interpolated value to both axes.
    if (startScale == endScale) {
      return null;
    }
    ValueAnimator anim = ValueAnimator.ofFloat(startScale, endScale);
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        textView.setScaleX(scale);
        textView.setScaleY(scale);
      }
    });
    return anim;
  }
}
