/*
 * Draws a line chart on a custom View: a dashed grid, two axes with arrow bitmaps, axis labels,
 * and each series as coloured dots joined by gray segments. layoutPlotArea, run from
 * onSizeChanged, measures the Y labels and sets xStep, yStep and plotRect. onDraw then reads those
 * fields together with the public xAxis, yAxis and lineSeries lists. Axis entries are placed one
 * step apart on screen by list index, whatever their count values, and each data point is placed
 * by locating it between neighbouring axis counts. One Paint is shared by every drawing step, so
 * each step sets the colour, style and width it needs before drawing.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.DensityUtils;

/**
 * Line chart with a dashed grid, arrowed axes, axis labels and data series drawn as connected points.
 */
public final class TyLineChartView extends View {
    public TyLineChartView(Context context, AttributeSet attributes, int style) {
        super(context, attributes, style);
    }

    public TyLineChartView(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public TyLineChartView(Context context) {
        this(context, null);
    }

    // Arrow image drawn at the ends of the axes, as a data URI
    public final String arrowImageData = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAA8AAAAPCAYAAAA71pVKAAAAAXNSR0IArs4c6QAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAD6ADAAQAAAABAAAADwAAAAAHNtsJAAAApElEQVQoFY3SOxLCIBSF4RAt0riBLNAtxNK1uCo6ZmjtoYABQ8bDyOMYaCju/eejYJr+HCnlppRa2MrMBlrrVQjxdM7d2Q6NjTFbjHEJIVC9G39ViCvTuzFUPJfpTVyp6Lt6E9cq6p5exERF3+hFzFTUtZ7jExV9oef4TEX9qx/xoIo+60c8qqKGfkmq9/61D64YDty3/eu+Z2vtI/3hgaBYSfoHZkKMOEkrmcsAAAAASUVORK5CYII=";

    /**
     * These sizes are converted from dp once, when the view is constructed.
     */
    public final float gridStrokeWidth = DensityUtils.floatDpToPx(0.5F);
    public final float lineStrokeWidth = DensityUtils.floatDpToPx(1F);
    public final float textSize = DensityUtils.dpToPxCeil(10);
    public final float labelMargin = DensityUtils.dpToPxCeil(10);
    public final float labelPadding = DensityUtils.dpToPxCeil(10);

    /**
     * Screen distance between neighbouring axis entries. They are set only by layoutPlotArea and
     * stay 0 until the first size change.
     */
    public float xStep;
    public float yStep;

    /**
     * Callers fill these lists directly. When any series has points, each axis needs at least two
     * entries, because computeAxisStep reads a pair of entries.
     */
    public final List<LineAxis> xAxis = new ArrayList<>();
    public final List<LineAxis> yAxis = new ArrayList<>();
    public final List<LineSeries> lineSeries = new ArrayList<>();

    /**
     * Area of the plot; the axes run along its left and bottom edges.
     * This is used to draw coordinates and line chunks for points.
     */
    public final RectF plotRect = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        // isInEditMode is true only in the layout editor preview, so the sample axes and four
        // series appear there and never at run time.
        if (isInEditMode()) {
            // The first X entry has a blank label, so no text is drawn at the origin, but its grid
            // line is still drawn.
            xAxis.addAll(Arrays.asList(
                new LineAxis("", 0), new LineAxis("1", 1), new LineAxis("2", 2),
                new LineAxis("3", 3), new LineAxis("4", 4), new LineAxis("5", 5),
                new LineAxis("6", 6)));

            yAxis.addAll(Arrays.asList(
                new LineAxis("0", 0), new LineAxis("100", 100), new LineAxis("200", 200),
                new LineAxis("300", 300), new LineAxis("400", 400), new LineAxis("500", 500),
                new LineAxis("600", 600)));

            lineSeries.addAll(Arrays.asList(
                new LineSeries(Color.RED, "Demo", Arrays.asList(
                    new DataPoint(0, 300), new DataPoint(1, 200),
                    new DataPoint(2, 100), new DataPoint(3, 0))),
                new LineSeries(Color.GREEN, "Demo", Arrays.asList(
                    new DataPoint(0, 300), new DataPoint(1, 400),
                    new DataPoint(2, 500), new DataPoint(3, 400))),
                new LineSeries(Color.BLUE, "Demo", Arrays.asList(
                    new DataPoint(3, 0), new DataPoint(4, 100),
                    new DataPoint(5, 200), new DataPoint(6, 300))),
                new LineSeries(Color.YELLOW, "Demo", Arrays.asList(
                    new DataPoint(3, 400), new DataPoint(4, 500),
                    new DataPoint(5, 400), new DataPoint(6, 300)))));

            postInvalidate();
        }
    }

