package unnamed;

import android.view.View;

import app.bridge.BridgeDispatcher;

/** The diagnosis screen's "Check backend": the core checks its services and reports each finding as a hub message (236). */
public final class BackendClickListener implements View.OnClickListener {
    public static final BackendClickListener INSTANCE = new BackendClickListener();

    private BackendClickListener() {
    }

    @Override
    public void onClick(View v) {
        CommonUtils.runInBackground(() -> BridgeDispatcher.r(130, null));
    }
}
