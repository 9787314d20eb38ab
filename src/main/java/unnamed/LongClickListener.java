package unnamed;

import android.view.View;

/** Swallows a long press, so a web page shows no selection or context menu. */
public final class LongClickListener implements View.OnLongClickListener {
    public static final LongClickListener INSTANCE = new LongClickListener();

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
