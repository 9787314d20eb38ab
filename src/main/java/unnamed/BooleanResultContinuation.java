/*
 * Supplies a success continuation that ignores the earlier task's Void result and returns an
 * already-completed task holding true.
 */
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class BooleanResultContinuation implements SuccessContinuation<Void, Boolean> {
    public BooleanResultContinuation(Object owner) {
    }

    @Override
    public Task<Boolean> then(Void unused) throws Exception {
        return Tasks.forResult(Boolean.TRUE);
    }
}
