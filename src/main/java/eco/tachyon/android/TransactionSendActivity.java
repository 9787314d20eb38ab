/*
 * Runs the send screen for one wallet account on one of two networks. onCreate reads the network
 * from the "type" extra and the account from the other extras. It then fills the name, balance and
 * fee labels and attaches the input and button listeners. The activity registers itself with
 * WalletEventHub so onRefresh can fetch the account again through a NativeBridge request and
 * redraw the balance, and onDestroy removes it. Text that differs by network, such as the 0.3 or
 * 0.1 fee label, goes through pickByNetwork, which needs networkType set first.
 */
package eco.tachyon.android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.bridge.NativeBridge;

import eco.tachyon.android.widgets.CustomViewFlipper;

import java.util.Objects;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AmountMaxClickListener;
import unnamed.AmountTextWatcher;
import unnamed.ConfirmClickListener;
import unnamed.LoadingActivity;
import unnamed.PageChangeListener;
import unnamed.PasteClickListener;
import unnamed.RemoteApi;
import unnamed.RequestFactory;
import unnamed.ScanClickListener;
import unnamed.ViewIds;
import unnamed.WalletEventHub;

public final class TransactionSendActivity extends LoadingActivity implements WalletEventHub.RefreshListener {
    /**
     * Taken from the "type" extra in onCreate. Only the exact value "BTIpx" selects the IPX
     * branch, and any other value selects the VSYS one.
     */
    public String networkType;
    /**
     * Built from the extras in onCreate and swapped for a fresh record whenever onRefresh gets a
     * non-empty reply.
     */
    public RemoteApi.WalletAddress accountInfo;

    // Returns the first value on the IPX network, the second otherwise.
    public final <T> T pickByNetwork(T t, T t2) {
        Objects.requireNonNull(networkType);
        // The comparison uses equals, so "btipx" or any other spelling picks t2.
        return Intrinsics.areEqual(networkType, "BTIpx") ? t : t2;
    }

    @Override
    public String getPageName() {
        return pickByNetwork("Send IPX", "Send VSYS");
    }

