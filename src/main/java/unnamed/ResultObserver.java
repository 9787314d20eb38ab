package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * After a server selection (AppState.selectionChanged): redraws the fast-node row and reconnects
 * to the new server.
 */

public final class ResultObserver implements Observer<Boolean> {
    public final HomeFragment fragment;

    @Override
    public void onChanged(Boolean value) {
        // Acts only on Boolean.TRUE, so false or null does nothing. A non-Boolean value throws on
        // the cast.
        if (Intrinsics.areEqual((Boolean) value, Boolean.TRUE)) {
            boolean active = HomeState.fastNode;
            fragment.updateFastNodeView(active);

            FragmentActivity ctx = fragment.requireActivity();
            HomeFragment home = fragment;

            // The third argument is true only when the fast node is ready, AppState is active, and
            // Prefs.toggle currently holds FALSE.
            VpnConnector.connect(
                    ctx,
                    home.rewardPlacement,
                    (home.fastNodeReady && HomeState.fastNode && Intrinsics.areEqual(UserState.isVip.getValue(), Boolean.FALSE)),
                    false);
            // Taken once: a new view observing later does not reconnect again.
            AppState.selectionChanged.setValue(Boolean.FALSE);
        }
    }

    public ResultObserver(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