    /**
     * Draw the dashed grid, the X and Y axis with their arrows and labels,
     * then each series as points connected by lines.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Grid lines are semi-transparent white, drawn as 2dp dashes with 2dp gaps.
        paint.setColor(0x88FFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(gridStrokeWidth);

        // These are interval counts, one less than the number of entries with drawLine set. They
        // set how far each grid line reaches across the other axis.
        final int xStepNum = getXNum();
        final int yStepNum = getYNum();


        // Grid line i sits i steps from the origin, counted over every entry, so an entry with
        // drawLine false leaves a gap without shifting the lines after it.
        for (int i = 0; i < xAxis.size(); i++) {
            float xOffset = (i) * xStep;

            if (xAxis.get(i).drawLine) {
                drawDashedLine(canvas, plotRect.left + xOffset,
                    plotRect.bottom - (yStep * yStepNum),
                    plotRect.left + xOffset,
                    plotRect.bottom,
                    DensityUtils.dpToPxCeil(2),
                    DensityUtils.dpToPxCeil(2),
                    paint);
            }
        }

        for (int i = 0; i < yAxis.size(); i++) {
            float yOffset = i * yStep;

            if (yAxis.get(i).drawLine) {
                drawDashedLine(canvas, plotRect.left, plotRect.bottom - yOffset,
                    plotRect.left + (xStep * xStepNum),
                    plotRect.bottom - yOffset,
                    DensityUtils.dpToPxCeil(2),
                    DensityUtils.dpToPxCeil(2),
                    paint);
            }
        }

        paint.setColor(0xFFD8D8D8);
        paint.setStrokeWidth(lineStrokeWidth);
        //Clear path effect for lines
        paint.setPathEffect(null);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Keep only the Base64 payload after the data URI header
        String base64String = CollectionsKt.last(StringsKt.split(arrowImageData, new String[]{","}, false, 0));
        // The bitmap is decoded again on every draw. Flag 0 is Base64.DEFAULT.
        byte[] arrowBytes = Base64.decode(base64String, 0);
        Bitmap arrow = BitmapFactory.decodeByteArray(arrowBytes, 0, arrowBytes.length);

        // The X axis stops half an arrow short of plotRect.right, so it ends under the arrow
        // bitmap. The Y axis runs past plotRect.top to the top edge of the view.
        canvas.drawLine(plotRect.left, plotRect.bottom, plotRect.right - arrow.getWidth() / 2F, plotRect.bottom, paint);
        canvas.drawLine(plotRect.left, plotRect.bottom, plotRect.left, 0F, paint);

        canvas.save();
        // Centres the top arrow horizontally on the Y axis, at the top of the view.
        canvas.translate(plotRect.left - arrow.getWidth() / 2, 0);
        canvas.drawBitmap(arrow, 0, 0, paint);
        canvas.restore();

        canvas.save();
        // Puts the right arrow's right edge at plotRect.right, centres it vertically on the X
        // axis, then turns it 90° clockwise about its own centre.
        canvas.translate(plotRect.right - arrow.getWidth(), plotRect.bottom - arrow.getHeight() / 2);
        canvas.rotate(90F, arrow.getWidth() / 2F, arrow.getHeight() / 2F);
        canvas.drawBitmap(arrow, 0, 0, paint);
        canvas.restore();


        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        for (int index = 0; index < xAxis.size(); index++) {
            LineAxis it = xAxis.get(index);
            if (!StringsKt.isBlank(it.label)) {
                // X labels are centred on their grid position and sit labelMargin below the axis.
                // With alignV 1, the baseline drops by the full ascent plus descent.
                drawAlignedText(it.label,
                    plotRect.left + (index) * xStep,
                    plotRect.bottom + labelMargin,
                    paint, canvas, 0.5F, 1F);
            }
        }

        for (int index = 0; index < yAxis.size(); index++) {
            LineAxis it = yAxis.get(index);
            if (!StringsKt.isBlank(it.label)) {
                // Y labels end labelPadding left of the axis and are roughly centred vertically on
                // their grid line.
                drawAlignedText(it.label,
                    plotRect.left - labelPadding,
                    plotRect.bottom - index * yStep,
                    paint, canvas, 1F, 0.5F);
            }
        }

        // These sizes are raw pixels, not dp: 3 px for the connecting lines and an 8 px radius for
        // the dots.
        paint.setStrokeWidth(3F);
        for (LineSeries series : lineSeries) {
            // -1 marks that no earlier point of this series has been drawn yet.
            float prevX = -1F;
            float prevY = -1F;
            for (DataPoint point : series.data) {
                // First axis value that is not below the point, or the last one
                int xAxisIndex = -1;
                // With X counts 0..6, x = 4 matches index 4. For x = 9, no count is at least 9, so
                // the last index, 6, is used.
                for (int valueIndex = 0; valueIndex < xAxis.size(); valueIndex++) {
                    if (point.x <= xAxis.get(valueIndex).count) {
                        xAxisIndex = valueIndex;
                        break;
                    }
                }
                if (xAxisIndex == -1) {
                    xAxisIndex = xAxis.size() - 1;
                }

                int yAxisIndex = -1;
                for (int valueIndex = 0; valueIndex < yAxis.size(); valueIndex++) {
                    if (point.y <= yAxis.get(valueIndex).count) {
                        yAxisIndex = valueIndex;
                        break;
                    }
                }
                if (yAxisIndex == -1) {
                    yAxisIndex = yAxis.size() - 1;
                }

                // Offset from the matched entry, in steps. With Y counts 0,100,...,600 and y=250,
                // the match is 300 at index 3, the offset is (250-300)/100 = -0.5, and the point
                // lands 2.5 steps above the bottom. A value past the last entry extrapolates using
                // the last interval.
                // The offset is scaled by the interval ending at the match.
                float x = plotRect.left + (xAxisIndex + (((float) (point.x - xAxis.get(xAxisIndex).count)) / computeAxisStep(Math.max(xAxisIndex - 1, 0), xAxis))) * xStep;
                // Screen Y grows downward, so the step count is subtracted from plotRect.bottom.
                float y = (plotRect.bottom - (yAxisIndex + (((float) (point.y - yAxis.get(yAxisIndex).count)) / computeAxisStep(Math.max(yAxisIndex - 1, 0), yAxis))) * yStep);

                // From the second point on, the gray segment is drawn first and the previous dot
                // is painted again on top, so each segment runs under the dots at both of its
                // ends.
                if (prevX != -1F) {
                    paint.setColor(0xFFD8D8D8);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(prevX, prevY, x, y, paint);
                    paint.setColor(series.color);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(prevX, prevY, 8F, paint);
                }

                // Colour and style are set again here because the branch above runs only after the
                // first point.
                paint.setColor(series.color);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, 8F, paint);
                prevX = x;
                prevY = y;
            }
        }
    }

    /**
     * Execute main positioning of the plotting rectangle.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        layoutPlotArea(w, h);
    }

    /**
     * Steps and plotRect are computed only here, from the axis lists as they stand at that moment.
     * Later edits to xAxis or yAxis affect layout only when this runs again.
     */
    public final void layoutPlotArea(int width, int height) {
        paint.setTextSize(textSize);

        List<String> labels = new ArrayList<>(yAxis.size());
        for (LineAxis it : yAxis) {
            labels.add(it.label);
        }

        List<Rect> labelBoundsList = new ArrayList<>(labels.size());
        for (String text : labels) {
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            labelBoundsList.add(bounds);
        }

        // Widest Y label, the first one on ties
        Rect labelBounds = null;
        // The comparison is strict, so on equal widths the first label is kept. An empty yAxis
        // falls back to an empty Rect below.
        for (Rect bounds : labelBoundsList) {
            if (labelBounds == null || labelBounds.width() < bounds.width()) {
                labelBounds = bounds;
            }
        }

        if (labelBounds == null) {
            labelBounds = new Rect();
        }

        // The plot starts right of the widest Y label plus 1.2 label margins. The band below the X
        // axis uses that same label's height plus 1.2 paddings.
        float left = 0 + labelBounds.width() + labelMargin * 1.2F;
        float labelHeight = labelPadding * 1.2F + labelBounds.height();
        float bottom = (height) - labelHeight;
        int xStepNum = getXNum();
        int yStepNum = getYNum();
        // xNum + 1.5 steps fill the width right of left, leaving 1.5 steps past the last grid
        // line. yNum + 2 steps fill the height above the label band, leaving two spare steps above
        // the grid. Example: width 400, left 40 and seven drawn X entries give xNum 6 and xStep
        // 360 / 7.5 = 48, so plotRect.right is 40 + 48 × 7.5 = 400.
        xStep = (width - (0 + left)) / (xStepNum + 1.5F);
        yStep = (height - (labelHeight + 0)) / (yStepNum + 2F);
        plotRect.set(left, bottom - (yStep * yStepNum), left + (xStep * xStepNum) + (xStep * 1.5F), bottom);
    }

