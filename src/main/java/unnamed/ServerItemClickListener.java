package unnamed;

import android.view.View;

import app.bridge.BridgeDispatcher;

public final class ServerItemClickListener implements View.OnClickListener {
    public final HomeFragment owner;
    public final RemoteApi.Entry item;

    public ServerItemClickListener(HomeFragment homeFragment, RemoteApi.Entry entry) {
        this.owner = homeFragment;
        this.item = entry;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Shares the item's label and value, then dispatches bridge event 146 with no payload.
        this.owner.shareToTwitter(this.item.label, this.item.value, true);
        BridgeDispatcher.dispatch(146, null);
    }
}
