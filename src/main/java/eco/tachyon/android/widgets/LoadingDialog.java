/*
 * Shows at most one blocking loading dialog at a time through a single shared instance, with the
 * dialog and a countdown timer kept in static fields. showDialog builds the dialog and starts the
 * timer; dismissDialog closes it, clears the field and cancels the timer. If the timer runs out
 * first, its onFinish dismisses the dialog and shows a timeout toast. As a lifecycle observer it
 * also dismisses on ON_DESTROY.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import eco.tachyon.android.App;
import eco.tachyon.android.R;

import unnamed.CommonDialog;
import unnamed.DensityUtils;
import unnamed.ContextExtensions;
import unnamed.Logger;

public final class LoadingDialog implements LifecycleObserver {

        public static final LoadingDialog INSTANCE = new LoadingDialog();
        public static final long timeoutMillis = 8500;
        /**
         * With an 8500 ms total and a 1000 ms interval, onTick logs the remaining time about once
         * a second until onFinish fires.
         */
        public static CountDownTimer timer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.log("TY_LOG=====","onTick====" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                INSTANCE.dismissDialog();
                ContextExtensions.showToast(App.context, "Request timed out, please check your network connection or try again later");
            }
        };
        /**
         * Null whenever no dialog is up; dismissDialog resets it every time it runs.
         */
        public static CommonDialog dialog = null;


        private LoadingDialog(){}

        public void showDialog(Context context){
            // If a dialog is already showing the method returns early, so repeated calls neither
            // stack dialogs nor restart the timer.
            boolean showing = dialog == null ? false : dialog.isShowing();
            if (showing) return;

            FrameLayout wrap = new FrameLayout(context);
            wrap.setClickable(true);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
            // The loading view is fixed at 80 by 80 dp and centered in a clickable wrapper that
            // takes touches on the dialog content.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtils.dpToPx(80), DensityUtils.dpToPx(80));
            lp.gravity = Gravity.CENTER;
            wrap.addView(view, lp);
            // Clears any leftover dialog that is no longer showing and cancels a running timer
            // before the new dialog is built.
            dismissDialog();
            CommonDialog building = new CommonDialog(context, false);
            // Neither back nor an outside tap closes the dialog; only dismissDialog or the timeout
            // does.
            building.setCanceledOnTouchOutside(false);
            building.setCancelable(false);
            building.setContentView(wrap);
            building.show();
            dialog = building;
            // Ends a request that never completes: onFinish dismisses and tells the user.
            timer.start();
        }

        public void dismissDialog(){
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            // Cancelling here stops onFinish from showing the timeout toast after a normal
            // dismissal.
            timer.cancel();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public final void onCreate() {
            Logger.log("TY_LOG=====","onCreate");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public final void onDestroy() {
            Logger.log("TY_LOG=====","onDestroy");
            dismissDialog();
            timer.cancel();
        }
}
