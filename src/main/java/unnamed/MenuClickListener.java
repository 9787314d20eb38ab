/*
 * Click handler that, on each click, pops the owning fragment's back stack through
 * CommonUtils.popBackStackIfNotEmpty.
 */
package unnamed;

import android.view.View;

public final class MenuClickListener
        implements View.OnClickListener {
    public final LoginMailVerifyTwoFragment owner;

    public MenuClickListener(LoginMailVerifyTwoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        LoginMailVerifyTwoFragment fragment = this.owner;
        int initialCount = LoginMailVerifyTwoFragment.INITIAL_COUNT;
        CommonUtils.popBackStackIfNotEmpty(fragment);
    }
}
