/*
 * An Android service that is its own lifecycle owner, forwarding framework callbacks to a
 * ServiceLifecycleDispatcher that turns them into lifecycle events for observers.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ServiceLifecycleDispatcher;

public class LifecycleService extends Service implements LifecycleOwner {
   public final ServiceLifecycleDispatcher mDispatcher;

   public LifecycleService() {
      this.mDispatcher = new ServiceLifecycleDispatcher(this);
   }

   @Override
   public Lifecycle getLifecycle() {
      return this.mDispatcher.getLifecycle();
   }

   @Override
   public IBinder onBind(Intent intent) {
      this.mDispatcher.onServicePreSuperOnBind();
      // The dispatcher records the start event, but null is returned, so clients cannot bind to
      // this service.
      return null;
   }

   @Override
   public void onCreate() {
      // Each dispatcher call comes before the super call, matching the PreSuper method it invokes,
      // so observers get the event first.
      this.mDispatcher.onServicePreSuperOnCreate();
      super.onCreate();
   }

   @Override
   public void onDestroy() {
      this.mDispatcher.onServicePreSuperOnDestroy();
      super.onDestroy();
   }

   @Override
   public void onStart(Intent intent, int startId) {
      this.mDispatcher.onServicePreSuperOnStart();
      super.onStart(intent, startId);
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // No dispatcher call here, because the framework's default onStartCommand calls onStart,
      // which already notifies the dispatcher.
      return super.onStartCommand(intent, flags, startId);
   }
}
