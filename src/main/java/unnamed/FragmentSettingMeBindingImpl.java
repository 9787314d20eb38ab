/*
 * Shows the verified label from the view model's UI state. A dirty bit is set by setVariable, or
 * by a change in the observed uiState LiveData or its verified field. requestRebind then schedules
 * executeBindings, which re-reads the chain viewModel, uiState, its value, verified; it
 * re-registers both observers and sets the text. onFieldChange turns observer callbacks into dirty
 * bits, and mDirtyFlags, guarded by the instance lock, is the state they share.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import eco.tachyon.android.R;

/**
 * Binding of fragment_setting_me: the verified label follows viewModel.uiState.verified.
 */
public class FragmentSettingMeBindingImpl extends FragmentSettingMeBinding {
    /**
     * Nine slots: the root, the toolbar include at 1, then the seven views in VIEW_IDS at 2 to 8.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(9);

    public static final SparseIntArray VIEW_IDS;

    public long mDirtyFlags = -1;

    static {
        INCLUDES.setIncludes(0, new String[]{"include_top_normal_bar"}, new int[]{1}, new int[]{R.layout.include_top_normal_bar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_email, 2);
        VIEW_IDS.put(R.id.tv_verified, 3);
        VIEW_IDS.put(R.id.tv_end_time, 4);
        VIEW_IDS.put(R.id.tv_change_password, 5);
        VIEW_IDS.put(R.id.tv_device_manage, 6);
        VIEW_IDS.put(R.id.tv_premium_records, 7);
        VIEW_IDS.put(R.id.btn_log_out, 8);
    }

    public FragmentSettingMeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }

    private FragmentSettingMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (ToolbarBinding) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (Button) bindings[8]);
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.toolbar);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserViewModel viewModel = this.viewModel;
        // 0x1 full rebind, 0x2 view model, 0x4 its uiState changed, 0x8 the verified label changed.
        if ((dirtyFlags & 0xfL) != 0) {
            // Any of the four bits rebuilds the whole chain. Each null link makes the rest null,
            // so with no view model the label gets null text and both observer slots are cleared.
            MutableLiveData<UiState> uiState = viewModel != null ? viewModel.uiState : null;
            // Registering before reading moves slot 1 onto whatever uiState the current view model
            // holds, so after a swap the old LiveData no longer triggers rebinds.
            updateLiveDataRegistration(1, uiState);
            UiState state = uiState != null ? uiState.getValue() : null;
            ObservableField<String> verified = state != null ? state.verified : null;
            // Example: uiState gets a new UiState, onFieldChange(1, …, 0) sets 0x4, and this pass
            // reads the new state's verified field and moves slot 2 onto it.
            updateRegistration(2, verified);
            TextViewBindingAdapter.setText(this.tvVerified, verified != null ? verified.get() : null);
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 1 is the uiState LiveData, 2 its verified label.
        if (fieldId != 0 || (localFieldId != 1 && localFieldId != 2)) {
            // Only whole-object changes (fieldId 0) count; any other field id or slot returns
            // false and sets no bit.
            return false;
        }
        synchronized (this) {
            // Example: a change to the verified field arrives as localFieldId 2 and sets 0x8,
            // which falls inside the 0xf mask that executeBindings tests.
            mDirtyFlags |= localFieldId == 1 ? 0x4L : 0x8L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 == variableId) {
            this.viewModel = (UserViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            // Tells this binding's own property listeners about id 6 before scheduling the rebind.
            notifyPropertyChanged(6);
            requestRebind();
            return true;
        }
        return false;
    }
}
