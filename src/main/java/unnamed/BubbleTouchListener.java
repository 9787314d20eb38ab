package unnamed;

import android.view.MotionEvent;
import android.view.View;

import eco.tachyon.android.widgets.PopupBubble;

/** A touch on the popup's full-screen root, outside the bubble, closes the popup. */
public final class BubbleTouchListener implements View.OnTouchListener {
    private final PopupBubble popup;

    public BubbleTouchListener(PopupBubble popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
