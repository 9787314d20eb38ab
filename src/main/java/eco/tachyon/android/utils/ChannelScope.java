/*
 * A main-thread coroutine scope whose lifetime follows a LifecycleOwner: the constructor registers
 * a ScopeCancelObserver that cancels the scope's job when the chosen lifecycle event arrives.
 * launch starts a coroutine here and returns the scope for chaining. The context joins the main
 * dispatcher, the exception handler and a SupervisorJob, so one failing child does not cancel its
 * siblings.
 */
package eco.tachyon.android.utils;

import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import unnamed.ExceptionHandlerImpl;

public class ChannelScope implements CoroutineScope {

    public ChannelScope(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycleCancelEvent) {

        // Field initializers run before this body, so the context and its job already exist when
        // the observer can fire.
        lifecycleOwner.getLifecycle().addObserver(new ScopeCancelObserver(lifecycleCancelEvent, this));

    }

    public ChannelScope launch(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> f) {

        // An empty extra context means the coroutine runs on this scope's context alone, with
        // default start, so it is scheduled at once.
        Job job = BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, f);

        // Completion handler registered on the launched job
        final class CancelHandler extends Lambda implements Function1 {
            public CancelHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object throwable) {
                Objects.requireNonNull(ChannelScope.this);
                return Unit.INSTANCE;
            }
        }

        job.invokeOnCompletion(
                false,
                true,
                new CancelHandler()
        );

        return this;
    }


    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    public final CoroutineExceptionHandler exceptionHandler =
            new ExceptionHandlerImpl(CoroutineExceptionHandler.Key, this);

    /**
     * exceptionHandler must stay declared above this field; initializers run in order, and moved
     * below it the handler would still be null here.
     */
    public final CoroutineContext context = Dispatchers.getMain().plus(exceptionHandler)
            .plus(SupervisorKt.SupervisorJob(null));

}
