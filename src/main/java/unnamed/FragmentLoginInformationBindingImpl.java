/*
 * Binds the login introduction layout, which has no variables or expressions, so its only work is
 * driving the included top bar. The constructor maps four slots, adopts the top bar and calls
 * invalidateAll, which sets bit 0x1, invalidates the top bar and requests a pass. executeBindings
 * only clears the bits and runs the top bar's pending bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;
import eco.tachyon.android.R;

/**
 * Binding of fragment_login_information with no variables and no expressions: the top bar include and the views found by id.
 */
public class FragmentLoginInformationBindingImpl extends FragmentLoginInformationBinding {
    /**
     * Slots: 0 the root, 1 the top bar include, 2 the pager, 3 the indicator container.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);

    public static final SparseIntArray VIEW_IDS;

    public long mDirtyFlags = -1;

    static {
        INCLUDES.setIncludes(0, new String[]{"include_top_bar"}, new int[]{1}, new int[]{R.layout.include_top_bar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.viewPager, 2);
        VIEW_IDS.put(R.id.ll_indicator, 3);
    }

    public FragmentLoginInformationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private FragmentLoginInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (IncludeTopBarBinding) bindings[1], (ViewPager2) bindings[2], (LinearLayout) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.titleBar);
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
        // The copied bits are never tested, since there is nothing of this layout's own to bind.
        executeBindingsOn(titleBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The root reports pending work while the top bar has some, so a waiting top bar update is
        // not skipped.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change notice is refused.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }
}
