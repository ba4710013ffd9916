/*
 * Describes a shape's four corner treatments, four corner sizes and four edge treatments, and
 * creates new models through an AppComponentProvider builder. The static factories resolve a
 * style, optionally layered with an overlay, into a TypedArray. fromTypedArray then reads a shared
 * corner family and size from it, which each corner may override. Instance methods that change
 * sizes copy every field into a builder with toBuilder, replace the sizes and call buildGraph,
 * leaving this model's own fields unassigned.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

/**
 * Holds the four corner treatments, the four corner sizes and the four edge treatments of a shape.
 */
public final class ShapeAppearanceModel implements Shapeable {
  /**
   * Corner treatments; isRoundRect(RectF) requires all four to be ArcCornerTreatment instances.
   */
  public ViewUtils4 bottomLeftCorner;
  public ViewUtils4 bottomRightCorner;
  public ViewUtils4 topLeftCorner;
  public ViewUtils4 topRightCorner;

  /**
   * Each size yields a value only for given bounds, through getCornerSize(RectF); isRoundRect
   * compares those values.
   */
  public CornerSize bottomLeftCornerSize;
  public CornerSize bottomRightCornerSize;
  public CornerSize topLeftCornerSize;
  public CornerSize topRightCornerSize;

  public EdgeTreatment bottomEdge;
  public EdgeTreatment leftEdge;
  public EdgeTreatment rightEdge;
  public EdgeTreatment topEdge;

  public static final RelativeCornerSize HALF_CORNER_SIZE = new RelativeCornerSize(0.5f);

  /**
   * Defaults are arc treatments on all four corners, an absolute size of zero on each corner, and
   * EdgeTreatment(0) on each edge.
   */
  public ShapeAppearanceModel() {
    this.topLeftCorner = new ArcCornerTreatment();
    this.topRightCorner = new ArcCornerTreatment();
    this.bottomRightCorner = new ArcCornerTreatment();
    this.bottomLeftCorner = new ArcCornerTreatment();

    this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
    this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
    this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
    this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
    this.topEdge = new EdgeTreatment(0);
    this.rightEdge = new EdgeTreatment(0);
    this.bottomEdge = new EdgeTreatment(0);
    this.leftEdge = new EdgeTreatment(0);
  }

  /**
   * Builds a shape appearance from the given style, with an optional overlay style applied on top.
   */
  public static AppComponentProvider fromAppearanceStyle(
      Context context, int style, int defaultButtonTheme) {
    // The fallback size is fixed here, so any corner whose size attributes are missing or of
    // another type gets an absolute size of zero.
    AbsoluteCornerSize cornerSize = new AbsoluteCornerSize(0.0f);
    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, style);
    // A zero resource id means no overlay; otherwise the overlay style is applied with force set,
    // so its attributes replace those of the base style.
    if (defaultButtonTheme != 0) {
      contextThemeWrapper.getTheme().applyStyle(defaultButtonTheme, true);
    }

