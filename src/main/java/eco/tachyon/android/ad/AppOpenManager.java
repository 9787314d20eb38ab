/*
 * Loads an app open ad in the background and shows it when the app comes to the foreground,
 * subject to a memory floor, a first-install quiet window and a minimum gap between shows. The
 * constructor hooks into both the activity callbacks, which keep currentActivity and
 * splashActivity pointing at the screen in front, and the process lifecycle, whose ON_START runs
 * onStart. onStart either posts a delayed message to handler or calls showAdIfAvailable directly,
 * and that method falls back to loadAd when no fresh ad is held. The show callbacks update
 * isShowingAd and lastShowTime, persist the show time, and load the next ad after each dismissal
 * or failure.
 */
package eco.tachyon.android.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import eco.tachyon.android.App;
import eco.tachyon.android.SplashActivity;

import java.util.Date;

import unnamed.LoadingActivity;
import unnamed.Logger;
import unnamed.Preferences;

/**
 * 开屏广告管理：加载广告，并在应用回到前台时展示。
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_PREFIX = "TY_LOG=====";
    private static final String TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * int what
     * 消息类型
     */
    private static final int HANDLER_WHAT = 999;
    /**
     * Static, so every instance shares it; set true once the ad is on screen and false after it is
     * dismissed or fails to show, which keeps showAdIfAvailable from starting a second show
     * meanwhile.
     */
    public static boolean isShowingAd = false;
    /**
     * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
     */
    public long lastLoadTime = 0;
    /**
     * Epoch ms of the last shown ad, restored from the "show_time" preference in onStart; 0 means
     * none yet, which lets the gap check in showAdIfAvailable pass at once.
     */
    public long lastShowTime = 0;
    /**
     * 广告展示控制时长, in ms: 60 minutes until onStart reads the stored duration.
     */
    public static long openScreenDuration = 60 * 60 * 1000;
    public final App app;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * The activity most recently started or resumed, used as the ad host; null after any activity
     * is destroyed, and showAdIfAvailable then shows nothing.
     */
    public Activity currentActivity;
    /**
     * Set only to SplashActivity instances and cleared when one is destroyed; after an ad is
     * dismissed it is asked to open the main activity.
     */
    public Activity splashActivity;
    /**
     * 收到延时消息后尝试展示开屏广告
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_WHAT) {
                showAdIfAvailable();
                Logger.log(TAG, "收到消息 展示开屏广告");
            }
        }
    };
    /**
     * Delay in ms between a foreground start on SplashActivity and the show attempt.
     */
    public long delayMillis = 1500;

    public AppOpenManager(App app) {
        // Written at the first construction only, so the first-install window starts at install.
        if (Preferences.getLong("first_app_open_manager") == 0) {
            Preferences.putLong("first_app_open_manager", System.currentTimeMillis());
        }
        this.app = app;
        // Activity callbacks track the front activity; the process observer receives ON_START each
        // time the app as a whole comes to the foreground.
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    /**
     * Request an ad.
     */
    public void loadAd() {
        // 可用内存小于 200 MB 时不加载广告
        double maxMemory = Runtime.getRuntime().maxMemory();
        double megabyte = 1048576;
        // Example: a 256 MB heap limit gives 268435456 / 1048576 = 256 and loading goes on; a 192
        // MB limit returns without any request.
        if ((int) (maxMemory * 1.0 / megabyte) < 200) {
            return;
        }
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        // The callback only stores the ad and its load time; a failed load leaves appOpenAd
        // unchanged, so a later showAdIfAvailable call asks loadAd again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        // Starts the four-hour freshness window checked by isAdAvailable.
                        lastLoadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        loadAdError.toString();
                        loadAdError.getMessage();
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                app, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        new StringBuilder("appOpenAd=====").append(appOpenAd).append("wasago====").append(wasLoadedWithin(4L)).toString();
        // Example: an ad loaded 5 hours ago fails wasLoadedWithin(4), so it counts as unavailable
        // and loadAd requests a new one even though appOpenAd is set.
        return appOpenAd != null && wasLoadedWithin(4L);
    }


    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only a LoadingActivity in front may show the ad; with no current activity none shows.
        if (!(currentActivity instanceof LoadingActivity)) {
            Logger.log(LOG_PREFIX, "非 app activity，不显示广告");
            return;
        }
        // When "is_view_OPEN_PERMISSION" is true the first-install window is skipped entirely.
        if (!Preferences.getBoolean("is_view_OPEN_PERMISSION")) {
            long time = System.currentTimeMillis() - Preferences.getLong("first_app_open_manager");
            // With the default the window is 60 * 60 * 1000 = 3,600,000 ms.
            if (time < openScreenDuration) {
                Logger.log(LOG_PREFIX, "初次安装", openScreenDuration, "时间内不显示开屏广告");
                return;
            }
        }
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            // Example: with a 30-second duration read in onStart, a show 20,000 ms ago gives false
            // and the method returns without showing or loading; a lastShowTime of 0 passes for
            // any realistic duration.
            boolean isExpiredTime = ((new Date()).getTime() - lastShowTime) >= openScreenDuration;
            if (!isExpiredTime) {
                return;
            }

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The spent ad must be cleared before loadAd, which returns early
                            // while isAdAvailable still sees a fresh ad.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                            // The cast holds because splashActivity is only ever assigned
                            // SplashActivity instances.
                            if (splashActivity != null) ((SplashActivity) splashActivity).openMainActivity();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            adError.toString();
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                            // Persisting the time lets the gap between shows survive a process
                            // restart; onStart reads it back.
                            lastShowTime = new Date().getTime();
                            Preferences.putLong("show_time", lastShowTime);
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            // Reached when an ad is already showing or none is fresh; loadAd itself returns early
            // if a fresh ad is held.
            loadAd();
        }
    }

    /**
     * Utility method to check if ad was loaded within the last n hours.
     */
    public final boolean wasLoadedWithin(long numHours) {
        // numHours 4 allows 14,400,000 ms; while lastLoadTime is still 0 the difference is the
        // whole epoch time, so no real hour count passes.
        long dateDifference = (new Date()).getTime() - this.lastLoadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        long showTime = Preferences.getLong("show_time");
        if (showTime != 0) lastShowTime = showTime;
        if (currentActivity != null) {
            // Only the class simple name is compared, so a subclass with another name takes the
            // else branch.
            if ("SplashActivity".equals(currentActivity.getClass().getSimpleName())) {
                long duration = Preferences.getLong("open_screen_duration");
                // The stored value is in seconds: 30 becomes 30,000 ms; zero keeps the current
                // duration.
                if (duration != 0) openScreenDuration = duration * 1000;
                handler.sendEmptyMessageDelayed(HANDLER_WHAT, delayMillis);
            } else {
                long duration = Preferences.getLong("open_screen_duration");
                // On other activities a show is tried only once a duration has been stored; with
                // none, the foreground start shows nothing.
                if (duration != 0) {
                    openScreenDuration = duration * 1000;
                    showAdIfAvailable();
                }
            }
        }

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
        if (currentActivity instanceof SplashActivity) splashActivity = currentActivity;
        currentActivity.getClass().getSimpleName();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        if (currentActivity instanceof SplashActivity) splashActivity = currentActivity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared whichever activity is destroyed, so no ad shows until another activity starts or
        // resumes.
        currentActivity = null;
        if (activity instanceof SplashActivity) splashActivity = null;
    }

}
