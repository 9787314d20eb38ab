package unnamed;

public final class ProviderRunnable implements Runnable {
   public final DeferredProvider holder;
   public final ComponentProvider factory;

   @Override
   public final void run() {
    final DeferredProvider holder = this.holder;
    final ComponentProvider factory = this.factory;

    // A delegate other than ProviderDefaults.EMPTY means a factory was already set, so a second
    // run throws.
    if(holder.delegate != ProviderDefaults.EMPTY) {
       throw new IllegalStateException("provide() can be called only once.");
    } else {
       final DeferredInstance.Handler held;
       // The handler swap and the delegate assignment happen together under the holder's lock. The
       // held handler is then called outside the lock.
       synchronized(holder) {
          held = holder.handler;
          holder.handler = null;
          holder.delegate = factory;
       }
       held.handle(factory);
    }
   }

   public ProviderRunnable(DeferredProvider holder, ComponentProvider factory) {
    this.holder = holder;
    this.factory = factory;
   }
}
