/*
 * Copies each frame's animated float into the alpha of the host's animated view, so a
 * ValueAnimator drives that view's fade.
 */
package unnamed;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AlphaAnimationHost holder;

    public AlphaUpdateListener(AlphaAnimationHost holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        holder.animatedView.setAlpha(alpha);
    }
}
