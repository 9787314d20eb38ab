/*
 * Holds four corner treatments, four corner sizes and four edge treatments. A model can be made
 * directly with defaults (rounded corners, size 0, plain edges) or through Builder.
 * builderFromAttributes reads the shapeAppearance and overlay ids from a view's attributes and
 * passes them to builderFromStyle. builderFromStyle resolves each corner's family and size,
 * falling back to the shared cornerFamily and cornerSize and then to the caller's default.
 * isRoundRect checks whether a model reduces to a plain rounded rectangle for given bounds.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;

import java.util.Objects;

/**
 * Model of a shape with 4 corners, their sizes, and 4 edges.
 */
public class ShapeAppearanceModel {

    /**
     * A corner size that is half of the shape's height.
     */
    public static final CornerSize HALF_CORNER_SIZE = new RelativeCornerSize(0.5f);

    /**
     * Defines the corner shape shown at the top-left of the shape
     */
    public CornerTreatment topLeftCorner;

    /**
     * Defines the corner shape shown at the top-right of the shape
     */
    public CornerTreatment topRightCorner;

    /**
     * Defines the corner shape shown at the bottom-right of the shape
     */
    public CornerTreatment bottomRightCorner;

    /**
     * Defines the corner shape shown at the bottom-left of the shape
     */
    public CornerTreatment bottomLeftCorner;

    /**
     * Sizes are resolved against bounds when they are used, so a relative size gives different
     * pixel values for different bounds.
     */
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;

    /**
     * Only an instance of exactly EdgeTreatment counts as a default edge in isRoundRect;
     * subclasses do not.
     */
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;

    /**
     * Copies references only, so the model and its builder share the same treatment and size
     * objects.
     */
    private ShapeAppearanceModel(Builder builder) {
        topLeftCorner = builder.topLeftCorner;
        topRightCorner = builder.topRightCorner;
        bottomRightCorner = builder.bottomRightCorner;
        bottomLeftCorner = builder.bottomLeftCorner;
        topLeftCornerSize = builder.topLeftCornerSize;
        topRightCornerSize = builder.topRightCornerSize;
        bottomRightCornerSize = builder.bottomRightCornerSize;
        bottomLeftCornerSize = builder.bottomLeftCornerSize;
        topEdge = builder.topEdge;
        rightEdge = builder.rightEdge;
        bottomEdge = builder.bottomEdge;
        leftEdge = builder.leftEdge;
    }

    public ShapeAppearanceModel() {
        topLeftCorner = new RoundedCornerTreatment();
        topRightCorner = new RoundedCornerTreatment();
        bottomRightCorner = new RoundedCornerTreatment();
        bottomLeftCorner = new RoundedCornerTreatment();

        topLeftCornerSize = new AbsoluteCornerSize(0);
        topRightCornerSize = new AbsoluteCornerSize(0);
        bottomRightCornerSize = new AbsoluteCornerSize(0);
        bottomLeftCornerSize = new AbsoluteCornerSize(0);

        topEdge = new EdgeTreatment();
        rightEdge = new EdgeTreatment();
        bottomEdge = new EdgeTreatment();
        leftEdge = new EdgeTreatment();
    }

    /**
     * Returns a new model and leaves this one unchanged; corner and edge treatments are carried
     * over by reference, and only the four sizes are replaced.
     */
    public ShapeAppearanceModel withCornerSize(float cornerSize) {
        return new Builder(this).setAllCornerSizes(cornerSize).build();
    }

    /**
     * Returns true if all edges are default edge treatments, all corner sizes are equal for the
     * given bounds and all corners are rounded.
     */
    public boolean isRoundRect(RectF bounds) {
        // Uses exact class equality, so any EdgeTreatment subclass fails this check.
        boolean areAllEdgesDefault =
                leftEdge.getClass().equals(EdgeTreatment.class)
                        && rightEdge.getClass().equals(EdgeTreatment.class)
                        && topEdge.getClass().equals(EdgeTreatment.class)
                        && bottomEdge.getClass().equals(EdgeTreatment.class);
        // Each size is resolved against the same bounds. For example, a RelativeCornerSize(0.5f)
        // and an AbsoluteCornerSize(20) both give 20 for bounds 40 px tall and count as equal.
        float topLeftCornerSize = this.topLeftCornerSize.getCornerSize(bounds);
        // Floats are compared with ==, so the resolved sizes must match exactly.
        boolean areAllCornerSizesEqual =
                topRightCornerSize.getCornerSize(bounds) == topLeftCornerSize
                        && bottomLeftCornerSize.getCornerSize(bounds) == topLeftCornerSize
                        && bottomRightCornerSize.getCornerSize(bounds) == topLeftCornerSize;
        // Unlike the edge check, instanceof also accepts subclasses of RoundedCornerTreatment.
        boolean areAllCornersRounded =
                (topRightCorner instanceof RoundedCornerTreatment)
                        && (topLeftCorner instanceof RoundedCornerTreatment)
                        && (bottomRightCorner instanceof RoundedCornerTreatment)
                        && (bottomLeftCorner instanceof RoundedCornerTreatment);
        return areAllEdgesDefault && areAllCornerSizesEqual && areAllCornersRounded;
    }

