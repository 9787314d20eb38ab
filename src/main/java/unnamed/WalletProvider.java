package unnamed;

import android.content.Context;

/**
 * Every get() builds a new SettingsStorage from the context, the container's instance key and its
 * UpdatePublisher component.
 */
public final class WalletProvider implements ComponentProvider {
   public final AppContainer component;
   public final Context context;

   @Override
   public final Object get() {
      final AppContainer component = this.component;
      final Context context = this.context;

      return new SettingsStorage(context, component.getInstanceKey(), component.components.get(UpdatePublisher.class));
   }

   public WalletProvider(AppContainer component, Context context) {
      super();
      this.component = component;
      this.context = context;
   }
}
