package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One view's TouchDelegate that offers each touch to several delegates (a view holds only one). */
public final class TouchDelegateGroup extends TouchDelegate {
    public final List<TouchDelegate> delegates = new ArrayList<>();

    public TouchDelegateGroup(View view) {
        super(new Rect(), view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        for (TouchDelegate delegate : delegates) {
            // A delegate moves the event onto its own view, so each gets a copy.
            MotionEvent copy = MotionEvent.obtain(event);
            handled |= delegate.onTouchEvent(copy);
            copy.recycle();
        }
        return handled;
    }
}