    /**
     * Counts X entries with drawLine set and subtracts one, giving the number of intervals. An
     * empty list gives -1.
     */
    private int getXNum() {
        int count = 0;
        for (LineAxis it : xAxis) {
            if (it.drawLine) {
                count++;
            }
        }
        return count - 1;
    }

    private int getYNum() {
        int count = 0;
        for (LineAxis it : yAxis) {
            if (it.drawLine) {
                count++;
            }
        }
        return count - 1;
    }

    /**
     * Returns the count difference of the entry pair that starts at offset. The start is clamped
     * so the pair stays inside the list: with 7 entries, offset 6 uses entries 5 and 6. Each call
     * is logged at debug level.
     */
    public final long computeAxisStep(int offset, List<LineAxis> values) {
        int intervalStart = (offset < values.size() - 1) ? offset : values.size() - 2;

        long delta = values.get(intervalStart + 1).count - values.get(intervalStart).count;

        Log.d(
            "TyLineChartView",
            "drawValue:" + offset + "," + intervalStart + "," + delta + "," + values.size() + "," + values.get(intervalStart + 1).count + "," + values.get(intervalStart).count
        );

        return delta;
    }

    public final Path path = new Path();

    public final void drawDashedLine(Canvas c, float x0, float y0, float x1, float y1, float dashSize, float gapSize, Paint p) {
        float dX = x1 - x0;
        float dY = y1 - y0;

        float dist = (float) Math.sqrt(dX * dX + dY * dY);

        // When dX is 0, dY / dX is an infinity and atan returns ±π/2, so vertical lines still
        // work. Both calls in onDraw pass lines that run rightward or downward, which fall within
        // atan's range.
        float angle = (float) Math.atan(dY / dX);
        float sin = (float) Math.sin(angle);
        float cos = (float) Math.cos(angle);

        // The shared path is reset here so that one call's dashes never carry into the next.
        path.reset();
        path.moveTo(x0, y0);

        float lastX = x0;
        float lastY = y0;

        // Example: with dist 10, dash 2 and gap 2, the dashes cover 0–2, 4–6 and 8–10, and the
        // loop stops at 12. The last dash can run up to one dashSize past the end. A zero-length
        // line adds no dashes.
        while (Math.sqrt(Math.pow(lastX - x0, 2.0) + Math.pow(lastY - y0, 2.0)) < dist) {
            lastX += cos * dashSize;
            lastY += sin * dashSize;

            path.lineTo(lastX, lastY);

            lastX += cos * gapSize;
            lastY += sin * gapSize;

            path.moveTo(lastX, lastY);
        }

        c.drawPath(path, p);
    }