    /**
     * Builder class for building {@link ShapeAppearanceModel} instances.
     *
     * <p>Default parameter values are defined below:
     *
     * <p>Corner treatment: RoundedCornerTreatment
     *
     * <p>Corner size: 0 all around
     *
     * <p>Edge treatment: EdgeTreatment.
     */
    public static final class Builder {

        public CornerTreatment topLeftCorner;
        public CornerTreatment topRightCorner;
        public CornerTreatment bottomRightCorner;
        public CornerTreatment bottomLeftCorner;
        public CornerSize topLeftCornerSize;
        public CornerSize topRightCornerSize;
        public CornerSize bottomRightCornerSize;
        public CornerSize bottomLeftCornerSize;

        public EdgeTreatment topEdge;
        public EdgeTreatment rightEdge;
        public EdgeTreatment bottomEdge;
        public EdgeTreatment leftEdge;

        /**
         * Creates a builder with all parameters defaulted, see class documentation for details.
         */
        public Builder() {
            topLeftCorner = new RoundedCornerTreatment();
            topRightCorner = new RoundedCornerTreatment();
            bottomRightCorner = new RoundedCornerTreatment();
            bottomLeftCorner = new RoundedCornerTreatment();

            topLeftCornerSize = new AbsoluteCornerSize(0);
            topRightCornerSize = new AbsoluteCornerSize(0);
            bottomRightCornerSize = new AbsoluteCornerSize(0);
            bottomLeftCornerSize = new AbsoluteCornerSize(0);

            topEdge = new EdgeTreatment();
            rightEdge = new EdgeTreatment();
            bottomEdge = new EdgeTreatment();
            leftEdge = new EdgeTreatment();
        }

        /**
         * Creates a builder with all parameters copied from an existing shape appearance model.
         */
        public Builder(ShapeAppearanceModel other) {
            // Shares references with other, so setters here replace fields without touching
            // other's size objects.
            topLeftCorner = other.topLeftCorner;
            topRightCorner = other.topRightCorner;
            bottomRightCorner = other.bottomRightCorner;
            bottomLeftCorner = other.bottomLeftCorner;
            topLeftCornerSize = other.topLeftCornerSize;
            topRightCornerSize = other.topRightCornerSize;
            bottomRightCornerSize = other.bottomRightCornerSize;
            bottomLeftCornerSize = other.bottomLeftCornerSize;
            topEdge = other.topEdge;
            rightEdge = other.rightEdge;
            bottomEdge = other.bottomEdge;
            leftEdge = other.leftEdge;
        }

        // Always returns -1, whatever the corner treatment.
        public static float getCornerSize(CornerTreatment cornerTreatment) {
            // A null treatment fails both instanceof tests and also reaches return -1 without
            // throwing.
            if (cornerTreatment instanceof RoundedCornerTreatment) {
                Objects.requireNonNull((RoundedCornerTreatment) cornerTreatment);
                return -1;
            }
            if (cornerTreatment instanceof CutCornerTreatment) {
                Objects.requireNonNull((CutCornerTreatment) cornerTreatment);
            }
            return -1;
        }

        /**
         * Returns a new ShapeAppearanceModel instance built from the parameter values
         * configured for this builder.
         */
        public ShapeAppearanceModel build() {
            // The model copies the builder's current references, so changing the builder's fields
            // afterwards does not affect a model that is already built.
            return new ShapeAppearanceModel(this);
        }

        /**
         * Sets a pixel size to use for all the corners on this shape.
         */
        public Builder setAllCornerSizes(float cornerSize) {
            // Each corner gets its own AbsoluteCornerSize, replacing any relative size set before.
            topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
            topRightCornerSize = new AbsoluteCornerSize(cornerSize);
            bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
            bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        /**
         * Sets a pixel size to use for the bottom left corner on this shape. Defaults to 0.
         */
        public Builder setBottomLeftCornerSize(float bottomLeftCornerSize) {
            // Replaces any earlier size for this corner, relative or absolute, with an absolute
            // pixel size.
            this.bottomLeftCornerSize = new AbsoluteCornerSize(bottomLeftCornerSize);
            return this;
        }

        /**
         * Sets a pixel size to use for the bottom right corner on this shape. Defaults to 0.
         */
        public Builder setBottomRightCornerSize(float bottomRightCornerSize) {
            this.bottomRightCornerSize = new AbsoluteCornerSize(bottomRightCornerSize);
            return this;
        }

        /**
         * Sets a pixel size to use for the top left corner on this shape. Defaults to 0.
         */
        public Builder setTopLeftCornerSize(float topLeftCornerSize) {
            // Like the other single-corner setters, this leaves the remaining corners as they are.
            this.topLeftCornerSize = new AbsoluteCornerSize(topLeftCornerSize);
            return this;
        }

        /**
         * Sets a pixel size to use for the top right corner on this shape. Defaults to 0.
         */
        public Builder setTopRightCornerSize(float topRightCornerSize) {
            this.topRightCornerSize = new AbsoluteCornerSize(topRightCornerSize);
            return this;
        }
    }

