/*
 * Lays out RecyclerView items for horizontal-only scrolling, and remembers which adapter item
 * comes first and the x position where the first line starts. Those two fields are the whole saved
 * state: onSaveInstanceState writes them to a Bundle and onRestoreInstanceState reads them back.
 * scrollToPosition changes the first item, marks the start as unknown and requests a layout, so
 * onLayoutChildren is the step that acts on it. smoothScrollToPosition hands a scroller to
 * RecyclerView, and computeScrollVectorForPosition tells which way to move along x.
 */
package eco.tachyon.android.widgets;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.SmoothScroller;

/**
 * 流式布局
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState. Both must use the same pair, or the restored values read
     * back as 0.
     */
    private static final String TAG_FIRST_ITEM_ADAPTER_INDEX = "TAG_FIRST_ITEM_ADAPTER_INDEX";//保存的第一个itemIndex
    private static final String TAG_FIRST_LINE_START_POSITION = "TAG_FIRST_LINE_START_POSITION";//保存的第一行的开始位置
    /**
     * -1 is reserved to mean "start unknown". scrollToPosition sets it and onLayoutChildren checks for it.
     */
    public int firstLineStartPosition = 0;//第一行显示item的x坐标
    public int firstItemAdapterIndex = 0;//当前布局中第一个item是第几个位置

    /**
     * Children with no layout params of their own get wrap-content width and height, so each item
     * is sized by its own content.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * Returning false here, with true above, means RecyclerView routes only horizontal scroll
     * deltas to this manager.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_FIRST_ITEM_ADAPTER_INDEX, firstItemAdapterIndex);
        bundle.putInt(TAG_FIRST_LINE_START_POSITION, firstLineStartPosition);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // The cast assumes the Parcelable is the Bundle built by onSaveInstanceState. A missing key restores as 0.
        Bundle bundle = (Bundle) parcelable;
        firstItemAdapterIndex = bundle.getInt(TAG_FIRST_ITEM_ADAPTER_INDEX);
        firstLineStartPosition = bundle.getInt(TAG_FIRST_LINE_START_POSITION);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (firstLineStartPosition == -1) {
            throw null;
        }
        // Moves every attached child to the scrap so the layout pass can reattach or recycle them.
        detachAndScrapAttachedViews(recycler);
        throw null;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Counts attached children, not adapter items; with none attached there is no reference
        // position, so null is returned.
        final int itemCount = getChildCount();
        if (itemCount == 0) {
            return null;
        }
        // Compares with the adapter position of the first attached child. If that is 10, a target
        // of 4 gives -1 (toward the start) and 15 gives 1; y stays 0 because only horizontal
        // scrolling is supported.
        final int direction = targetPosition < getPosition(getChildAt(0)) ? -1 : 1;
        return new PointF(direction, 0);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no children or no movement nothing is consumed, so 0 is returned.
        if (getChildCount() <= 0 || dx == 0) {
            return 0;
        }
        if (dx > 0) {
            throw null;
        }
        throw null;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() <= 0 || dy == 0) {
            return 0;
        }
        if (dy > 0) {
            throw null;
        }
        throw null;
    }

    @Override
    public void scrollToPosition(int position) {
        // When getItemCount() is 0 the upper bound becomes -1, so every position is dropped.
        if (position < 0 || position > getItemCount() - 1) {
            //超出范围的话，不处理；
            return;
        }
        // Example with 5 items: position 3 passes the range check and becomes the first item, and
        // the -1 start is what onLayoutChildren checks for on the layout that requestLayout
        // triggers.
        firstItemAdapterIndex = position;
        firstLineStartPosition = -1;//表示下次onLayoutChildren时，位置未知;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The target is set before startSmoothScroll, which hands the scroller to the RecyclerView
        // to run.
        RecyclerView.SmoothScroller smoothScroller = new SmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

}
