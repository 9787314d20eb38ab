package unnamed;

/**
 * Zero-argument callback that hands the held fragment to CreateWalletFragment.onAction.
 */
public final class ShutdownAction extends FunctionImpl implements Function0 {
   public final CreateWalletFragment fragment;

   public ShutdownAction(CreateWalletFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      CreateWalletFragment.onAction(this.fragment);
      return Unit.INSTANCE;
   }
}
