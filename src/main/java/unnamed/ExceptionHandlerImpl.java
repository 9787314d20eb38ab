/*
 * A coroutine exception handler registered under the key passed in. For each uncaught exception it
 * first requires its channel scope to be non-null, throwing NullPointerException otherwise, then
 * prints the stack trace.
 */
package unnamed;

import eco.tachyon.android.utils.ChannelScope;

import java.util.Objects;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandlerImpl extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   public final ChannelScope scope;

   public ExceptionHandlerImpl(CoroutineExceptionHandler.Key key, ChannelScope scope) {
      super(key);
      this.scope = scope;
   }

   @Override
   public void handleException(CoroutineContext context, Throwable exception) {
      Objects.requireNonNull(this.scope);
      exception.printStackTrace();
   }
}
