package unnamed;

import android.view.View;

/**
 * "Share now" in the campaign dialog: shares the campaign to Twitter and reports it (request 146).
 */
public final class CampaignShareClickListener implements View.OnClickListener {
    public final HomeFragment owner;
    public final RemoteApi.Activity150Status item;

    public CampaignShareClickListener(HomeFragment homeFragment, RemoteApi.Activity150Status entry) {
        this.owner = homeFragment;
        this.item = entry;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Shares the campaign page and day, then sends request 146 with no payload.
        this.owner.shareToTwitter(this.item.url, this.item.progress, true);
        RequestFactory.createRequest(146).finish();
    }
}
