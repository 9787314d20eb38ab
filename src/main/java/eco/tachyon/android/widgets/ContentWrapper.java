/*
 * Reports touch-downs and offers two searches of the view tree below a given view.
 * dispatchTouchEvent passes each down event, together with this layout, to
 * CommonUtils.runInBackground, then dispatches as usual. findFocusedEditText and
 * collectViewsWithTag only read the hierarchy.
 */
package eco.tachyon.android.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.TouchEventRunnable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 *   Frame layout that hands each touch-down event to a TouchEventRunnable.
 */
public final class ContentWrapper extends FrameLayout {
  public static final int DEFAULT_INDEX;
  public final Rect bounds = new Rect();
  public final int[] location = new int[2];

  static {
    DEFAULT_INDEX = 0;
  }

  public ContentWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  // Bit 2 of the mask drops the attribute set, bit 4 the default style.
  public ContentWrapper(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public ContentWrapper(Context context) {
    // Mask 6 sets both bits, giving no attributes and default style 0.
    this(context, null, 0, 6, null);
  }

  public ContentWrapper(Context context, AttributeSet attrs) {
    this(context, attrs, 0, 4, null);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Only ACTION_DOWN is handed on, and the event still goes through normal dispatch below.
      CommonUtils.runInBackground(new TouchEventRunnable(this, event));
    }
    return super.dispatchTouchEvent(event);
  }

  public final View findFocusedEditText(View view) {
    // Follows the chain of focused children and returns the first EditText on it. A group with no
    // focused child recurses on null, which fails both instanceof tests and yields null.
    if (view instanceof EditText) {
      return view;
    } else {
      return view instanceof ViewGroup
          ? this.findFocusedEditText(((ViewGroup) view).getFocusedChild()) : null;
    }
  }

  /**
   * Collects all descendants of the group whose tag equals the given one.
   */
  public final ArrayList<View> collectViewsWithTag(ViewGroup group, String tag) {
    ArrayList<View> views = new ArrayList<>();
    int childCount = group.getChildCount();
    // Depth first: a child group's matches come before the child itself, so A holding B (tag t)
    // holding C (tag t) gives [C, B]. The group passed in is never tested itself.
    for (int index = 0; index < childCount; index++) {
      View child = group.getChildAt(index);
      if (child instanceof ViewGroup) {
        views.addAll(collectViewsWithTag((ViewGroup) child, tag));
      }
      Object childTag = child.getTag();
      if (childTag != null && Intrinsics.areEqual(childTag, tag)) {
        views.add(child);
      }
    }
    return views;
  }
}
