package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

public final class ResultHandler implements Observer {
   public final SubscripMainFragment fragment;

   public ResultHandler(SubscripMainFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onChanged(Object value) {
      RemoteApi.AuthHolder holder = (RemoteApi.AuthHolder) value;
      // Null updates are ignored, as are updates arriving while the fragment has no activity.
      if (holder != null) {
         FragmentActivity activity = this.fragment.getActivity();
         if (activity != null) {
            Fragment hostFragment = this.fragment;
            // The force-logout flag (true while the account is logged in here) is checked only when
            // the shared error handling did not handle the result. The pay sheet appears only while
            // the account is logged in.
            if (!CommonUtils.handleRequestError(activity, holder.session.errorResult)) {
               boolean forceLogout = holder.session.forceLogout;
               CommonUtils.forceLogoutIfNeeded(activity, forceLogout);
               if (forceLogout) {
                  SubscripPayDialogFragment.show(hostFragment.getChildFragmentManager(), null, "");
               }
            }
         }
      }

   }
}
