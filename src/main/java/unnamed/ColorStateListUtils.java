/*
 * Builds ripple color lists from a source ColorStateList and checks ripple colors for misuse.
 * createRippleColorStateList samples the source at fixed state combinations through
 * getRippleColor. On Lollipop and later, getRippleColor doubles each sampled alpha up to 255 and
 * the result has two rows; earlier versions keep the samples unchanged over ten rows.
 * validateRippleColor turns null into a transparent list, and on LOLLIPOP_MR1 through O_MR1 it
 * logs a warning when the default color is transparent but the enabled-pressed color is not.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public class ColorStateListUtils {

  /**
   * Computed once at class load; it selects both the two-row ripple layout and the alpha doubling.
   */
  public static final boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

  public static final int[] STATE_PRESSED = new int[] {android.R.attr.state_pressed};
  public static final int[] STATE_HOVERED_FOCUSED =
      new int[] {android.R.attr.state_hovered, android.R.attr.state_focused};
  public static final int[] STATE_FOCUSED = new int[] {android.R.attr.state_focused};
  public static final int[] STATE_HOVERED = new int[] {android.R.attr.state_hovered};
  public static final int[] STATE_SELECTED_PRESSED =
      new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
  public static final int[] STATE_SELECTED_HOVERED_FOCUSED =
      new int[] {
        android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused
      };
  public static final int[] STATE_SELECTED_FOCUSED =
      new int[] {android.R.attr.state_selected, android.R.attr.state_focused};
  public static final int[] STATE_SELECTED_HOVERED =
      new int[] {android.R.attr.state_selected, android.R.attr.state_hovered};
  public static final int[] STATE_SELECTED = new int[] {android.R.attr.state_selected};
  public static final int[] STATE_ENABLED_PRESSED =
      new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};

  public static final String TAG = ColorStateListUtils.class.getSimpleName();

  /**
   * Row order matters because ColorStateList returns the first row whose states are all present,
   * and StateSet.NOTHING matches everything, so it must come last. On Lollipop, a selected view
   * gets the selected-pressed sample and any other view gets the pressed sample.
   */
  public static ColorStateList createRippleColorStateList(ColorStateList colorStateList) {
    if (isLollipop) {
      return new ColorStateList(
          new int[][] {STATE_SELECTED, StateSet.NOTHING},
          new int[] {
            getRippleColor(colorStateList, STATE_SELECTED_PRESSED),
            getRippleColor(colorStateList, STATE_PRESSED)
          });
    } else {
      // Before Lollipop, each selected or plain interaction state gets its own row. The bare
      // selected row and the final catch-all row are 0, fully transparent, so no ripple color
      // shows without a press, hover or focus.
      return new ColorStateList(
          new int[][] {
            STATE_SELECTED_PRESSED,
            STATE_SELECTED_HOVERED_FOCUSED,
            STATE_SELECTED_FOCUSED,
            STATE_SELECTED_HOVERED,
            STATE_SELECTED,
            STATE_PRESSED,
            STATE_HOVERED_FOCUSED,
            STATE_FOCUSED,
            STATE_HOVERED,
            StateSet.NOTHING
          },
          new int[] {
            getRippleColor(colorStateList, STATE_SELECTED_PRESSED),
            getRippleColor(colorStateList, STATE_SELECTED_HOVERED_FOCUSED),
            getRippleColor(colorStateList, STATE_SELECTED_FOCUSED),
            getRippleColor(colorStateList, STATE_SELECTED_HOVERED),
            0,
            getRippleColor(colorStateList, STATE_PRESSED),
            getRippleColor(colorStateList, STATE_HOVERED_FOCUSED),
            getRippleColor(colorStateList, STATE_FOCUSED),
            getRippleColor(colorStateList, STATE_HOVERED),
            0
          });
    }
  }

  /**
   * A null list yields 0. Example on Lollipop or later: a sampled alpha of 64 becomes 128, while
   * an alpha of 200 becomes 255 instead of 400.
   */
  public static int getRippleColor(ColorStateList colorStateList, int[] stateSet) {
    final int colorInt;
    if (colorStateList != null) {
      // The list's default color is the fallback when none of its rows matches stateSet.
      colorInt = colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor());
    } else colorInt = 0;
    if (isLollipop) {
      // doubles the alpha, capped at fully opaque
      return ColorUtils.setAlphaComponent(
          colorInt, Math.min(Color.alpha(colorInt) * 2, 255));
    } else {
      return colorInt;
    }
  }

  public static ColorStateList validateRippleColor(ColorStateList colorStateList) {
    if (colorStateList == null) return ColorStateList.valueOf(0);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
      int defaultColor = colorStateList.getDefaultColor();
      if (Color.alpha(defaultColor) == 0
              && Color.alpha(colorStateList.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
        Log.w(
                TAG,
                "Use a non-transparent color for the default color as it will be used to finish"
                        + " ripple animations.");
      }
    }

    return colorStateList;
  }

  /**
   * Returns true only when the array holds state_enabled plus at least one of focused, pressed or
   * hovered, which all set the same flag; an empty array gives false.
   */
  public static boolean hasEnabledAndFocusedState(int[] stateSet) {
    boolean hasEnabledState = false;
    boolean hasFocusedState = false;
    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) hasEnabledState = true;
      else if (state == android.R.attr.state_focused
              || state == android.R.attr.state_pressed
              || state == android.R.attr.state_hovered) hasFocusedState = true;
    }
    return hasEnabledState && hasFocusedState;
  }
}
