/*
 * Binds a view model's serverItem LiveData to a flag image, a city name and a server-count text.
 * It also wires the back image to a ClickHandler that calls back into onClick. setVariable,
 * LiveData changes reported to onFieldChange, and invalidateAll each set a bit in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock, then updates only
 * the views those bits cover.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import eco.tachyon.android.R;
import eco.tachyon.android.widgets.RecyclerListView;

public class ServerRecommendCityBinding extends ServerRecommendCityBindingBase implements ClickHandler.ClickCallback {
    public static final SparseIntArray VIEW_ID_INDEX;
    /**
     * Bit 1 means the serverItem value changed, 2 the view model was set, 4 the click handler was
     * set, and 8 a full invalidation.
     */
    public long mDirtyFlags;
    public final View.OnClickListener mCallback;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_INDEX = sparseIntArray;
        // Indexes 5 to 7 come from view ids here, and indexes 0 to 4 are filled by mapBindings
        // without an entry here, so the array has 8 slots.
        sparseIntArray.put(R.id.tv_title, 5);
        sparseIntArray.put(R.id.tv_fast_tag, 6);
        sparseIntArray.put(R.id.rv_recommand_city, 7);
    }

    public ServerRecommendCityBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, VIEW_ID_INDEX));
    }

    private ServerRecommendCityBinding(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        // The 1 is the count of observed local fields: the serverItem LiveData, registered as
        // field 0.
        super(dataBindingComponent, view, 1, (ImageView) boundViews[1], (ImageView) boundViews[2], (RecyclerListView) boundViews[7], (ConstraintLayout) boundViews[0], (TextView) boundViews[4], (TextView) boundViews[6], (TextView) boundViews[5], (TextView) boundViews[3]);
        this.mDirtyFlags = -1L;
        this.imgBack.setTag(null);
        this.imgFlag.setTag(null);
        this.layoutRoot.setTag(null);
        this.tvServerCount.setTag(null);
        this.tvCityName.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // ClickHandler forwards back-image clicks to onClick with callback id 1.
        this.mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int i, View view) {
        // The click handler is read at click time, so when none is set a back click does nothing.
        ServerRecommendCityFragment.CityClickHandler cityClickHandler = this.clickHandler;
        boolean z = cityClickHandler != null;
        if (z) {
            CommonUtils.popBackStackIfNotEmpty(cityClickHandler.fragment);
        }
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ServerRecommendCityViewModel itemViewModel = this.viewModel;
        // 11 covers bits 1, 2 and 8, so the item views refresh when the LiveData value, the view
        // model or everything changed. Bit 4 alone updates no view.
        long j2 = j & 11;
        String str = null;
        RecommendServerAdapter.ServerItem serverItem = null;
        int i = 0;
        if (j2 != 0) {
            MutableLiveData<RecommendServerAdapter.ServerItem> liveData = itemViewModel != null ? itemViewModel.serverItem : null;
            // Moves the observer to the current view model's LiveData, or drops it when there is
            // none, so onFieldChange hears later value changes.
            updateLiveDataRegistration(0, liveData);
            serverItem = liveData != null ? liveData.getValue() : null;
            if (serverItem != null) {
                i = serverItem.getFlagResId();
                str = serverItem.getName();
            }
        }
        // The back listener is attached only on full invalidation, because mCallback looks up the
        // handler when clicked.
        if ((j & 8) != 0) {
            this.imgBack.setOnClickListener(this.mCallback);
        }
        if (j2 != 0) {
            // With no item, i stays 0 and str null, so the flag image and the name are cleared.
            this.imgFlag.setImageResource(i);
            TextView textView = this.tvServerCount;
            Object obj = serverItem != null ? serverItem.getPayload() : null;
            if (obj == null) {
                this.tvServerCount.setText("0 server");
            } else {
                // For example, a count of 1 gives "1 server", 3 gives "3 servers", and 0 gives "0
                // server", the same text as a missing payload.
                long j3 = ((RemoteApi.ServerInfo) obj).count;
                if (j3 > 1) {
                    textView.setText(j3 + " servers");
                } else {
                    textView.setText(j3 + " server");
                }
            }
            this.tvCityName.setText(str);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Only field 0, the serverItem LiveData, is observed. Field 0 with i2 equal to 0 marks a
        // value change and sets bit 1.
        if (i != 0) {
            return false;
        }
        MutableLiveData changedData = (MutableLiveData) obj;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Id 6 is the view model and id 1 the click handler. Each sets its own bit, notifies the
        // property and schedules a rebind; any other id returns false.
        if (6 == i) {
            this.viewModel = (ServerRecommendCityViewModel) obj;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(6);
            requestRebind();
            return true;
        } else if (1 != i) {
            return false;
        } else {
            this.clickHandler = (ServerRecommendCityFragment.CityClickHandler) obj;
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            notifyPropertyChanged(1);
            requestRebind();
            return true;
        }
    }
}
