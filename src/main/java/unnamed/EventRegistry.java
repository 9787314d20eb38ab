/*
 * Contract for subscribing a handler to events of a given class. The handler can also be delivered
 * on an Executor the caller chooses.
 */
package unnamed;

import com.google.firebase.events.EventHandler;

import java.util.concurrent.Executor;

public interface EventRegistry {
	<T> void register(Class<T> eventClass, EventHandler<? super T> listener);
	
	<T> void registerOn(
			Class<T> eventClass, Executor eventExecutor, EventHandler<? super T> listener);
}
