package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Iterator;

/**
 * Paints a band behind the year cells covered by each selected date range.
 */
public class CalendarItemDecoration extends RecyclerView.ItemDecoration {
    public final Calendar endCalendar = CalendarUtils.newCalendar();
    public final CalendarHost calendarHost;
    public final Calendar startCalendar = CalendarUtils.newCalendar();

    public CalendarItemDecoration(CalendarHost calendarHost2) {
        this.calendarHost = calendarHost2;
    }

    @Override
    public void e(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        if ((recyclerView.getAdapter() instanceof DateAdapter) && (recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            DateAdapter dateAdapter = (DateAdapter) recyclerView.getAdapter();
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            for (Iterator iterator = this.calendarHost.selector.getRanges().iterator(); iterator.hasNext(); ) {
                DateRange dateRange = (DateRange) iterator.next();
                Object start = dateRange.start;
                // Ranges missing a start or an end draw nothing.
                if (start != null && dateRange.end != null) {
                    this.startCalendar.setTimeInMillis((Long) start);
                    this.endCalendar.setTimeInMillis((Long) dateRange.end);
                    // get(1) is Calendar.YEAR, so a range maps to the adapter positions of its
                    // first and last year.
                    int o = dateAdapter.getPositionForYear(this.startCalendar.get(1));
                    int o2 = dateAdapter.getPositionForYear(this.endCalendar.get(1));
                    View t = gridLayoutManager.t(o);
                    View t2 = gridLayoutManager.t(o2);
                    int i = gridLayoutManager.H;
                    // Positions are divided by H to give row indices, e.g. positions 4 and 10 with
                    // H 3 give rows 1 and 3.
                    int i2 = o / i;
                    int i3 = o2 / i;
                    for (int i4 = i2; i4 <= i3; i4++) {
                        // Each row is measured from its first position; rows whose view is null
                        // are skipped.
                        View t3 = gridLayoutManager.t(gridLayoutManager.H * i4);
                        if (t3 != null) {
                            // The band is inset vertically by the item style insets.
                            int top = t3.getTop() + this.calendarHost.style.itemStyle.insets.top;
                            int bottom = t3.getBottom() - this.calendarHost.style.itemStyle.insets.bottom;
                            // The first row starts at the centre of the start cell and later rows
                            // at the left edge. The last row ends at the centre of the end cell,
                            // and earlier rows run to the full width.
                            int left = i4 == i2 ? t.getLeft() + (t.getWidth() / 2) : 0;
                            int right;
                            if (i4 == i3) {
                                right = t2.getLeft() + (t2.getWidth() / 2);
                            } else {
                                right = recyclerView.getWidth();
                            }
                            canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, this.calendarHost.style.rangePaint);
                        }
                    }
                }
            }
        }
    }
}
