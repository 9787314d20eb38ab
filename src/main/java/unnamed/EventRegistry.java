package unnamed;

import java.util.concurrent.Executor;

/**
 * Listeners typed on a supertype of the event class can also be registered.
 */
public interface EventRegistry {
	<T> void register(Class<T> eventClass, EventListener<? super T> listener);
	
	<T> void registerOn(
			Class<T> eventClass, Executor eventExecutor, EventListener<? super T> listener);
}
