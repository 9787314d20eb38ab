/*
 * Locates and updates the shape, stroke and ripple layers inside a MaterialButton's LayerDrawable
 * background. Every getter digs the layer out of backgroundLayers again on each call, so
 * backgroundLayers must be assigned before setShapeAppearance or updateStroke can change anything.
 * Until then, those calls only store values or do nothing. The layer layout is read by position,
 * so a background arranged differently fails with ClassCastException.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

/**
 * 按钮背景辅助类
 * <p>
 * 管理 MaterialButton 背景图层中的形状、描边和水波纹图层。
 * Android 5.0+ 的背景图层使用 InsetDrawable 包装，低版本直接存放在 LayerDrawable 中。
 * </p>
 *
 */
public class ButtonBackgroundHelper {

    /**
     * 是否为 Android 5.0+
     * 该版本及以上背景图层以 InsetDrawable 包装
     */
    public static final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Supplies the theme that colorSurface is resolved from in updateStroke.
     */
    public final MaterialButton button;

    /**
     * 形状外观模型
     */
    public ShapeAppearanceModel shapeAppearance;

    public ColorStateList backgroundTint;

    public PorterDuff.Mode backgroundTintMode;

    /**
     * 边框颜色状态列表
     */
    public ColorStateList strokeColor;

    /**
     * 边框宽度
     */
    public int strokeWidth;

    public ColorStateList rippleColor;

    /**
     * 为 true 时描边图层使用 colorSurface 颜色，否则为透明
     */
    public boolean isStrokeColorSet = false;

    /**
     * 按钮背景图层
     */
    public LayerDrawable backgroundLayers;

    public Drawable rippleDrawable;

    public boolean isCheckable;

    public boolean isToggled = false;

    public boolean isOutlined = false;

    public int insetLeft;

    public int insetRight;

    public int insetTop;

    public int insetBottom;

    public int cornerRadius;

    /**
     * 构造函数
     *
     * @param button      关联的 MaterialButton
     * @param shapeAppearance 形状外观模型，用于定义按钮的形状和样式
     */
    public ButtonBackgroundHelper(@NonNull MaterialButton button, @NonNull ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * 获取水波纹图层
     *
     * @return MaterialRippleDrawable 实例，如果不存在返回 null
     */
    @Nullable
    public Shapeable getRippleLayer() {
        // With three or more layers the ripple is read from index 2. With exactly two it is read
        // from index 1. With zero or one layer, or no background, the result is null.
        if (backgroundLayers != null && backgroundLayers.getNumberOfLayers() > 1) {
            if (backgroundLayers.getNumberOfLayers() > 2) {
                return (Shapeable) backgroundLayers.getDrawable(2);
            } else {
                return (Shapeable) backgroundLayers.getDrawable(1);
            }
        }
        return null;
    }

    /**
     * 获取背景 Shape Drawable
     *
     * @return MaterialShapeDrawable 实例，如果不存在返回 null
     */
    @Nullable
    public MaterialShapeDrawable getBackgroundShapeDrawable() {
        return getShapeDrawable(false);
    }

    /**
     * 获取 Shape Drawable
     * 根据图层位置和 Android 版本返回对应的 MaterialShapeDrawable
     *
     * @param forStroke true 返回描边图层，false 返回背景图层
     * @return MaterialShapeDrawable 实例，如果不存在返回 null
     */
    @Nullable
    public final MaterialShapeDrawable getShapeDrawable(boolean forStroke) {
        // From Lollipop on, layer 0 is an InsetDrawable wrapping a LayerDrawable whose index 0 is
        // the stroke shape and index 1 the background shape. Earlier versions keep those two
        // shapes directly at indexes 0 and 1 of backgroundLayers.
        if (backgroundLayers != null && backgroundLayers.getNumberOfLayers() > 0) {
            if (isLollipopOrLater) {
                return (MaterialShapeDrawable)
                        ((LayerDrawable) ((InsetDrawable) backgroundLayers.getDrawable(0)).getDrawable())
                                .getDrawable(forStroke ? 0 : 1);
            } else {
                return (MaterialShapeDrawable) backgroundLayers.getDrawable(forStroke ? 0 : 1);
            }
        }
        return null;
    }

    @Nullable
    public final MaterialShapeDrawable getStrokeShapeDrawable() {
        return getShapeDrawable(true);
    }

    /**
     * Stores the model first, so it is kept even when no layers exist yet. It then pushes the
     * model to each of the background, stroke and ripple layers that is present.
     */
    public void setShapeAppearance(@Nullable ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        if (getBackgroundShapeDrawable() != null) {
            MaterialShapeDrawable backgroundShapeDrawable = getBackgroundShapeDrawable();
            backgroundShapeDrawable.setShapeAppearanceModel(shapeAppearance);
            // Forces a redraw, since changing the model alone does not repaint the drawable.
            backgroundShapeDrawable.invalidateSelf();
        }

        if (getStrokeShapeDrawable() != null) {
            MaterialShapeDrawable strokeShapeDrawable = getStrokeShapeDrawable();
            strokeShapeDrawable.setShapeAppearanceModel(shapeAppearance);
            strokeShapeDrawable.invalidateSelf();
        }

        if (getRippleLayer() != null) {
            getRippleLayer().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * The background shape gets the configured width and color. The separate stroke layer gets the
     * same width but is painted colorSurface or transparent, depending on isStrokeColorSet.
     */
    public final void updateStroke() {
        MaterialShapeDrawable backgroundShapeDrawable = getBackgroundShapeDrawable();
        MaterialShapeDrawable strokeShapeDrawable = getStrokeShapeDrawable();
        // Both getters check the same condition, so when the background shape is null the stroke
        // shape is null as well.
        if (backgroundShapeDrawable != null) {
            backgroundShapeDrawable.setStroke(strokeWidth, strokeColor);
            if (strokeShapeDrawable != null) {
                strokeShapeDrawable.setStroke(
                        strokeWidth,
                        isStrokeColorSet
                                ? MaterialColors.getColor(button, com.google.android.material.R.attr.colorSurface)
                                : Color.TRANSPARENT);
            }
        }
    }
}
