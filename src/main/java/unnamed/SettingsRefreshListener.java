/*
 * Forwards each pull-to-refresh gesture on the swipe layout to SettingsFragment.refreshIfLoggedIn
 * with the owning fragment.
 */
package unnamed;

import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;

public final class SettingsRefreshListener implements PmLikedSwipeRefreshLayout.OnRefreshListener {
   public final SettingsFragment owner;

   @Override
   public void onRefresh() {
      SettingsFragment.refreshIfLoggedIn(this.owner);
   }

   public SettingsRefreshListener(SettingsFragment owner) {
      super();
      this.owner = owner;
   }
}
