/*
 * Shows the details of one transaction, passed in through intent extras, as a vertical list of
 * label and value rows. onCreate copies the extras into a TransactionRecord, builds seven InfoItem
 * rows in a fixed order, and inflates one row layout per item into ll_infos. Rows flagged showCopy
 * get a visible copy button wired to CopyValueClickListener. The explorer row carries a span, so
 * its text view gets a link movement method to make it clickable.
 */
package eco.tachyon.android;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import unnamed.CopyValueClickListener;
import unnamed.RemoteApi;
import unnamed.RecordsLinkClickListener;
import unnamed.CommonUtils;
import unnamed.ViewIds;
import unnamed.LoadingActivity;

public final class TransactionDetailActivity extends LoadingActivity {
    /**
     * Filled once in onCreate from the extras and then only read to build the rows.
     */
    public RemoteApi.TransactionRecord transactionRecord;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Immutable row model: a label, a display value that may be spannable, and whether a copy
     * button is shown.
     */
    public static final class InfoItem {
        public final boolean showCopy;
        public final CharSequence value;
        public final String key;

        public InfoItem(String key, CharSequence value, boolean showCopy) {
            this.key = key;
            this.value = value;
            this.showCopy = showCopy;
        }

        @Override
        public boolean equals(Object other) {
            boolean result;
            // True for the same reference, or for another InfoItem whose key, value and showCopy
            // all match; the areEqual checks treat two nulls as equal.
            if (this != other) {
                if (other instanceof InfoItem) {
                    InfoItem item = (InfoItem)other;
                    if (Intrinsics.areEqual(this.key, item.key) && Intrinsics.areEqual(this.value, item.value) && this.showCopy == item.showCopy) {
                        result = true;
                        return result;
                    }
                }

                result = false;
            } else {
                result = true;
            }

            return result;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier mix of key, value and the flag; for example, key hash 2,
            // value hash 3 and showCopy true give (2*31+3)*31+1 = 2016.
            return (this.key.hashCode() * 31 + this.value.hashCode()) * 31 + (this.showCopy ? 1 : 0);
        }

        @Override public String toString() {
            // Prints the key under the label "name", then value and showCopy.
            return new StringBuilder("Info(name=").append(this.key).append(", value=").append((Object) this.value)
                    .append(", showCopy=").append(this.showCopy).append(')').toString();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_transaction_detail);
        // With no extras, every string field falls back to null and verified to false.
        Bundle extras = this.getIntent().getExtras();
        final RemoteApi.TransactionRecord record;
        (record = new RemoteApi.TransactionRecord()).name = ((extras != null) ? extras.getString("Id") : null);
        record.myAddress = ((extras != null) ? extras.getString("MyAddress") : null);
        record.timeText = ((extras != null) ? extras.getString("Timestamp") : null);
        // "IsSend" becomes verified, which later picks the "To:" or "From:" label for the
        // counterpart row.
        record.verified = ((extras != null) ? extras.getBoolean("IsSend") : false);
        record.location = ((extras != null) ? extras.getString("OtherAddress") : null);
        record.website = ((extras != null) ? extras.getString("OtherAddressForShow") : null);
        record.phone = ((extras != null) ? extras.getString("BalanceValue") : null);
        record.transactionFee = ((extras != null) ? extras.getString("TransactionFee") : null);
        record.explorerUrl = ((extras != null) ? extras.getString("ExplorerUrl") : null);
        record.memo = ((extras != null) ? extras.getString("SendNote") : null);
        this.transactionRecord = record;

        ((LinearLayout)this.findViewById(ViewIds.ll_infos)).removeAllViews();
        // The order is fixed: ID, own address, counterpart, amount, fee, time and explorer link.
        // The identity and address rows and the link row are copyable; amount, fee and time are
        // not.
        TransactionDetailActivity.InfoItem[] infoItems = new InfoItem[7];
        infoItems[0] = new InfoItem("Transaction ID:", (CharSequence)this.transactionRecord.name, true);
        infoItems[1] = new InfoItem("My Address:", (CharSequence)this.transactionRecord.myAddress, true);
        infoItems[2] = new InfoItem(this.transactionRecord.verified ? "To:" : "From:", (CharSequence) this.transactionRecord.location, true);
        infoItems[3] = new InfoItem("Amount:", (CharSequence)this.transactionRecord.phone, false);
        infoItems[4] = new InfoItem("Transaction Fee:", (CharSequence)this.transactionRecord.transactionFee, false);
        infoItems[5] = new InfoItem("Time:", (CharSequence)this.transactionRecord.timeText, false);
        // The explorer URL is passed as both arguments to setSpans, with an underline and
        // RecordsLinkClickListener as the spans.
        TransactionDetailActivity.InfoItem recordsItem = new TransactionDetailActivity.InfoItem("Transaction Records:", CommonUtils.setSpans(this.transactionRecord.explorerUrl, this.transactionRecord.explorerUrl, new UnderlineSpan(), new RecordsLinkClickListener(this)), true);
        infoItems[6] = recordsItem;

        for (TransactionDetailActivity.InfoItem item : Arrays.asList(infoItems)) {
            View view = this.getLayoutInflater().inflate(R.layout.layout_transaction_item, (LinearLayout)this.findViewById(ViewIds.ll_infos), false);
            ((TextView)view.findViewById(ViewIds.tv_key)).setText((CharSequence)item.key);
            ((TextView)view.findViewById(ViewIds.tv_value)).setText(item.value);
            // The copy icon is only ever made visible here; rows without showCopy keep the
            // layout's default visibility.
            if (item.showCopy) {
                CommonUtils.setVisible((ImageView)view.findViewById(ViewIds.iv_copy));
                ((ImageView)view.findViewById(ViewIds.iv_copy)).setOnClickListener(new CopyValueClickListener(item, this));
            }
            // Only spannable values carry a clickable link
            if (item.value instanceof Spannable) {
                ((TextView)view.findViewById(ViewIds.tv_value)).setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                ((TextView)view.findViewById(ViewIds.tv_value)).setMovementMethod(null);
            }
            ((LinearLayout)this.findViewById(ViewIds.ll_infos)).addView(view);
        }
    }

    @Override
    public String getPageName() {
        // Fixed title, independent of the transaction shown.
        return "Transaction detail";
    }
}
