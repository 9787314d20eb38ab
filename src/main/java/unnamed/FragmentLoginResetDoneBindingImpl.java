/*
 * Binds the reset-done layout, whose only changing part is the top bar include. The constructor
 * maps the inflated views into five slots, hands them to the base class and marks everything
 * dirty. Each later pass clears the dirty flags and forwards the work to the header binding. Dirty
 * state lives in mDirtyFlags and is read or written under the instance lock. Every invalidation,
 * lifecycle owner and pending check is passed on to the header, so the two bindings stay in step.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import eco.tachyon.android.R;
import eco.tachyon.android.databinding.FragmentLoginResetDoneBinding;

/**
 * Binding of fragment_login_reset_done with no variables and no expressions: the top bar include and the views found by id.
 */
public class FragmentLoginResetDoneBindingImpl extends FragmentLoginResetDoneBinding {
    /**
     * Five slots, matching the count given to mapBindings: slot 0 is the root, slot 1 the include,
     * and slots 2 to 4 the views listed in VIEW_IDS.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);

    public static final SparseIntArray VIEW_IDS;

    /**
     * Starts at -1, with every bit set, but the constructor's invalidateAll narrows it to the
     * full-rebind bit 0x1.
     */
    public long mDirtyFlags = -1;

    static {
        INCLUDES.setIncludes(0, new String[]{"include_top_bar"}, new int[]{1}, new int[]{R.layout.include_top_bar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_title, 2);
        VIEW_IDS.put(R.id.tv_content, 3);
        VIEW_IDS.put(R.id.tv_input_tips, 4);
    }

    public FragmentLoginResetDoneBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private FragmentLoginResetDoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (IncludeTopBarBinding) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Registers the header as a child, so its rebinds run inside this binding's pass and not
        // on their own.
        setContainedBinding(this.header);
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
        executeBindingsOn(header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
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
