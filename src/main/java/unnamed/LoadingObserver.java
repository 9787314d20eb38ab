/*
 * LiveData observer that toggles a shared loading dialog for a fragment. A TRUE value shows the
 * dialog with the fragment's context; FALSE, null or any other value dismisses it.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import eco.tachyon.android.widgets.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingObserver implements Observer {
    public LoadingObserver(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean toShow = (Boolean) obj;
        if (Intrinsics.areEqual(toShow, Boolean.TRUE)) {
            // requireContext throws IllegalStateException if the fragment is not attached when
            // TRUE arrives.
            LoadingDialog.INSTANCE.showDialog(fragment.requireContext());
        } else {
            LoadingDialog.INSTANCE.dismissDialog();
        }
    }

    public final Fragment fragment;
}
