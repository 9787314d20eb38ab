/*
 * When isInitRequired() is true and AppInitState is not initialized, onCreate sends the user to
 * AppInitState.initActivity and finishes before any other setup. Otherwise it stores the display
 * metrics in DensityUtils, posts a page-open log task and adds LoadingDialog as a lifecycle
 * observer. The Job made at the start of onCreate, on the main dispatcher, is the coroutine
 * context for the activity's scope, and onDestroy cancels it. setContentView places every inflated
 * layout inside a ContentWrapper.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.openmediation.sdk.OmAds;

import eco.tachyon.android.R;
import eco.tachyon.android.widgets.ContentWrapper;
import eco.tachyon.android.widgets.LoadingDialog;

import java.util.Objects;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Base activity that sends the user to the init activity while the app is not initialized,
 * records the display metrics and forwards pause and resume to the ads SDK.
 */
public abstract class LoadingActivity extends BaseActivity implements CoroutineScope {
  public String getPageName() {
    return "";
  }

  public Job job;

  public final Handler handler = new Handler();

  // Whether this activity requires the app to be initialized first.
  public boolean isInitRequired() {
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The job is created before anything can return, so getCoroutineContext and onDestroy have a
    // job even when the activity finishes early below.
    job = JobKt.Job(null);
    super.onCreate(savedInstanceState);
    // Starts true, and only the initialized case and the no-init-activity case clear it. A
    // redirect, or an activity that is already finishing, therefore ends in finish() and return.
    boolean finished = true;
    
    if (isInitRequired()) {
      if (AppInitState.initialized) {
        finished = false;
      } else if (AppInitState.initActivity != null) {
        if (!isFinishing()) {
          Logger.log("debug", "[JumpToLancherActivityIfNotInit] jumpTo", this.getClass().getName(), AppInitState.initActivity.getName());
          Intent intent = new Intent();
          intent.setClass(this, AppInitState.initActivity);
          startActivity(intent);
          finish();
        }
      } else {
        Logger.log("error", "[JumpToLancherActivityIfNotInit] InitActivity == null");
        // With no init activity to go to, the activity is logged as an error and continues its
        // normal setup even though the app is not initialized.
        finished = false;
      }
      
      if (finished) {
        finish();
        return;
      }
    }

    DisplayMetrics metrics = getResources().getDisplayMetrics();
    DensityUtils.density = metrics.density;
    DensityUtils.widthScale = metrics.widthPixels;
    DensityUtils.heightScale = metrics.heightPixels;
    // This is the screen height minus dpToPx(44) and the status bar height. For example, with a
    // 1920 px height, dpToPx(44) returning 132 and a 72 px status bar, the result is 1920 - 132 -
    // 72 = 1716.
    DensityUtils.gridScale = (DensityUtils.heightScale - DensityUtils.dpToPx(44)) - CommonUtils.getStatusBarHeightFromAppContext(this);


    // Posting to the handler runs the log task after onCreate returns, not inside it.
    handler.post(new PageOpenLogTask(this));
    getLifecycle().addObserver(LoadingDialog.INSTANCE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Job scope = this.job;
    if (scope != null) {
      // Cancelling this job also cancels coroutines started in this scope, because
      // getCoroutineContext is built on it.
      scope.cancel(null);
    }
    getLifecycle().removeObserver(LoadingDialog.INSTANCE);
  }

  @Override
  public void onPause() {
    super.onPause();
    OmAds.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    OmAds.onResume(this);
  }

  public final static int DEFAULT_FLAGS = 0;


  @Override
  public CoroutineContext getCoroutineContext() {
    CoroutineContext localContext = this.job;
    // Throws if the context is requested before onCreate has assigned the job.
    Objects.requireNonNull(localContext);
    return localContext.plus(Dispatchers.getMain());
  }


  @Override
  public void setContentView(int layoutResID) {
    // Inflate the layout into a ContentWrapper and show the wrapper.
    FrameLayout wrapper = new ContentWrapper(this, null, 0, 6, null);
    wrapper.setId(R.id.content_wrapper);

    // Inflating against the wrapper with attachToRoot false gives the view FrameLayout params.
    // addView with -1, -1 (MATCH_PARENT) then makes it fill the wrapper.
    wrapper.addView(getLayoutInflater().inflate(layoutResID, wrapper, false), -1, -1);

    // This calls the View overload of setContentView, so it does not call this method again.
    setContentView(wrapper);
  }


}
