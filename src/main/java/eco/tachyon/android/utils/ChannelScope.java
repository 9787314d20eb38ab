package eco.tachyon.android.utils;

import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

import unnamed.Callback1;
import unnamed.Continuation2;
import unnamed.CoroutineContext;
import unnamed.CoroutineScope;
import unnamed.CoroutineScopeKt;
import unnamed.CoroutineScopeOwner;
import unnamed.CoroutineStart;
import unnamed.DispatcherHolder;
import unnamed.ExceptionHandlerImpl;
import unnamed.FunctionImpl;
import unnamed.Function2;
import unnamed.JobSupport;
import unnamed.Lifecycle;
import unnamed.LifecycleOwner;
import unnamed.Logger;
import unnamed.Unit;

public class ChannelScope implements CoroutineScopeOwner {

    public ChannelScope(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycleCancelEvent) {

        // The scope is cancelled only by this observer, when the lifecycle reaches
        // lifecycleCancelEvent.
        lifecycleOwner.getLifecycle().addObserver(new ChannelScope$1(lifecycleCancelEvent, this));

    }

    public ChannelScope launch(Function2<? super CoroutineScopeOwner, ? super Continuation2<? super Unit>, ? extends Object> f) {

        // Runs on this scope's context, on the main dispatcher, and starts at once.
        CoroutineScope launch$default = Logger.launch(this, CoroutineStart.DEFAULT, null, f, 2, null);

        // Completion handler registered on the launched job
        final class CancelHandler extends FunctionImpl implements Callback1 {
            public CancelHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object throwable) {
                // The handler does no cleanup; it only checks the scope reference and returns
                // Unit.
                Objects.requireNonNull(ChannelScope.this);
                return Unit.INSTANCE;
            }
        }

        ((JobSupport) launch$default).invokeOnCompletion(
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
     * exceptionHandler must be declared above this field, which reads it; in the other order a
     * null would be added. The supervisor job keeps one failing coroutine from cancelling its
     * siblings.
     */
    public final CoroutineContext context = DispatcherHolder.MAIN.plus(exceptionHandler)
            .plus(CoroutineScopeKt.supervisorJob(null, 1));

}
