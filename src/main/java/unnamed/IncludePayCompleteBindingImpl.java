/*
 * Binds the pay complete page. One pass over the layout fills three slots: the root and the two
 * text views found by id. The layout has no variables or expressions, so the only state is one
 * dirty bit, which invalidateAll sets and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import eco.tachyon.android.R;

/**
 * Binding of include_pay_complete with no variables and no expressions: the views found by id.
 */
public class IncludePayCompleteBindingImpl extends IncludePayCompleteBinding {
    /**
     * Maps tv_order_state to slot 1 and tv_price to slot 2, matching the order of the superclass
     * constructor's arguments.
     */
    public static final SparseIntArray VIEW_IDS;

    /**
     * All bits are set at first, so the binding stays pending until its first pass.
     */
    public long mDirtyFlags = -1;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_order_state, 1);
        VIEW_IDS.put(R.id.tv_price, 2);
    }

    public IncludePayCompleteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Includes are null because this layout embeds no other binding layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private IncludePayCompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is bound.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Lets the binding be found again from its root view through the data binding tag.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Clearing the flags under the lock is all a pass does here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flag counts, since it contains no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding keeps.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }
}
