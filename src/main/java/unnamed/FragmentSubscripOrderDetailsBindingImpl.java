/*
 * Binds the subscription order details screen. One pass over the layout fills nine slots with the
 * three included bars, the flipper, another container and the three text views found by id. The
 * layout has no variables or expressions, so this binding only forwards work to its three
 * includes. A rebind runs their bindings, a pending check asks each of them, and invalidation and
 * the lifecycle owner reach all three, always in the same order: toolbar, itemBinding, payOrder.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import eco.tachyon.android.R;
import eco.tachyon.android.widgets.CustomViewFlipper;

/**
 * Binding of fragment_subscrip_order_details with no variables and no expressions: the includes and the views found by id.
 */
public class FragmentSubscripOrderDetailsBindingImpl extends FragmentPaymentBinding {
    /**
     * Nine slots. The includes hang under three different parent slots.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(9);

    public static final SparseIntArray VIEW_IDS;

    public long mDirtyFlags = -1;

    static {
        // Parent slot 0 is the root; the top bar binding goes into slot 3.
        INCLUDES.setIncludes(0, new String[]{"include_top_normal_bar"}, new int[]{3}, new int[]{R.layout.include_top_normal_bar});
        // The pay complete page is included inside slot 1, the view the constructor casts to
        // CustomViewFlipper, and its binding goes into slot 4.
        INCLUDES.setIncludes(1, new String[]{"include_pay_complete"}, new int[]{4}, new int[]{R.layout.include_pay_complete});
        // The pay bar is included inside slot 2, and its binding goes into slot 5.
        INCLUDES.setIncludes(2, new String[]{"include_pay_order"}, new int[]{5}, new int[]{R.layout.include_pay_order});
        VIEW_IDS = new SparseIntArray();
        // Slots 6 to 8 take the three text views, in the order the superclass constructor expects.
        VIEW_IDS.put(R.id.tv_order_type, 6);
        VIEW_IDS.put(R.id.tv_price, 7);
        VIEW_IDS.put(R.id.tv_order_state, 8);
    }

    public FragmentSubscripOrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }

    private FragmentSubscripOrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is not handed to the superclass. It is needed only as the parent of the pay bar
        // include, and its tag is cleared below like the root's and the flipper's.
        super(bindingComponent, root, 3, (CustomViewFlipper) bindings[1], (ToolbarBinding) bindings[3], (IncludePayCompleteBinding) bindings[4], (IncludePayOrderBinding) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // Clears the tag this view was located by.
        this.flipper.setTag(null);
        // Each include becomes a child binding, so its rebind requests are routed through this
        // one.
        setContainedBinding(this.toolbar);
        setContainedBinding(this.itemBinding);
        setContainedBinding(this.payOrder);
        ((View) bindings[2]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks this binding and all three includes dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are swapped out under the lock, so a concurrent invalidateAll is kept for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The includes rebind in this same pass, the toolbar first.
        executeBindingsOn(toolbar);
        executeBindingsOn(itemBinding);
        executeBindingsOn(payOrder);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any include with pending work makes this binding pending; they are checked in turn,
        // stopping at the first.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (itemBinding.hasPendingBindings()) {
            return true;
        }
        if (payOrder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only dirty bit kept here.
            mDirtyFlags = 0x1L;
        }
        toolbar.invalidateAll();
        itemBinding.invalidateAll();
        payOrder.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include observes LiveData under the same owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
        itemBinding.setLifecycleOwner(lifecycleOwner);
        payOrder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is refused.
        return false;
    }
}
