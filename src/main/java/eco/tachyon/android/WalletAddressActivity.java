/*
 * Shows one wallet account's address and public key, both read from intent extras in onCreate. It
 * attaches click and copy listeners to those values and to the private-key and words entries. It
 * reads no network type and registers with no event hub, so the labels are set once and not
 * refreshed afterwards.
 */
package eco.tachyon.android;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import unnamed.AddressClickListener;
import unnamed.CopyAddressClickListener;
import unnamed.CopyPrivacyKeyClickListener;
import unnamed.CopyPubKeyClickListener;
import unnamed.LoadingActivity;
import unnamed.PrivateKeyClickListener;
import unnamed.PubKeyClickListener;
import unnamed.RemoteApi;
import unnamed.ViewIds;
import unnamed.WordsClickListener;

public final class WalletAddressActivity extends LoadingActivity {
    /**
     * Filled once in onCreate and not replaced in this class; each listener is built with this
     * activity.
     */
    public RemoteApi.WalletAddress accountInfo;

    @Override
    public String getPageName() {
        return "Address detail";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallet_address);
        // With no extras bundle, every field keeps its WalletAddress default and both labels show
        // that.
        Bundle accountInfoRaw = getIntent().getExtras();
        RemoteApi.WalletAddress accountInfo = new RemoteApi.WalletAddress();
        // Same extras-to-WalletAddress mapping as the send screen. Absent keys leave the fields null
        // or 0.
        if (accountInfoRaw != null) {
            accountInfo.id = accountInfoRaw.getString("Name");
            accountInfo.address = accountInfoRaw.getString("Address");
            accountInfo.brand = accountInfoRaw.getString("AddressForShow");
            accountInfo.publicKey = accountInfoRaw.getString("PublicKey");
            // The balances and their display strings are stored on the record, but no label on
            // this screen is set from them.
            accountInfo.vsysBalance = accountInfoRaw.getLong("VsysBalance");
            accountInfo.currency = accountInfoRaw.getString("VsysBalanceForShow");
            accountInfo.ipxBalance = accountInfoRaw.getLong("IpxBalance");
            accountInfo.category = accountInfoRaw.getString("IpxBalanceForShow");
        }

        // Assigned before the labels read it back through the field, so the requireNonNull checks
        // below always pass.
        this.accountInfo = accountInfo;
        TextView tv_address_value = (TextView) findViewById(ViewIds.tv_address_value);
        RemoteApi.WalletAddress accountInfo2 = this.accountInfo;
        Objects.requireNonNull(accountInfo2);
        // The address shown is address, filled from the "Address" extra.
        tv_address_value.setText(accountInfo2.address);
        TextView tv_pub_key_value = (TextView) findViewById(ViewIds.tv_pub_key_value);
        RemoteApi.WalletAddress accountInfo3 = this.accountInfo;
        Objects.requireNonNull(accountInfo3);
        // The public key shown is publicKey, filled from the "PublicKey" extra.
        tv_pub_key_value.setText(accountInfo3.publicKey);
        ((TextView) findViewById(ViewIds.tv_address_value)).setOnClickListener(new AddressClickListener(this));
        ((ImageView) findViewById(ViewIds.iv_address_value_copy)).setOnClickListener(new CopyAddressClickListener(this));
        ((TextView) findViewById(ViewIds.tv_pub_key_value)).setOnClickListener(new PubKeyClickListener(this));
        ((ImageView) findViewById(ViewIds.iv_pub_key_value_copy)).setOnClickListener(new CopyPubKeyClickListener(this));
        ((ImageView) findViewById(ViewIds.iv_privacy_key_value_copy)).setOnClickListener(new CopyPrivacyKeyClickListener(this));
        ((TextView) findViewById(ViewIds.tv_privacy_value)).setOnClickListener(new PrivateKeyClickListener(this));
        ((TextView) findViewById(ViewIds.tv_words_value)).setOnClickListener(new WordsClickListener(this));
    }
}
