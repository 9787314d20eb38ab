/*
 * Holds a FloatingActionButton and its visibility-changed listener in final fields. It has no
 * behavior of its own and implements no listener interface.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabVisibilityListener {
    public final FloatingActionButton fab;
    public final FloatingActionButton.OnVisibilityChangedListener listener;

    public FabVisibilityListener(FloatingActionButton floatingActionButton, FloatingActionButton.OnVisibilityChangedListener visibilityListener) {
        this.fab = floatingActionButton;
        this.listener = visibilityListener;
    }
}
