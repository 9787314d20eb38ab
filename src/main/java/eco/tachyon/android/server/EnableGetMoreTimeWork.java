/*
 * A WorkManager task that, when run, posts true to the shared AppState, stores the
 * enable_get_more_time flag as true and logs the run; it always reports success, so WorkManager
 * does not retry it.
 */
package eco.tachyon.android.server;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AppState;
import unnamed.Logger;
import unnamed.Preferences;

public final class EnableGetMoreTimeWork extends Worker {

    public EnableGetMoreTimeWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        AppState.INSTANCE.postValue(true);
        Preferences.putBoolean("enable_get_more_time", true);
        Logger.log("TY_LOG=====", "doWork");
        return new ListenableWorker.Result.Success();
    }
}
