/*
 * Shows a titled list of label/value rows with an optional confirm button. newInstance packs the
 * title, a list of ConfirmData and the button text into the arguments bundle. onCreate reads the
 * three back into fields, and onViewCreated rebuilds the container with one item_confirm row per
 * entry, showing a copy icon for copyable entries. The button appears only when its text is
 * non-null, and its clicks go to ConfirmButtonClickListener. onAttach requires a
 * ConfirmClickListener host whenever a button text is already held.
 */
package eco.tachyon.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eco.tachyon.android.extensions.BaseFragment;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.ConfirmButtonClickListener;
import unnamed.CopyValueClickListener;
import unnamed.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmFragment extends BaseFragment {
    /**
     * One row's label, value and copy flag, carried through the arguments bundle as a Parcelable.
     */
    public static final class ConfirmData implements Parcelable {
        public final String title;
        public final String value;
        public final boolean copyable;

        static {
            final class ParcelCreator implements Parcelable.Creator {

                public Object createFromParcel(Parcel parcel) {
                    // Reads in the order writeToParcel writes: title, value, then an int where any
                    // non-zero value means copyable.
                    return new ConfirmData(parcel.readString(), parcel.readString(), parcel.readInt() != 0);
                }

                public Object[] newArray(int n) {
                    return new ConfirmData[n];
                }
            }
            CREATOR = new ParcelCreator();

        }

        public ConfirmData(String title, String value, boolean copyable) {
            this.title = title;
            this.value = value;
            this.copyable = copyable;
        }

        public ConfirmData(String title, String value) {
            this(title, value, false);
        }

        // Bit 4 of the mask means copyable was not given and defaults to false
        public ConfirmData(String title, String value, boolean copyable, int mask) {
            if ((mask & 4) != 0) {
                copyable = false;
            }
            this.title = title;
            this.value = value;
            this.copyable = copyable;

        }

        /**
         * Returns 0 because only two strings and an int are written.
         */
        public int describeContents() {
            return 0;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ConfirmData)) {
                return false;
            }
            ConfirmData data = (ConfirmData) o;
            // areEqual lets a null title or value equal another null, so two rows with the same
            // fields compare equal.
            return Intrinsics.areEqual(title, data.title) && Intrinsics.areEqual(value, data.value) && copyable == data.copyable;
        }

        public int hashCode() {
            // Worked example: title "a" (hash 97), a null value and copyable true give (97 × 31 +
            // 0) × 31 + 1 = 93218. A null value adds 0.
            int n = (title.hashCode() * 31 + (value == null ? 0 : value.hashCode())) * 31;
            return n + (copyable ? 1 : 0);
        }

        public String toString() {
            return new StringBuilder("ConfirmData(title=").append(title).append(", value=").append(value)
                    .append(", copyable=").append(copyable).append(')').toString();
        }

        public void writeToParcel(Parcel parcel, int n) {
            parcel.writeString(this.title);
            parcel.writeString(this.value);
            // The boolean goes as 1 or 0. Any change to the order here needs the same change in
            // createFromParcel.
            parcel.writeInt(this.copyable ? 1 : 0);
        }

        public static final Parcelable.Creator<ConfirmData> CREATOR;
    }

    public interface ConfirmClickListener {
        void onConfirm();
    }

    public String title;

    public static final int DEFAULT_VALUE;
    public String confirmButtonText;
    public ArrayList<ConfirmData> confirmData;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The keys "title", "array" and "confirmBtn" must match the ones onCreate reads. A null
     * confirmBtn means onViewCreated leaves the button untouched.
     */
    public static final ConfirmFragment newInstance(String title, ArrayList<ConfirmData> array, String confirmBtn) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putParcelableArrayList("array", array);
        bundle.putString("confirmBtn", confirmBtn);
        ConfirmFragment fragment = new ConfirmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws only when confirmButtonText is set and the context is not a ConfirmClickListener.
        // With no button text, any context is accepted.
        if (confirmButtonText != null && !(context instanceof ConfirmClickListener)) {
            throw new IllegalArgumentException("Must implement ConfirmFragment.ConfirmClickListener");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Each field ends up null when no arguments were set. The view then shows an empty title,
        // no rows and no button setup.
        title = (arguments == null) ? null : arguments.getString("title");
        Bundle arguments2 = getArguments();
        confirmButtonText = (arguments2 == null) ? null : arguments2.getString("confirmBtn");
        Bundle arguments3 = getArguments();
        confirmData = (arguments3 == null) ? null : arguments3.getParcelableArrayList("array");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_confirm, viewGroup, false);
        return v;
    }



    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        LinearLayout linearLayout = (LinearLayout)view.findViewById(ViewIds.container);
        // Drops whatever children the container already has, so each call starts from an empty
        // list.
        linearLayout.removeAllViews();
        TextView textView = (TextView)view.findViewById(ViewIds.tv_title);
        textView.setText(title);
        if (confirmData != null) {
            for (ConfirmData data : confirmData) {
                LayoutInflater from = LayoutInflater.from(getContext());
                // A fresh row per entry, filled from that entry and appended to the container in
                // list order.
                View view2 = from.inflate(R.layout.item_confirm, null, false);
                ((TextView)view2.findViewById(ViewIds.tv_confirm_title)).setText(data.title);
                ((TextView)view2.findViewById(ViewIds.tv_confirm_value)).setText(data.value);
                // Only copyable entries show the icon. CopyValueClickListener still receives every
                // entry together with this fragment.
                if (data.copyable) {
                    ((ImageView)view2.findViewById(ViewIds.iv_confirm_copy)).setVisibility(View.VISIBLE);
                } else {
                    CommonUtils.setInvisible((ImageView)view2.findViewById(ViewIds.iv_confirm_copy));
                }
                ImageView imageView = (ImageView)view2.findViewById(ViewIds.iv_confirm_copy);
                imageView.setOnClickListener(new CopyValueClickListener(data,this));

                LinearLayout linearLayout2 = (LinearLayout)view.findViewById(ViewIds.container);
                linearLayout2.addView(view2);
            }
        }
        // Without button text the button keeps its layout visibility and gets no listener.
        if (confirmButtonText != null) {
            ((Button)view.findViewById(ViewIds.btn_confirm)).setVisibility(View.VISIBLE);
            ((Button)view.findViewById(ViewIds.btn_confirm)).setText(confirmButtonText);
            ((Button)view.findViewById(ViewIds.btn_confirm)).setOnClickListener(new ConfirmButtonClickListener(ConfirmFragment.this));
        }
    }
}
