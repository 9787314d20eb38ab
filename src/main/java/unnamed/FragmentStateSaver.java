package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

public class FragmentStateSaver implements StateRegistry.StateProvider {

    public final HostActivity host;

    public FragmentStateSaver(HostActivity host) {
        this.host = host;
    }

    @Override
    public Bundle saveState() {
        Bundle outState = new Bundle();
        // Repeats until the call reports that nothing more changed.
        while (HostActivity.markState(host.fragmentManager(), Lifecycle.State.CREATED)) {
        }
        host.lifecycleRegistry.handleEvent(Lifecycle.Event.ON_STOP);
        Parcelable p = host.fragments.callbacks.manager.saveAllState();
        if (p != null) {
            outState.putParcelable("android:support:fragments", p);
        }
        return outState;
    }
}
