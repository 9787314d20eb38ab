/*
 * Data binding for a top-bar layout with two images and a right-hand text view, and no variables.
 * The constructor maps the view tree into an array through VIEW_ID_INDEX and hands the bound views
 * to the superclass. It then tags the root with this binding. With nothing observed, dirty
 * tracking is a single flag: invalidateAll sets it and executeBindings clears it without touching
 * any view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eco.tachyon.android.R;

public class IncludeTopBarBindingImpl extends IncludeTopBarBinding {
    public static final SparseIntArray VIEW_ID_INDEX;
    /**
     * Starts at -1 (all bits set), so hasPendingBindings is true even before the constructor's
     * invalidateAll runs.
     */
    public long mDirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_INDEX = sparseIntArray;
        // These fill indexes 1 to 3 of the mapBindings array. Index 0 is the root, which gives the
        // size of 4 passed in the public constructor.
        sparseIntArray.put(R.id.img_back, 1);
        sparseIntArray.put(R.id.img_icon, 2);
        sparseIntArray.put(R.id.tv_bar_right, 3);
    }

    public IncludeTopBarBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, VIEW_ID_INDEX));
    }

    private IncludeTopBarBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, 0, (ImageView) boundViews[1], (ImageView) boundViews[2], (TextView) boundViews[3]);
        ConstraintLayout constraintLayout = (ConstraintLayout) boundViews[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Returns true for any id without storing obj.
     */
    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