    /**
     * Shifts the text left by alignH of its width, so 0 starts the text at x, 0.5 centres it and 1
     * ends it at x. It also moves the baseline by alignV of ascent plus descent; that sum is
     * negative, so 0.5 roughly centres the glyphs on y.
     */
    private static void drawAlignedText(
        String text,
        float x,
        float y,
        Paint paint,
        Canvas canvas,
        float alignH,
        float alignV
    ) {
        float h = paint.measureText(text) * alignH;
        float v = (paint.ascent() + paint.descent()) * alignV;

        canvas.drawText(text, x - h, y - v, paint);
    }

    /**
     * One data point in axis units, with whole-number coordinates that are compared against
     * LineAxis.count.
     */
    public static final class DataPoint {
        public final long x;
        public final long y;

        public DataPoint(long x, long y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;

            if (!(other instanceof DataPoint)) return false;

            if (!(this.x == ((DataPoint) other).x)) return false;
            if (!(this.y == ((DataPoint) other).y)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = Long.hashCode(this.x);
            result = 31 * result + Long.hashCode(this.y);
            return result;
        }

        @Override
        public String toString() {
            return "Value(x=" + this.x + ", y=" + this.y + ')';
        }
    }

    /**
     * One axis entry: label is drawn at the entry's index position, count is the axis value there,
     * and drawLine decides whether the entry gets a grid line and counts toward the step totals.
     */
    public static final class LineAxis {
        public final String label;
        public final long count;
        public final boolean drawLine;

