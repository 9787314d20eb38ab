/*
 * Hides the end icon of the layout held by the given EndIconHandler once the animation it listens
 * to has ended.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EndIconAnimationListener extends AnimatorListenerAdapter {
    public final EndIconHandler textInputLayout;

    public EndIconAnimationListener(EndIconHandler endIconHandler) {
        this.textInputLayout = endIconHandler;
    }

    public void onAnimationEnd(Animator animator) {
        this.textInputLayout.layout.setEndIconVisible(false);
    }
}
