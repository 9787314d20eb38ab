/*
 * Shows the wallet settings screen: a mnemonic-words entry with a click listener, and a list of
 * wallet addresses loaded in a coroutine. WalletAddressAdapter turns a list of WalletAddress
 * records into rows that each show an address. Each row's click listener receives the adapter and
 * that row's position.
 */
package eco.tachyon.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.LoadingActivity;
import unnamed.MnemonicClickListener;
import unnamed.RemoteApi;
import unnamed.ViewIds;
import unnamed.WalletAddressClickListener;
import unnamed.LoadWalletAddressesKt;

public final class WalletSettingsActivity extends LoadingActivity {

    @Override
    public String getPageName() {
        return "Wallet settings";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallet_settings);
        ((TextView) findViewById(ViewIds.tv_mnemonic_words_value)).setOnClickListener(new MnemonicClickListener(this));
        // The wallet list is loaded by loadWalletAddresses, launched on the activity's
        // lifecycle scope once the layout is set.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> LoadWalletAddressesKt.loadWalletAddresses(this, scope, continuation));
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show only after the
     * adapter is notified.
     */
    public static final class WalletAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<RemoteApi.WalletAddress> wallets;

        public WalletAddressAdapter(List<RemoteApi.WalletAddress> list) {
            this.wallets = list;
        }

        public static final class WalletAddressViewHolder extends RecyclerView.ViewHolder {
            public WalletAddressViewHolder(View view) {
                super(view);
            }
        }

        @Override
        public int getItemCount() {
            // One row per record, so an empty list shows no rows.
            return this.wallets.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder walletAddressViewHolder, int i) {
            ((TextView) walletAddressViewHolder.itemView.findViewById(ViewIds.tv_wallet_address)).setText(this.wallets.get(i).address);
            // The listener is given the adapter and the position i at bind time. A holder rebound
            // to another position gets a new listener.
            walletAddressViewHolder.itemView.setOnClickListener(new WalletAddressClickListener(this, i));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false because RecyclerView adds the row view to the
            // parent itself.
            return new WalletAddressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallet_address, viewGroup, false));
        }
    }
}
