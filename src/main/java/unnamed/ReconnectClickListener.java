/*
 * On click, hides the keyboard for etHttpAddition and stores the selected protocol, "Tls" or
 * "Http", through RemoteApi. If the fragment's activity is a MainActivity, it refreshes the home
 * fragment's protocol label. It then sends a "reconnet_vpn" channel event and posts ReconnectTask
 * on the fragment's handler to run 300 ms later.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drake.channel.ChannelKt;

import eco.tachyon.android.MainActivity;

import java.util.Objects;

public final class ReconnectClickListener
        implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        ProtocolSelectFragment localProtocolSelectFragment = this.fragment;
        int localInt1 = ProtocolSelectFragment.INITIAL_INDEX;
        View localView = localProtocolSelectFragment.getView();
        CommonUtils.hideKeyboard(localView == null ? null : localView.findViewById(ViewIds.etHttpAddition));
        localView = localProtocolSelectFragment.getView();
        View localObject = localView == null ? null : localView.findViewById(ViewIds.tvTls);
        // Tls is checked first, so it wins if both tabs are selected; if neither is selected, no
        // protocol is set.
        if (((TextView)localObject).isSelected()) {
            RemoteApi.setProtocol("Tls");
        } else {
            View localView2 = localProtocolSelectFragment.getView();
            View localObject2 = localView2 == null ? null : localView2.findViewById(ViewIds.tvHttp);
            if (((TextView)localObject2).isSelected()) {
                RemoteApi.setProtocol("Http");
            }
        }
        FragmentActivity lifecycleActivity = localProtocolSelectFragment.getActivity();
        MainActivity activity = null;
        // When the fragment is detached or hosted by another activity, the label refresh is
        // skipped and the reconnect steps still run.
        if (lifecycleActivity instanceof MainActivity) {
            activity = (MainActivity) lifecycleActivity;
        }
        if (activity != null) {
            HomeFragment fragment = activity.homeFragment;
            // Throws if the MainActivity has no home fragment yet.
            Objects.requireNonNull(fragment);
            fragment.updateProtocolLabel();
        }
        ChannelKt.sendEvent("reconnet_vpn");
        // The delay lets the event above go out before ReconnectTask runs.
        localProtocolSelectFragment.handler.postDelayed(new ReconnectTask(localProtocolSelectFragment), 300L);
    }

    public ReconnectClickListener(ProtocolSelectFragment fragment) {
        this.fragment = fragment;
    }

    public final ProtocolSelectFragment fragment;
}
