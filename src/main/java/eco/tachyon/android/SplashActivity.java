/*
 * Shows the splash screen and decides how to reach MainActivity. A background SplashInitRunnable
 * is started in onResume with the resume time. checkPrivacyConsent asks the bridge whether consent
 * is needed. If so, it shows a single privacy dialog; agreeing sends a bridge request and may
 * first ask for VPN permission. In each path MainActivity opens only when AppOpenManager reports
 * no ad on screen.
 */
package eco.tachyon.android;

import app.bridge.BridgeDispatcher;
import app.bridge.NativeBridge;

import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import eco.tachyon.android.ad.AppOpenManager;

import java.util.Objects;

import unnamed.AppInitState;
import unnamed.CommonUtils;
import unnamed.LoadingActivity;
import unnamed.PrivacyDialog;
import unnamed.RequestFactory;
import unnamed.SplashInitRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends LoadingActivity {
    public static final int DEFAULT_MODE = 0;
    public final int splashDelayMillis = 2000;
    public PrivacyDialog privacyDialog;

    public final void checkPrivacyConsent() {
        NativeBridge bridge = RequestFactory.createRequest(103);
        boolean needsConsent = bridge.readFlag();
        bridge.finish();
        if (needsConsent) {
           // The tag lookup keeps a second dialog from stacking when this runs again, for example
           // after the activity is recreated.
           if (this.getSupportFragmentManager().findFragmentByTag("privacy_dialog") == null) {
            privacyDialog = new PrivacyDialog();
               PrivacyDialog fragment = this.privacyDialog;
            Objects.requireNonNull(fragment);
            fragment.onAgree = new Function0() {
                @Override
                public Object invoke() {
                    BridgeDispatcher.r(104, null);
                    Intent intentPrepare = null;
                    try {
                        // prepare returns null when VPN permission is already held, otherwise a
                        // system intent; an exception leaves it null and the flow goes straight
                        // on.
                        intentPrepare = VpnService.prepare(SplashActivity.this);
                    } catch (Exception unused) {
                    }
                    if (intentPrepare == null) {
                        if (!AppOpenManager.isShowingAd) {
                            openMainActivity();
                        }
                    } else {
                        // The permission dialog's answer comes back to onActivityResult under code
                        // 241.
                        startActivityForResult(intentPrepare, 241);
                    }
                    return Unit.INSTANCE;
                }

            };
               PrivacyDialog dialog = this.privacyDialog;
            Objects.requireNonNull(dialog);
            dialog.show(this.getSupportFragmentManager(), "privacy_dialog");
            }
        } else if (!AppOpenManager.isShowingAd) {
            openMainActivity();
        }
    }

    /**
     * finish() removes the splash from the back stack so Back does not return to it.
     */
    public final void openMainActivity() {
        startActivity(new Intent(getBaseContext(), MainActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The main screen opens whether VPN permission was granted or refused; only an ad on
        // screen blocks it.
        if (requestCode == 241 && !AppOpenManager.isShowingAd) {
            openMainActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().getDecorView().setSystemUiVisibility(1280);
        long currentTimeMillis = System.currentTimeMillis();
        Intrinsics.stringPlus("启动3.0",currentTimeMillis);
        AppInitState.splashStarted = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Intrinsics.stringPlus("启动3.1",System.currentTimeMillis());
        long currentTimeMillis = System.currentTimeMillis();
        // The resume time goes to the runnable, which runs off the UI thread through CommonUtils.
        CommonUtils.runInBackground(new SplashInitRunnable(currentTimeMillis,this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean isInitRequired() {
        return false;
    }
}
