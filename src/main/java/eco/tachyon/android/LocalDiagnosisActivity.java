/*
 * Shows a diagnosis screen fed by WalletEventHub. While the activity exists, it is the hub's
 * single static listener, set in onCreate and cleared in onDestroy. An incoming message reveals
 * the invalid-error view if it is exactly "Decrypt failed."; any other message goes to the output
 * with a trailing newline, on the UI thread. onCreate also underlines three text links in the
 * accent colour and wires them and the close button to their listeners.
 */
package eco.tachyon.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActionClickListener;
import unnamed.BackendClickListener;
import unnamed.CheckDeviceIdClickListener;
import unnamed.CloseClickListener;
import unnamed.CommonUtils;
import unnamed.LoadingActivity;
import unnamed.OutputRunnable;
import unnamed.ViewIds;
import unnamed.WalletEventHub;

public final class LocalDiagnosisActivity extends LoadingActivity implements WalletEventHub.Listener {
    /**
     * runOnUiThread runs at once on the UI thread and posts otherwise, so the view is touched only
     * on the UI thread whichever thread onMessage runs on.
     */
    public final void showOutput(CharSequence text) {
        runOnUiThread(new OutputRunnable(LocalDiagnosisActivity.this, text));
    }

    @Override
    public void onMessage(String message) {
        // The match is on the exact text, final period included, and that message is not passed to
        // the output.
        if (Intrinsics.areEqual(message, "Decrypt failed.")) {
            CommonUtils.setVisible((TextView)findViewById(ViewIds.tvInvalidError));
        } else {
            showOutput(Intrinsics.stringPlus(message, "\n"));
        }
    }

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_local_diagnosis);
        // The hub holds one listener, so a later instance that runs onCreate replaces this one.
        WalletEventHub.listener = this;
        ((ImageView)findViewById(ViewIds.btnClose)).setOnClickListener(new CloseClickListener(LocalDiagnosisActivity.this));
        {
            TextView textView = (TextView)findViewById(ViewIds.btnAction);
            textView.setText(CommonUtils.underline(textView.getText().toString(), textView.getResources().getColor(R.color.colorAccent)));
            textView.setOnClickListener(new ActionClickListener(LocalDiagnosisActivity.this));
        }
        findViewById(ViewIds.divider).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        {
            AppCompatTextView appCompatTextView = (AppCompatTextView)findViewById(ViewIds.btnCheckDeviceId);
            appCompatTextView.setText(CommonUtils.underline(appCompatTextView.getText().toString(), appCompatTextView.getResources().getColor(R.color.colorAccent)));
            appCompatTextView.setOnClickListener(new CheckDeviceIdClickListener(LocalDiagnosisActivity.this));
        }
        {
            TextView textView = (TextView)findViewById(ViewIds.btnBackend);
            textView.setText(CommonUtils.underline(textView.getText().toString(), textView.getResources().getColor(R.color.colorAccent)));
            textView.setOnClickListener(BackendClickListener.INSTANCE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field drops the hub's reference to this destroyed activity.
        WalletEventHub.listener = null;
    }
}
