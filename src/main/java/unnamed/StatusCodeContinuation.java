/*
 * Task continuation that ignores the finished task's result and always returns the integer 403,
 * boxed as an Integer.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class StatusCodeContinuation implements Continuation {
    public static final Continuation instance = new StatusCodeContinuation();

    @Override
    public Object then(Task task) {
        return 403;
    }
}
