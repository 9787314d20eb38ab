/*
 * Gives fragments a back-press hook and a coroutine scope tied to the fragment. The constructor
 * decides by reflection whether the back callback starts enabled, onCreate registers it with the
 * activity's dispatcher and creates fragmentJob, and onDestroy cancels that job and with it the
 * coroutines launched in this scope.
 */
package eco.tachyon.android.extensions;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;

import androidx.activity.OnBackPressedCallback;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Base Fragment 类 方便统一处理backPressedCallback
 */

public class BaseFragment extends Fragment implements CoroutineScope {

    public final OnBackPressedCallback backPressedCallback;

    public Job fragmentJob;

    public BaseFragment() {
        // 子类声明了 onBackPressed 时才启用返回键回调
        boolean hasBackPressed = Arrays.stream(getClass().getDeclaredMethods())
                .map(Method::getName)
                .anyMatch("onBackPressed"::equals);
        backPressedCallback = new OnBackPressedCallback(hasBackPressed) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
                // Handles a single press; once disabled, later presses go to the next handler in
                // the dispatcher.
                setEnabled(false);
            }
        };
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        Job job = fragmentJob;
        // Throws before onCreate, because fragmentJob is created there.
        Objects.requireNonNull(job);
        return job.plus(Dispatchers.getMain());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(BaseFragment.this, backPressedCallback);
        fragmentJob = JobKt.Job(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Job job = fragmentJob;
        if (job != null) {
            job.cancel(null);
        }
    }

    @Keep
    public void onBackPressed() {

    }

}