        public LineAxis(String label, long count, boolean drawLine) {
            this.label = label;
            this.count = count;
            this.drawLine = drawLine;
        }

        /**
         * drawLine defaults to true.
         */
        public LineAxis(String label, long count) {
            this(label, count, true);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;

            if (!(other instanceof LineAxis)) return false;

            if (!Intrinsics.areEqual(this.label, ((LineAxis) other).label)) return false;
            if (!(this.count == ((LineAxis) other).count)) return false;
            if (!(this.drawLine == ((LineAxis) other).drawLine)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = this.label.hashCode();

            result = 31 * result + Long.hashCode(this.count);
            result = 31 * result + (this.drawLine ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Axis(label=" + this.label + ", count=" + this.count + ", drawLine=" + this.drawLine + ')';
        }
    }

    /**
     * One series: color fills its dots, and its points are drawn and joined in list order.
     */
    public static final class LineSeries {
        public final int color;
        public final String label;
        public final List<DataPoint> data;

        public LineSeries(int color, String label, List<DataPoint> data) {
            this.color = color;
            this.label = label;
            this.data = data;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;

            if (!(other instanceof LineSeries)) return false;

            if (!(this.color == ((LineSeries) other).color)) return false;
            if (!Intrinsics.areEqual(this.label, ((LineSeries) other).label)) return false;
            if (!Intrinsics.areEqual(this.data, ((LineSeries) other).data)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = this.color;
            result = 31 * result + this.label.hashCode();
            result = 31 * result + this.data.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Line(color=" + this.color + ", label=" + this.label + ", data=" + this.data + ')';
        }
    }
}