    // fromTypedArray recycles this array, so it must not be used after that call.
    TypedArray a =
        contextThemeWrapper.obtainStyledAttributes(
            R.styleable.ShapeAppearance);
    return fromTypedArray(a, cornerSize);
  }

  /**
   * Builds a shape appearance from the shapeAppearance and shapeAppearanceOverlay attributes.
   */
  public static AppComponentProvider fromAttributes(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes,
      CornerSize defaultCornerSize) {
    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
    int shapeAppearanceResId =
        a.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
    int shapeAppearanceOverlayResId =
        a.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
    // This first array only supplies the two resource ids and is recycled at once; the second
    // array, read from the themed context, holds the actual shape attributes.
    a.recycle();

    Context mContext = new ContextThemeWrapper(context, shapeAppearanceResId);
    if (shapeAppearanceOverlayResId != 0) {
      mContext.getTheme().applyStyle(shapeAppearanceOverlayResId, true);
    }
    a =
        mContext.obtainStyledAttributes(
            R.styleable.ShapeAppearance);
    return fromTypedArray(a, defaultCornerSize);
  }

  public static AppComponentProvider fromAttributesDefaultSize(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Same as fromAttributes, with an absolute size of zero as the fallback for corners that have
    // no usable size attribute.
    return fromAttributes(
        context, attrs, defStyleAttr, defStyleRes, /*defaultCornerSize=*/ new AbsoluteCornerSize(0.0f));
  }

  public static AppComponentProvider fromTypedArray(
      TypedArray a, CornerSize defaultCornerSize) {
    try {
      // Each per-corner family defaults to the shared cornerFamily, which itself defaults to 0.
      // Sizes fall back the same way, from per-corner to the shared cornerSize to
      // defaultCornerSize. For example, cornerSize 8dp with only cornerSizeTopLeft 50% gives a
      // relative top-left size and 8dp on the other three corners.
      int cornerFamily =
          a.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
      int cornerFamilyTopLeft =
          a.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
      int cornerFamilyTopRight =
          a.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
      int cornerFamilyBottomRight =
          a.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
      int cornerFamilyBottomLeft =
          a.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);

      CornerSize cornerSize =
          getCornerSize(a, R.styleable.ShapeAppearance_cornerSize, defaultCornerSize);
      CornerSize cornerSizeTopLeft =
          getCornerSize(
              a, R.styleable.ShapeAppearance_cornerSizeTopLeft, /*defaultValue=*/ cornerSize);
      CornerSize cornerSizeTopRight =
          getCornerSize(
              a, R.styleable.ShapeAppearance_cornerSizeTopRight, /*defaultValue=*/ cornerSize);
      CornerSize cornerSizeBottomRight =
          getCornerSize(
              a, R.styleable.ShapeAppearance_cornerSizeBottomRight, /*defaultValue=*/ cornerSize);
      CornerSize cornerSizeBottomLeft =
          getCornerSize(
              a, R.styleable.ShapeAppearance_cornerSizeBottomLeft, /*defaultValue=*/ cornerSize);

      // Only corners and corner sizes are set on this builder; edges keep whatever the builder's
      // no-argument constructor supplies.
      AppComponentProvider builder = new AppComponentProvider();
      builder.topLeftCorner = CompatUtils.createCornerTreatment(cornerFamilyTopLeft);
      builder.topLeftCornerSize = cornerSizeTopLeft;
      builder.topRightCorner = CompatUtils.createCornerTreatment(cornerFamilyTopRight);
      builder.topRightCornerSize = cornerSizeTopRight;
      builder.bottomRightCorner = CompatUtils.createCornerTreatment(cornerFamilyBottomRight);
      builder.bottomRightCornerSize = cornerSizeBottomRight;
      builder.bottomLeftCorner = CompatUtils.createCornerTreatment(cornerFamilyBottomLeft);
      builder.bottomLeftCornerSize = cornerSizeBottomLeft;
      return builder;
    } finally {
      a.recycle();
    }
  }

  public static CornerSize getCornerSize(
      TypedArray a, int index, CornerSize defaultValue) {
    // peekValue returns null for an unset attribute, which gives defaultValue. Dimensions become
    // absolute pixel sizes through complexToDimensionPixelSize, which rounds to whole pixels.
    // Fractions become relative sizes against a base of 1, so 50% yields 0.5. Any other type, such
    // as a plain integer, also falls back to defaultValue.
    TypedValue value = a.peekValue(index);
    if (value == null) {
      return defaultValue;
    } else if (value.type == TypedValue.TYPE_DIMENSION) {
      return new AbsoluteCornerSize(
          TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
    } else if (value.type == TypedValue.TYPE_FRACTION) {
      return new RelativeCornerSize(value.getFraction(1.0f, 1.0f));
    } else {
      return defaultValue;
    }
  }

  /**
   * Creates a builder holding this model's corners, corner sizes and edges.
   */
  public AppComponentProvider toBuilder() {
    // The builder receives this model's own objects for every field, not copies.
    AppComponentProvider builder = new AppComponentProvider(0);
    builder.topLeftCorner = topLeftCorner;
    builder.topRightCorner = topRightCorner;
    builder.bottomRightCorner = bottomRightCorner;
    builder.bottomLeftCorner = bottomLeftCorner;
    builder.topLeftCornerSize = topLeftCornerSize;
    builder.topRightCornerSize = topRightCornerSize;
    builder.bottomRightCornerSize = bottomRightCornerSize;
    builder.bottomLeftCornerSize = bottomLeftCornerSize;
    builder.topEdge = topEdge;
    builder.rightEdge = rightEdge;
    builder.bottomEdge = bottomEdge;
    builder.leftEdge = leftEdge;
    return builder;
  }

  /** Invokes the cornerSizeTransformer for each CornerSize. */
  public ShapeAppearanceModel transformCornerSizes(
      Transformer2 cornerSizeTransformer) {
    // Each corner size passes through the transformer once; corner treatments and edges carry over
    // unchanged.
    AppComponentProvider builder = toBuilder();
    builder.topLeftCornerSize = cornerSizeTransformer.transform(topLeftCornerSize);
    builder.topRightCornerSize = cornerSizeTransformer.transform(topRightCornerSize);
    builder.bottomLeftCornerSize = cornerSizeTransformer.transform(bottomLeftCornerSize);
    builder.bottomRightCornerSize = cornerSizeTransformer.transform(bottomRightCornerSize);
    return builder.buildGraph();
  }

  @Override
  public ShapeAppearanceModel withCornerSize(float cornerSize) {
    // The new size goes to the builder's setScale, and the result is a new model built from the
    // copied fields.
    AppComponentProvider builder = toBuilder();
    builder.setScale(cornerSize);
    return builder.buildGraph();
  }

  @Override
  public ShapeAppearanceModel withTransform(int[] postScale) {
    return this;
  }

  @Override
  public ShapeAppearanceModel copyShape() {
    return this;
  }

  /** Returns a copy with all four corner sizes set to the given size. */
  @Override
  public ShapeAppearanceModel withUniformCornerSize(RelativeCornerSize bounds) {
    // All four corners of the returned model share the same RelativeCornerSize instance.
    AppComponentProvider builder = toBuilder();
    builder.topLeftCornerSize = bounds;
    builder.topRightCornerSize = bounds;
    builder.bottomLeftCornerSize = bounds;
    builder.bottomRightCornerSize = bounds;
    return builder.buildGraph();
  }

  @Override
  public String toString() {
    return "["
        + topLeftCornerSize
        + ", "
        + topRightCornerSize
        + ", "
        + bottomRightCornerSize
        + ", "
        + bottomLeftCornerSize
        + "]";
  }

  /**
   * Returns whether all edges are plain edge treatments, all corner sizes equal the top left one
   * for {@code bounds}, and all corners are arc corner treatments.
   */
  public boolean isRoundRect(RectF bounds) {
    // Sizes are compared as floats for the given bounds with exact equality, so 4.0 and 4.0001
    // count as different.
    float cornerSize = topLeftCornerSize.getCornerSize(bounds);
    boolean hasEqualCornerSizes =
        topRightCornerSize.getCornerSize(bounds) == cornerSize
            && bottomLeftCornerSize.getCornerSize(bounds) == cornerSize
            && bottomRightCornerSize.getCornerSize(bounds) == cornerSize;

    // Exact class comparison, so any subclass of EdgeTreatment makes this false.
    boolean noEdges =
        leftEdge.getClass().equals(EdgeTreatment.class)
            && rightEdge.getClass().equals(EdgeTreatment.class)
            && topEdge.getClass().equals(EdgeTreatment.class)
            && bottomEdge.getClass().equals(EdgeTreatment.class);

    return noEdges
        && hasEqualCornerSizes
        && topRightCorner instanceof ArcCornerTreatment
        && topLeftCorner instanceof ArcCornerTreatment
        && bottomRightCorner instanceof ArcCornerTreatment
        && bottomLeftCorner instanceof ArcCornerTreatment;
  }

  @Override
  public boolean isRoundRect() {
    return false;
  }

  @Override
  public ShapeAppearanceModel[] asArray() {
    return new ShapeAppearanceModel[] {this};
  }

  public ShapeAppearanceModel(int unused) {}
}
