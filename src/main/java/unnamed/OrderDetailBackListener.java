/*
 * Navigates back on a click by popping the target fragment's back stack through CommonUtils when
 * that stack has entries.
 */
package unnamed;

import android.view.View;

public final class OrderDetailBackListener implements View.OnClickListener {
   public final OrderDetailFragment target;

   @Override
   public final void onClick(View view) {
    CommonUtils.popBackStackIfNotEmpty(this.target);
   }

   public OrderDetailBackListener(OrderDetailFragment target) {
      super();
      this.target = target;
   }
}
