package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Every callback carries the input type, so touch and fling scrolls from one target are handled
 * separately. The later callbacks for a type follow only after onStartNestedScroll returned true
 * for that type. In onNestedPreScroll, consumed may be null, so it must be checked before writing.
 * Otherwise, horizontal consumption goes in consumed[0] and vertical in consumed[1]. The dx and dy
 * values are pixel deltas.
 */
public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {

    /**
     * Called when a descendant wants to start a nested scroll.
     *
     * @param child the child view that contains the target
     * @param target the view that wants to start the nested scroll
     * @param axes       Flags specifying the scroll axes.
     * @param type The type of input which cause this scroll event
     * @return true if this view wants to be the parent for the nested scroll event
     */
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type);

    /**
     * Called after this view accepted a nested scroll.
     *
     * @param child the child view that contains the target
     * @param target the view that started the nested scroll
     * @param axes Flags specifying the scroll axes.
     * @param type The type of input which cause this scroll event
     */
    public void onNestedScrollAccepted(View child, View target, int axes, int type);

    /**
     * Called when a nested scroll ends.
     *
     * @param target the view that started the nested scroll
     * @param type The type of input which cause this scroll event
     */
    public void onStopNestedScroll(View target, int type);

    /**
     * Called every time a scroll event happens on the target view.
     *
     * @param target the view in which the scroll has happened.
     * @param dxConsumed horizontal amount of the delta that the view consumed from the scroll gesture.
     * @param dyConsumed vertical amount of the delta that the view consumed from the scroll gesture.
     * @param dxUnconsumed horizontal amount of the delta that the view did not consume from
     *                     the scroll gesture.
     * @param dyUnconsumed vertical amount of the delta that the view did not consume from
     *                     the scroll gesture.
     * @param type The type of input which cause this scroll event
     */
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type);

    /**
     * Called before the target view consumes a scroll event.
     *
     * @param target the view in which the scroll has happened.
     * @param dx     horizontal scroll distance in pixels.
     * @param dy     vertical scroll distance in pixels.
     * @param consumed output parameter for the distances consumed by this view.
     * @param type The type of input which cause this scroll event
     */
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @Nullable int[] consumed, int type);
}
