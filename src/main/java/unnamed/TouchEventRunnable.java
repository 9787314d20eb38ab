package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import eco.tachyon.android.widgets.ContentWrapper;

/**
 * A touch down outside the focused text field: the field loses focus and the keyboard hides. Runs
 * off the main thread, so the views are read and changed back on it.
 */
public final class TouchEventRunnable implements Runnable {
    private final ContentWrapper wrapper;
    private final float rawX;
    private final float rawY;

    public TouchEventRunnable(ContentWrapper wrapper, MotionEvent event) {
        this.wrapper = wrapper;
        // The event is recycled after dispatch, so its position is copied now.
        this.rawX = event.getRawX();
        this.rawY = event.getRawY();
    }

    @Override
    public void run() {
        CommonUtils.runOnMainThread(() -> {
            View focused = wrapper.findFocusedEditText(wrapper);
            if (focused == null || contains(focused)) {
                return;
            }
            // Views tagged "keepKeyboard" (for example a send button) keep the keyboard up.
            for (View view : wrapper.collectViewsWithTag(wrapper, "keepKeyboard")) {
                if (contains(view)) {
                    return;
                }
            }
            focused.clearFocus();
            CommonUtils.hideKeyboard(focused);
        });
    }

    private boolean contains(View view) {
        Rect bounds = wrapper.bounds;
        view.getLocationOnScreen(wrapper.location);
        bounds.set(wrapper.location[0], wrapper.location[1],
                wrapper.location[0] + view.getWidth(), wrapper.location[1] + view.getHeight());
        return bounds.contains((int) rawX, (int) rawY);
    }
}
