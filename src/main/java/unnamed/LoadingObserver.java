package unnamed;

import eco.tachyon.android.widgets.LoadingDialog;

/**
 * Mirrors a Boolean loading flag onto the shared loading dialog.
 */
public final class LoadingObserver implements Observer {
    public LoadingObserver(BaseFragment2 baseFragment2) {
        this.fragment = baseFragment2;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean toShow = (Boolean) obj;
        // Only TRUE shows the shared dialog; any other value dismisses it.
        if (Preconditions.areEqual(toShow, Boolean.TRUE)) {
            LoadingDialog.INSTANCE.showDialog(fragment.requireContext());
        } else {
            LoadingDialog.INSTANCE.dismissDialog();
        }
    }

    public final BaseFragment2 fragment;
}
