/*
 * Handles a click by running the stored pending action, cast to PendingActionImpl, only while the
 * fragment is not detached; on a detached fragment the click does nothing.
 */
package unnamed;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
   public final HomeFragment fragment;
   public final PendingAction callback;

   @Override
   public final void onClick(View it) {
      final HomeFragment fragment = this.fragment;
      final PendingAction callback = this.callback;

      if(!fragment.isDetached()) {
         ((PendingActionImpl) callback).perform();
      }
   }

   public FragmentClickListener(HomeFragment fragment, PendingAction callback) {
      super();
      this.fragment = fragment;
      this.callback = callback;
   }
}
