package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class RemoveKeyContinuation implements Continuation {
   public final SharedStore store;
   public final String key;

   public RemoveKeyContinuation(SharedStore store, String key) {
      this.store = store;
      this.key = key;
   }

   @Override
   public Object then(Task task) {
      SharedStore store = this.store;
      String key = this.key;
      // Removes the key under the store's lock, then passes the task through unchanged, whether it
      // succeeded or failed.
      synchronized (store) {
         store.entries.remove(key);
         return task;
      }
   }
}
