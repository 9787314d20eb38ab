/*
 * Binds the normal top bar. One pass over the layout fills four slots: the root LinearLayout and
 * three child views. The superclass receives the three children, and this class keeps the root.
 * The layout has no variables or expressions, so a pass only clears the single dirty bit that
 * invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eco.tachyon.android.R;

/**
 * Binding of include_top_normal_bar with no variables and no expressions; it keeps only a single
 * dirty bit.
 */
public class IncludeTopNormalBarBindingImpl extends ToolbarBinding {
    public static final SparseIntArray VIEW_ID_INDEX;
    /**
     * Starts with all bits set, so the bar stays pending until its first pass.
     */
    public long mDirtyFlags = -1;
    /**
     * Comes from slot 0 of mapBindings; the cast requires the layout's root to be a LinearLayout.
     */
    public final LinearLayout rootLayout;

    static {
        // The three child views are found by id into slots 1 to 3; slot 0 holds the root layout.
        VIEW_ID_INDEX = new SparseIntArray();
        VIEW_ID_INDEX.put(R.id.img_left, 1);
        VIEW_ID_INDEX.put(R.id.tv_title, 2);
        VIEW_ID_INDEX.put(R.id.tv_bar_right, 3);
    }

    public IncludeTopNormalBarBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Four slots and no includes.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, VIEW_ID_INDEX));
    }

    private IncludeTopNormalBarBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, 0, (ImageView) boundViews[1], (TextView) boundViews[2], (TextView) boundViews[3]);
        rootLayout = (LinearLayout) boundViews[0];
        rootLayout.setTag(null);
        // Lets the binding be found again from its root view through the data binding tag.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading inside the lock pairs with the writes in invalidateAll and executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are bound, so no change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
