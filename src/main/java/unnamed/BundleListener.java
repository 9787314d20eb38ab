package unnamed;

import android.os.Bundle;

public final class BundleListener implements BundleEventListener {
   public final EventForwarder holder;

   @Override
   public final void onEvent(String key, Bundle value) {
      // Forwards each key and bundle unchanged to the holder's target.
      holder.target.deliver(key, value);
   }

   public BundleListener(EventForwarder holder) {
      super();
      this.holder = holder;
   }
}
