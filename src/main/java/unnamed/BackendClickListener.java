package unnamed;

import android.view.View;

import app.bridge.BridgeDispatcher;

/**
 * The diagnosis screen's "Check backend": asks the core to check the services it talks to; the
 * core reports each finding as a hub message (callback 236), which the screen shows.
 */
public final class BackendClickListener implements View.OnClickListener {
    public static final BackendClickListener INSTANCE = new BackendClickListener();

    private BackendClickListener() {
    }

    @Override
    public void onClick(View v) {
        CommonUtils.runInBackground(() -> BridgeDispatcher.r(130, null));
    }
}
