/*
 * Wraps a CreateWalletFragment so that its static saveQrCode can be stored and run later as a
 * Kotlin zero-argument function. invoke calls it and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument callback that hands the held fragment to CreateWalletFragment.saveQrCode.
 */
public final class SaveQrCodeAction extends Lambda implements Function0 {
   public final CreateWalletFragment fragment;

   public SaveQrCodeAction(CreateWalletFragment fragment) {
      // Arity zero matches Function0.
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      CreateWalletFragment.saveQrCode(this.fragment);
      return Unit.INSTANCE;
   }
}
