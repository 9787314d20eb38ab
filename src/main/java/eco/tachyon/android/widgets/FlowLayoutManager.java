package eco.tachyon.android.widgets;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.SmoothScroller;

/**
 * 流式布局
 */
public class FlowLayoutManager extends RecyclerView.o implements RecyclerView.y.b_2 {
    /**
     * Bundle keys shared by B0 and A0. Both must use the same pair, or the restored values read
     * back as 0.
     */
    private static final String TAG_FIRST_ITEM_ADAPTER_INDEX = "TAG_FIRST_ITEM_ADAPTER_INDEX";//保存的第一个itemIndex
    private static final String TAG_FIRST_LINE_START_POSITION = "TAG_FIRST_LINE_START_POSITION";//保存的第一行的开始位置
    /**
     * -1 is reserved to mean "start unknown". O0 sets it and v0 checks for it.
     */
    public int firstLineStartPosition = 0;//第一行显示item的x坐标
    public int firstItemAdapterIndex = 0;//当前布局中第一个item是第几个位置

    @Override
    public RecyclerView.p u() {
        return new RecyclerView.p(-2, -2);
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public Parcelable B0() {
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_FIRST_ITEM_ADAPTER_INDEX, firstItemAdapterIndex);
        bundle.putInt(TAG_FIRST_LINE_START_POSITION, firstLineStartPosition);
        return bundle;
    }

    @Override
    public void A0(Parcelable parcelable) {
        // The cast assumes the Parcelable is the Bundle built by B0. A missing key restores as 0.
        Bundle bundle = (Bundle) parcelable;
        firstItemAdapterIndex = bundle.getInt(TAG_FIRST_ITEM_ADAPTER_INDEX);
        firstLineStartPosition = bundle.getInt(TAG_FIRST_LINE_START_POSITION);
    }

    @Override
    public void v0(RecyclerView.v recycler, RecyclerView.z state) {
        if (firstLineStartPosition == -1) {
            throw null;
        }
        q(recycler);
        throw null;
    }

    @Override
    public PointF a(int targetPosition) {
        final int itemCount = y();
        if (itemCount == 0) {
            return null;
        }
        final int direction = targetPosition < Q(x(0)) ? -1 : 1;
        return new PointF(direction, 0);
    }

    @Override
    public int N0(int dx, RecyclerView.v recycler, RecyclerView.z state) {
        // With no children or no movement, 0 is reported as consumed.
        if (y() <= 0 || dx == 0) {
            return 0;
        }
        if (dx > 0) {
            throw null;
        }
        throw null;
    }

    @Override
    public int P0(int dy, RecyclerView.v recycler, RecyclerView.z state) {
        if (y() <= 0 || dy == 0) {
            return 0;
        }
        if (dy > 0) {
            throw null;
        }
        throw null;
    }

    @Override
    public void O0(int position) {
        // When I() is 0 the upper bound becomes -1, so every position is dropped.
        if (position < 0 || position > I() - 1) {
            //超出范围的话，不处理；
            return;
        }
        firstItemAdapterIndex = position;
        firstLineStartPosition = -1;//表示下次onLayoutChildren时，位置未知;
        L0();
    }

    @Override
    public void Y0(RecyclerView recyclerView, RecyclerView.z state, int position) {
        RecyclerView.y topSnapSL = new SmoothScroller(recyclerView.getContext());
        topSnapSL.a = position;
        Z0(topSnapSL);
    }

}
