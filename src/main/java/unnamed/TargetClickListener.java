package unnamed;

import android.view.View;

public final class TargetClickListener implements View.OnClickListener {
   public final OrderDetailFragment target;

   @Override
   public final void onClick(View view) {
    int flags = OrderDetailFragment.FLAGS;
    // Any click navigates back through the target fragment using
    // CommonUtils.popBackStackIfNotEmpty.
    CommonUtils.popBackStackIfNotEmpty(this.target);
   }

   public TargetClickListener(OrderDetailFragment target) {
      super();
      this.target = target;
   }
}
