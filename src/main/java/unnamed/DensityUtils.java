/*
 * Converts dp values to pixels using a shared static density. Density starts at 1, so results
 * equal the input until it is assigned.
 */
package unnamed;

/**
 * 分辨力工具类
 */
public final class DensityUtils {
    public static float density = 1f;

    public static int widthScale = 1;
    public static int heightScale = 1;
    public static int gridScale = 1;

    public static final int dpToPx(int dp) {
        // Rounds up. For example, with density 2.75, 10 dp gives 27.5, which becomes 28 px.
        return (int) Math.ceil(((dp * density)));
    }

    public static final float dpToPxFloat(int dp) {
        return ((dp * density));
    }

    public static final int floatDpToPx(float dp) {
        return (int) Math.ceil(((dp * density)));
    }
    public static final int dpToPxCeil(int dp) {
        return (int) Math.ceil(((dp * density)));
    }
}
