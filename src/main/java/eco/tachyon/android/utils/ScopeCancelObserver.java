/*
 * Ties a ChannelScope to one lifecycle event: on each state change it compares the event with the
 * configured one and, on a match, cancels the Job in the scope's context, which stops every
 * coroutine launched in it.
 */
package eco.tachyon.android.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class ScopeCancelObserver implements LifecycleEventObserver {

    public final Lifecycle.Event cancelEvent;
    public final ChannelScope this$0;

    public ScopeCancelObserver(Lifecycle.Event lifecycle$Event, ChannelScope channelScope) {
        this.cancelEvent = lifecycle$Event;
        this.this$0 = channelScope;
    }

    // Cancels the scope's job once the configured lifecycle event is reached
    @Override
    public void onStateChanged(LifecycleOwner source,
                               Lifecycle.Event event) {

        // Enum constants are compared by identity; with ON_DESTROY configured, for example,
        // ON_PAUSE and ON_STOP pass through and only ON_DESTROY cancels.
        if (this.cancelEvent == event) {
            CoroutineContext orCreateCancellableJob = this.this$0
                    .getCoroutineContext();

            Job job = orCreateCancellableJob
                    .get(Job.Key);

            if (job == null) {
                throw new IllegalStateException(Intrinsics.stringPlus(
                                "Scope cannot be cancelled because it does not have a job: "
                                , this.this$0).toString());
            }

            job.cancel(null);
        }
    }
}
