package unnamed;

import android.view.View;

/**
 * Holds the view whose alpha an animation drives (read by AlphaUpdateListener).
 */
public class AlphaAnimationHost {
    public View animatedView;
}