    public static ShapeAppearanceModel.Builder builderFromStyle(
            Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId, CornerSize defaultCornerSize) {
        // With an overlay, the base style becomes the theme of a wrapped context and the
        // attributes are read from the overlay. Values the overlay leaves out can then come from
        // the base style through that theme.
        if (shapeAppearanceOverlayResId != 0) {
            context = new ContextThemeWrapper(context, shapeAppearanceResId);
            shapeAppearanceResId = shapeAppearanceOverlayResId;
        }
        final TypedArray a = context.obtainStyledAttributes(shapeAppearanceResId, R.styleable.ShapeAppearance);
        ShapeAppearanceModel.Builder builder;
        try {
            // An unset cornerFamily reads as 0, and each per-corner family falls back to it.
            // Families are only compared with CornerFamily.CUT below.
            int cornerFamily = a.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
            int cornerFamilyTopLeft =
                    a.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
            int cornerFamilyTopRight =
                    a.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
            int cornerFamilyBottomRight =
                    a.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
            int cornerFamilyBottomLeft =
                    a.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
            // Sizes fall back in order: the per-corner attribute, then cornerSize, then
            // defaultCornerSize. For example, cornerSize 8dp plus only cornerSizeTopLeft 50% gives
            // a relative 0.5 top-left and 8dp in pixels for the other three corners.
            CornerSize cornerSize =
                    getCornerSize(a, R.styleable.ShapeAppearance_cornerSize, defaultCornerSize);
            CornerSize cornerSizeTopLeft =
                    getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize);
            CornerSize cornerSizeTopRight =
                    getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeTopRight, cornerSize);
            CornerSize cornerSizeBottomRight =
                    getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize);
            CornerSize cornerSizeBottomLeft =
                    getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize);

            builder = new ShapeAppearanceModel.Builder();
            // Any value other than CUT, including an unknown one, gives a rounded corner.
            builder.topLeftCorner = cornerFamilyTopLeft == CornerFamily.CUT ? new CutCornerTreatment() : new RoundedCornerTreatment();
            Builder.getCornerSize(builder.topLeftCorner);
            builder.topLeftCornerSize = cornerSizeTopLeft;
            builder.topRightCorner = cornerFamilyTopRight == CornerFamily.CUT ? new CutCornerTreatment() : new RoundedCornerTreatment();
            Builder.getCornerSize(builder.topRightCorner);
            builder.topRightCornerSize = cornerSizeTopRight;
            builder.bottomRightCorner = cornerFamilyBottomRight == CornerFamily.CUT ? new CutCornerTreatment() : new RoundedCornerTreatment();
            Builder.getCornerSize(builder.bottomRightCorner);
            builder.bottomRightCornerSize = cornerSizeBottomRight;
            builder.bottomLeftCorner = cornerFamilyBottomLeft == CornerFamily.CUT ? new CutCornerTreatment() : new RoundedCornerTreatment();
            Builder.getCornerSize(builder.bottomLeftCorner);
            builder.bottomLeftCornerSize = cornerSizeBottomLeft;
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws; in that
            // case the exception propagates and no builder is returned.
            a.recycle();
        }
        return builder;
    }

    public static Builder builderFromAttributes(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            CornerSize defaultCornerSize) {

        // Only the two resource ids are read here, and each is 0 when neither the view nor its
        // default styles set it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
        int shapeAppearanceResId = a.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
        int shapeAppearanceOverlayResId = a.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
        // Recycled before builderFromStyle, which obtains its own TypedArray.
        a.recycle();

        return builderFromStyle(context, shapeAppearanceResId, shapeAppearanceOverlayResId,
                defaultCornerSize);
    }

    public static CornerSize getCornerSize(
            TypedArray a, int index, CornerSize defaultValue) {
        // peekValue returns null when the attribute is absent, and that yields the default.
        TypedValue value = a.peekValue(index);
        if (value == null) {
            return defaultValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            // Dimensions become whole pixels; for example, 8dp at density 2.0 gives an
            // AbsoluteCornerSize of 16.
            return new AbsoluteCornerSize(
                    TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
        } else if (value.type == TypedValue.TYPE_FRACTION) {
            // With both bases set to 1, a fraction keeps its raw value; for example, 50% becomes
            // RelativeCornerSize(0.5).
            return new RelativeCornerSize(value.getFraction(1.0f, 1.0f));
        } else {
            // Any other type, such as a plain float or an integer, falls back to the default.
            return defaultValue;
        }
    }

}
