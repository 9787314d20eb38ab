/*
 * Draws a flat horizontal progress bar. The whole view is first filled with the background colour.
 * A left-aligned rectangle, whose share of the view width is progress over max, is then painted
 * over it in the progress colour. Colours, progress and max come from XML attributes, and
 * setProgress changes the value and asks for a redraw.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import eco.tachyon.android.R;

public class RectProgressBar extends View {
	public int progressColor;
	public int backgroundColor;
	public float progress;
	public int max;
	public RectF rect;
	public Paint paint;

	public RectProgressBar(Context context) {
		this(context, null);
	}
	public RectProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public RectProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// These defaults are overwritten just below by the attribute values, whose own fallbacks
		// are white and 100.
		progressColor = -256;
		backgroundColor = 0;
		progress = 0f;
		max = 100;
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RectProgressBar);
		backgroundColor = array.getColor(R.styleable.RectProgressBar_progressBackgroundColor, Color.WHITE);
		progressColor = array.getColor(R.styleable.RectProgressBar_progressForegroundColor, -11153696);
		progress = array.getFloat(R.styleable.RectProgressBar_currentProgress, 0f);
		max = array.getInteger(R.styleable.RectProgressBar_maxProgress, 100);
		array.recycle();

		rect = new RectF();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		rect.set(0, 0, getWidth(), getHeight());
		paint.setColor(backgroundColor);
		canvas.drawRect(rect, paint);
		// Example: width 200, progress 25 and max 100 give right = 50; the 1f forces float math.
		rect.right = 1f * getWidth() * progress / max;
		paint.setColor(progressColor);
		canvas.drawRect(rect, paint);
	}
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}
}
