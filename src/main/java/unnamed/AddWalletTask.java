/*
 * A no-argument Kotlin function that, when invoked, asks the stored add-wallet view holder to add
 * a wallet using the stored view's context, then returns Unit.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddWalletTask extends Lambda implements Function0 {
   public final WalletFragment.WalletAdapter.AddWalletViewHolder holder;
   public final View view;

   public AddWalletTask(WalletFragment.WalletAdapter.AddWalletViewHolder holder, View view) {
      super(0);
      this.holder = holder;
      this.view = view;
   }

   @Override
   public Object invoke() {
      this.holder.addWallet(this.view.getContext());
      return Unit.INSTANCE;
   }
}
