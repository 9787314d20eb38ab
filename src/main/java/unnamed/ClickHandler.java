package unnamed;

import android.view.View;

/**
 * The data-binding click callback of a bound view: passes the click to its binding with the
 * source id the binding gave it.
 */
public final class ClickHandler implements View.OnClickListener {
    /** A binding that handles its views' clicks by source id. */
    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }

    final ClickCallback listener;

    final int sourceId;

    public ClickHandler(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
