/*
 * Binds the subscription plans screen. The constructor collects the views and the included pay bar
 * in one pass over the layout, then marks everything dirty. The layout has no variables or
 * expressions, so a rebind only clears the dirty flags and runs the pay bar's pending bindings.
 * The pay bar's pending state, invalidation and lifecycle owner all follow this binding's.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import eco.tachyon.android.R;
import eco.tachyon.android.widgets.swipe_refresh.PmLikedSwipeRefreshLayout;

/**
 * Binding of fragment_subscrip_main with no variables and no expressions: the subscribe bar include and the views found by id.
 */
public class FragmentSubscripMainBindingImpl extends FragmentSubscripMainBinding {
    /**
     * Sized to the eight binding slots; only slot 0, the root, contains an include.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);

    public static final SparseIntArray VIEW_IDS;

    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    public long mDirtyFlags = -1;

    static {
        // The pay bar include sits inside slot 0, the root, and its binding lands in slot 1 of the
        // array that mapBindings returns.
        INCLUDES.setIncludes(0, new String[]{"include_pay_order"}, new int[]{1}, new int[]{R.layout.include_pay_order});
        VIEW_IDS = new SparseIntArray();
        // Each id puts a view into its slot, here 2 to 7, in the order the superclass constructor
        // takes them.
        VIEW_IDS.put(R.id.swipe_refresh, 2);
        VIEW_IDS.put(R.id.tv_free_day, 3);
        VIEW_IDS.put(R.id.tv_price, 4);
        VIEW_IDS.put(R.id.rv_plan, 5);
        VIEW_IDS.put(R.id.rv_privilege, 6);
        VIEW_IDS.put(R.id.tv_privacy_policy, 7);
    }

    public FragmentSubscripMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the layout once and returns the 8 slots that the private constructor
        // casts: slot 0 is the root, 1 the pay bar binding, and 2 to 7 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    private FragmentSubscripMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (IncludePayOrderBinding) bindings[1], (PmLikedSwipeRefreshLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (RecyclerView) bindings[5], (RecyclerView) bindings[6], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Registers the pay bar as a child binding, so a rebind the pay bar requests is routed
        // through this binding.
        setContainedBinding(this.subscribeBar);
        // Lets the binding be found again from the root view through the data binding tag.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks this binding and the pay bar dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so an invalidateAll on another thread
        // sets them again for the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the pay bar's pending bindings in the same pass, so both update together.
        executeBindingsOn(subscribeBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding's own flags are clear, the answer rests on the pay bar.
        if (subscribeBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only dirty bit this binding keeps.
            mDirtyFlags = 0x1L;
        }
        subscribeBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the pay bar observes LiveData under the same lifecycle.
        subscribeBar.setLifecycleOwner(lifecycleOwner);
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
