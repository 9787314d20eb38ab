/*
 * On click, reads a string from request 83, finishes the request, and passes the string to
 * CommonUtils.openWebPage with the label "HelpCenter".
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.bridge.NativeBridge;

public final class HelpCenterClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public HelpCenterClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity lifecycleActivity = fragment.getActivity();
        // getActivity returns null when the fragment is not attached. The click is then ignored
        // before any request is created.
        if (lifecycleActivity != null) {
            NativeBridge nativeBridge = RequestFactory.createRequest(83);
            String readString = nativeBridge.readString();
            nativeBridge.finish();
            CommonUtils.openWebPage(lifecycleActivity, "HelpCenter", readString);
        }
    }
}
