/*
 * Shows the receive fragment's address in a text view, centred under another view in a constraint
 * layout. It extends Kotlin's Lambda and implements Function1, so Kotlin code can pass it where a
 * one-argument function returning Unit is expected. The address is read each time invoke runs, not
 * when the object is built.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import dsl._ConstraintLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import eco.tachyon.android.R;

/**
 * Styles the given text view as a white 14sp light sans-serif label showing fragment.address, centred,
 * with a 10dp top margin.
 */
public final class AddressViewConfigurer extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * Id given to the styled view, so other views can be constrained against it.
     */
    public final int viewId;
    public final TransactionReceiveFragment fragment;
    public final _ConstraintLayout layout;
    /**
     * Id of the view that this one is placed below (the topToBottom anchor).
     */
    public final int leftTarget;

    @Override
    public Unit invoke(Object o) {
        // Any argument that is not an AppCompatTextView throws ClassCastException here.
        AppCompatTextView view = (AppCompatTextView) o;
        view.setId(viewId);
        view.setText(String.valueOf(fragment.getAddress()));
        view.setTextColor(view.getContext().getResources().getColor(R.color.white));
        view.setTextSize(14.0f);
        // Style 0 is Typeface.NORMAL, so the light weight comes from the family name alone.
        view.setTypeface(Typeface.create("sans-serif-light", 0));
        int leftTarget = this.leftTarget;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Existing ConstraintLayout params are reused. Otherwise new wrap-content (-2) params are
        // created.
        if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
            layoutParams = null;
        }
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        if (layoutParams2 == null) {
            layoutParams2 = new ConstraintLayout.LayoutParams(-2, -2);
        }
        layoutParams2.topMargin = DensityUtils.dpToPx(10);
        // 17 is Gravity.CENTER.
        view.setGravity(17);
        // Start and end both go to the parent, which centres the view horizontally; the centre
        // gravity then centres the text within it.
        layoutParams2.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams2.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams2.topToBottom = leftTarget;
        view.setLayoutParams(layoutParams2);
        return Unit.INSTANCE;
    }

    public AddressViewConfigurer(int viewId, TransactionReceiveFragment fragment, _ConstraintLayout layout, int leftTarget) {
        // The 1 is the lambda's arity and matches Function1's single parameter.
        super(1);
        this.viewId = viewId;
        this.fragment = fragment;
        this.layout = layout;
        this.leftTarget = leftTarget;
    }
}
