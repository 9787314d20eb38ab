package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Pairs the button with its visibility listener for the FabController callback; it adds no
 * behaviour itself.
 */
public class FabVisibilityListener implements FabController.VisibilityCallback {
    public final FloatingActionButton fab;
    public final FloatingActionButton.a_2 listener;

    public FabVisibilityListener(FloatingActionButton floatingActionButton, FloatingActionButton.a_2 visibilityListener) {
        this.fab = floatingActionButton;
        this.listener = visibilityListener;
    }
}
