/*
 * String-keyed value map whose reads and writes lock on the map itself. putIfAbsent keeps the
 * first value stored for a key, and once cleared is set it also closes any Closeable it returns.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class KeyedStore {
   public final Map<String, Object> values = new HashMap<>();
   /**
    * Volatile so a flag set on another thread is seen by putIfAbsent without taking the lock.
    */
   public volatile boolean cleared = false;

   public <T> T get(String key) {
      Map<String, Object> values = this.values;
      if (values == null) {
         return null;
      } else {
         synchronized (values) {
            return (T) this.values.get(key);
         }
      }
   }

   public <T> T putIfAbsent(String key, T newValue) {
      Object existingValue;
      synchronized (this.values) {
         existingValue = this.values.get(key);
         if (existingValue == null) {
            this.values.put(key, newValue);
         }
      }

      // If a value was already stored, that value is returned and newValue is dropped without
      // being closed.
      if (existingValue != null) {
         newValue = (T) existingValue;
      }

      if (this.cleared && newValue instanceof Closeable) {
         try {
            ((Closeable) newValue).close();
         } catch (IOException e) {
            // An IOException from close is rethrown unchecked, so callers see a RuntimeException.
            throw new RuntimeException(e);
         }
      }

      return newValue;
   }

   public void onCleared() {
   }
}