    @Override
    public void onRefresh() {
        // The hub can still call in after the activity starts finishing but before onDestroy
        // removes the listener, so returning here keeps the request and view updates off a closing
        // screen.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Objects.requireNonNull(accountInfo);
        // The request is keyed by the current account's address, which was first filled from the
        // "Address" extra.
        NativeBridge request = RequestFactory.createRequest(accountInfo.address, 166);
        // The reply is read in a fixed order: first this string, then the account record into a
        // fresh object. Only after both is the request finished.
        String refreshedAddress = request.readString();
        RemoteApi.WalletAddress refreshedAccount = new RemoteApi.WalletAddress();
        RemoteApi.readWalletAddress(request, refreshedAccount);
        request.finish();
        // Only a non-empty string replaces accountInfo. On null or empty, the old account and the
        // shown balance stay as they were. On success the whole item is swapped, so later
        // refreshes use the new address.
        if (refreshedAddress != null && !TextUtils.isEmpty(refreshedAddress)) {
            accountInfo = refreshedAccount;
            // Same label rule as onCreate: on "BTIpx" the balance text is category, otherwise
            // currency. A null pick prints as "Balance:null" through stringPlus.
            TextView tv_balance = (TextView) findViewById(ViewIds.tv_balance);
            RemoteApi.WalletAddress accountInfo2 = accountInfo;
            Objects.requireNonNull(accountInfo2);
            String str = accountInfo2.category;
            Objects.requireNonNull(accountInfo2);
            tv_balance.setText(Intrinsics.stringPlus("Balance:", pickByNetwork(str, accountInfo2.currency)));
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 31 with RESULT_OK (-1) is handled, and its "EXTRA_DATA" string is put
        // in the address field. A cancel, another code or a missing extra leaves the field as it
        // was.
        if (i == 31 && i2 == -1) {
            String mnemonic = intent == null ? null : intent.getStringExtra("EXTRA_DATA");
            if (mnemonic != null) {
                ((EditText) findViewById(ViewIds.et_address)).setText(mnemonic);
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the flipper shows any page after the first, back steps one page back. Only from
        // page 0 does it go to the dispatcher and leave the screen.
        if (((CustomViewFlipper) findViewById(ViewIds.vfContent)).getDisplayedChild() > 0) {
            ((CustomViewFlipper) findViewById(ViewIds.vfContent)).showPrevious();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        String typeRaw = getIntent().getStringExtra("type");
        // Without a "type" extra no network can be chosen, so the screen closes before setting a
        // layout or registering with the hub.
        if (typeRaw == null) {
            // The framework requires super.onCreate even on this early exit.
            super.onCreate(bundle);
            finish();
            return;
        }
        // Stored before super.onCreate so that any pickByNetwork call reached from the base
        // class's onCreate already finds it set.
        this.networkType = typeRaw;
        super.onCreate(bundle);
        setContentView(R.layout.activity_transaction_send);
        // Extras map onto WalletAddress fields: Address→address, PublicKey→publicKey, balances into
        // vsysBalance/ipxBalance and the display strings. A missing key gives null, or 0 for the
        // longs. With no extras at all, the item keeps its defaults.
        Bundle accountInfoRaw = getIntent().getExtras();
        RemoteApi.WalletAddress accountInfo = new RemoteApi.WalletAddress();
        if (accountInfoRaw != null) {
            accountInfo.id = accountInfoRaw.getString("Name");
            accountInfo.address = accountInfoRaw.getString("Address");
            accountInfo.brand = accountInfoRaw.getString("AddressForShow");
            accountInfo.publicKey = accountInfoRaw.getString("PublicKey");
            accountInfo.vsysBalance = accountInfoRaw.getLong("VsysBalance");
            accountInfo.currency = accountInfoRaw.getString("VsysBalanceForShow");
            accountInfo.ipxBalance = accountInfoRaw.getLong("IpxBalance");
            accountInfo.category = accountInfoRaw.getString("IpxBalanceForShow");
        }

        this.accountInfo = accountInfo;
        WalletEventHub eventHub = WalletEventHub.getInstance();
        // Adding under the hub's lock, and removing under the same lock in onDestroy, means these
        // list changes never overlap with other code holding that lock.
        synchronized (eventHub.lock) {
            WalletEventHub.addListener(eventHub.listeners, this);
        }
        ((CustomViewFlipper) findViewById(ViewIds.vfContent)).setPageChangeCallback(new PageChangeListener(this));
        ((TextView) findViewById(ViewIds.tv_name)).setText(pickByNetwork("IPX", "VSYS"));
        TextView tv_balance = (TextView) findViewById(ViewIds.tv_balance);
        RemoteApi.WalletAddress accountInfo2 = this.accountInfo;
        Objects.requireNonNull(accountInfo2);
        // Example: on "BTIpx" with "IpxBalanceForShow" set to "12.5", the label reads
        // "Balance:12.5". On any other type it shows the "VsysBalanceForShow" text.
        tv_balance.setText(Intrinsics.stringPlus("Balance:", pickByNetwork(accountInfo2.category, accountInfo2.currency)));
        ((TextView) findViewById(ViewIds.tv_fee)).setText(pickByNetwork("Transaction Fee: 0.3 VSYS", "Transaction Fee: 0.1 VSYS"));
        ((TextView) findViewById(ViewIds.tv_amount_max)).setOnClickListener(new AmountMaxClickListener(this));
        ((EditText) findViewById(ViewIds.et_amount)).addTextChangedListener(new AmountTextWatcher(this));
        ((TextView) findViewById(ViewIds.tv_address_paste)).setOnClickListener(new PasteClickListener(this));
        ((ImageView) findViewById(ViewIds.iv_address_scan)).setOnClickListener(new ScanClickListener(this));
        ((Button) findViewById(ViewIds.btn_confirm)).setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Unregisters after the base teardown, under the same lock used in onCreate. This also
        // runs when onCreate exited early without registering.
        super.onDestroy();
        WalletEventHub eventHub = WalletEventHub.getInstance();
        synchronized (eventHub.lock) {
            WalletEventHub.removeListener(eventHub.listeners, this);
        }
    }
}
