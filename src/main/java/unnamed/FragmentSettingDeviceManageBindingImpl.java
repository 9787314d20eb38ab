/*
 * Binds the device page, where the only dynamic part is the title bar include. mapBindings
 * collects the root, the include and the two views by index, and the base class stores them.
 * invalidateAll then schedules a first pass. Each pass clears mDirtyFlags under the instance lock
 * and runs the toolbar's pending bindings. Pending checks, invalidation and the lifecycle owner
 * are forwarded to the toolbar, so the include never falls out of step with this binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import eco.tachyon.android.R;
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;

/**
 * Binding of fragment_setting_device_manage with no variables and no expressions: the title bar include and the views found by id.
 */
public class FragmentSettingDeviceManageBindingImpl extends FragmentSettingDeviceManageBinding {
    /**
     * Four slots: the root, the title bar include, then the refresh layout and the list at the
     * indices in VIEW_IDS.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);

    public static final SparseIntArray VIEW_IDS;

    public long mDirtyFlags = -1;

    static {
        INCLUDES.setIncludes(0, new String[]{"include_top_normal_bar"}, new int[]{1}, new int[]{R.layout.include_top_normal_bar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.swipe_refresh, 2);
        VIEW_IDS.put(R.id.rv_device, 3);
    }

    public FragmentSettingDeviceManageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private FragmentSettingDeviceManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ToolbarBinding) bindings[1], (PmLikedSwipeRefreshLayout) bindings[2], (RecyclerView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.toolbar);
        // Tagging the root lets DataBindingUtil.getBinding(root) find this binding later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so a change that arrives during the pass sets
        // fresh bits and schedules the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
        // Invalidating the toolbar as well makes a full rebind reach into the include.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
