/*
 * Builds a fixed set of rounded polygon and star shapes once, when the class is initialised, and
 * offers helpers that rescale any shape into a rectangle. Star-like presets start as a short list
 * of template vertices in the unit square. createStarShape converts them to polar form around
 * (0.5, 0.5), copies them around a full turn, optionally mirroring every second copy, and hands
 * the coordinates and per-vertex roundings to CommonFunctions.fromVertices. Each shape built in
 * the static block is passed through normalized, which calls fitInto to centre and scale it into
 * the unit square by the circle that encloses it.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ShapePresets {

    /**
     * Maps shape through transformBounds with one uniform scale and two translations, so that the
     * circle around the shape's centre enclosing all sampled points fits inside rectF and is
     * centred there. Because the bounds are a square of side twice that radius rather than a tight
     * box, rotating a shape about its centre does not change the scale it gets.
     */
    public static Shape fitInto(Shape shape, RectF rectF) {
        float[] bounds = new float[4];
        IndexedList cubics = shape.cubics;
        float centerY = shape.centerY;
        float centerX = shape.centerX;
        int cubicCount = cubics.count();
        float maxDistanceSquared = 0.0f;
        // Largest squared distance from the center over each cubic's start point and midpoint
        for (int i = 0; i < cubicCount; i++) {
            CubicCurve cubic = (CubicCurve) cubics.get(i);
            float[] points = cubic.points;
            float startX = points[0] - centerX;
            float startY = points[1] - centerY;
            float epsilon = ShapeConstants.epsilon;
            // pointAt returns the curve's midpoint packed into one long; the unpack calls split it
            // into x and y, and the centre is subtracted as for the start point.
            long midpoint = cubic.pointAt(0.5f);
            float midX = AutofillUtils.unpackX(midpoint) - centerX;
            float midY = AutofillUtils.unpackY(midpoint) - centerY;
            maxDistanceSquared = Math.max(maxDistanceSquared,
                    Math.max(startY * startY + startX * startX, midY * midY + midX * midX));
        }
        // Squared distances are compared in the loop and the square root is taken once; the bounds
        // are the square with half-side radius around the shape's centre.
        float radius = (float) Math.sqrt(maxDistanceSquared);
        bounds[0] = centerX - radius;
        bounds[1] = centerY - radius;
        bounds[2] = centerX + radius;
        bounds[3] = centerY + radius;
        RectF shapeBounds = new RectF(bounds[0], bounds[1], bounds[2], bounds[3]);
        // Taking the smaller of the two ratios keeps the scale uniform and the whole square inside
        // rectF: a 2x1 rect and a square of side 4 give min(0.5, 0.25) = 0.25.
        float min = Math.min(rectF.width() / shapeBounds.width(), rectF.height() / shapeBounds.height());
        Matrix matrix = new Matrix();
        matrix.setScale(min, min);
        // The pre and post calls compose so a point is first moved by the bounds' centre to the
        // origin, then scaled, then moved to rectF's centre. With centre (3, 3), radius 2 and a
        // unit target the scale is 0.25, and the point (5, 3) becomes (2, 0), then (0.5, 0), then
        // (1.0, 0.5).
        matrix.preTranslate(-shapeBounds.centerX(), -shapeBounds.centerY());
        matrix.postTranslate(rectF.centerX(), rectF.centerY());
        return AutofillUtils.transformBounds(shape, matrix);
    }

    /**
     * Fits shape into the square from (0, 0) to (1, 1), centred on (0.5, 0.5).
     */
    public static Shape normalized(Shape shape) {
        return fitInto(shape, new RectF(0.0f, 0.0f, 1.0f, 1.0f));
    }

    /**
     * Presets kept after class initialisation; each is assigned once in the static block below and
     * is already normalized.
     */
    public static final Shape flowerShape;
    public static final Shape cookieShape;
    public static final Shape pillShape2;
    public static final Shape clover8Shape;
    public static final Shape sunnyShape;
    public static final Shape gemShape;
    public static final Shape burstShape;

    /**
     * Android's setRotate takes degrees about the origin; the shape is recentred afterwards by
     * normalized, so the pivot does not matter for the presets.
     */
    public static Matrix rotationMatrix(float f) {
        Matrix matrix = new Matrix();
        matrix.setRotate(f);
        return matrix;
    }

    /**
     * Builds a closed shape by repeating template vertices, given in the unit square around (0.5,
     * 0.5), repeatCount times around a full turn. Each Vertex's point in vertices is overwritten
     * in place with its polar form, so a list can serve only one call; the static block builds a
     * fresh list for every call. With mirror set, every second copy runs through the template
     * backwards and reflected.
     */
    public static Shape createStarShape(int repeatCount, ArrayList vertices, boolean mirror) {
        ArrayList allVertices = new ArrayList();
        allVertices.clear();
        // Convert the template points to polar coordinates (angle, distance) around the center
        for (Vertex vertex : (ArrayList<Vertex>) vertices) {
            PointF point = vertex.point;
            // Recentre on (0.5, 0.5) before converting: (0.5, -0.009) becomes (0, -0.509), giving
            // angle -π/2 and distance 0.509, and from here x holds the angle and y the distance.
            point.offset(-0.5f, -0.5f);
            float angle = (float) Math.atan2(point.y, point.x);
            float distance = (float) Math.hypot(point.x, point.y);
            point.x = angle;
            point.y = distance;
        }
        // One sector spans a full turn, 2π radians, divided by repeatCount; for example, 5 copies
        // sit 72 degrees apart.
        float sectorAngle = (float) (6.283185307179586 / repeatCount);
        if (mirror) {
            // Mirroring splits each sector into two halves: even halves copy the template as it
            // is, odd halves copy it reflected and in reverse order.
            int halfSectorCount = repeatCount * 2;
            float halfSectorAngle = sectorAngle / 2.0f;
            for (int sector = 0; sector < halfSectorCount; sector++) {
                for (int j = 0; j < vertices.size(); j++) {
                    boolean reversed = sector % 2 != 0;
                    int vertexIndex = reversed ? vertices.size() - 1 - j : j;
                    Vertex vertex = (Vertex) vertices.get(vertexIndex);
                    // Odd sectors are mirrored; their first vertex would repeat the previous sector's last one
                    if (vertexIndex > 0 || !reversed) {
                        float angle = reversed
                                ? ((Vertex) vertices.get(0)).point.x * 2.0f + (halfSectorAngle - vertex.point.x)
                                : vertex.point.x;
                        PointF point = new PointF(sector * halfSectorAngle + angle, vertex.point.y);
                        allVertices.add(new Vertex(point, vertex.rounding));
                    }
                }
            }
        } else {
            // Without mirroring, each of the repeatCount sectors receives every template vertex
            // rotated by sector * sectorAngle, so n sectors of m vertices give n * m vertices.
            for (int sector = 0; sector < repeatCount; sector++) {
                for (Vertex vertex : (ArrayList<Vertex>) vertices) {
                    float angle = sector * sectorAngle + vertex.point.x;
                    PointF point = new PointF(angle, vertex.point.y);
                    allVertices.add(new Vertex(point, vertex.rounding));
                }
            }
        }
        // Back from polar coordinates to the unit square
        for (Vertex vertex : (ArrayList<Vertex>) allVertices) {
            PointF point = vertex.point;
            double distance = point.y;
            // Polar back to Cartesian, adding the 0.5 offset again: angle -π/2 and distance 0.509
            // return to about (0.5, -0.009).
            float x = (float) (Math.cos(point.x) * distance + 0.5);
            float y = (float) (Math.sin(point.x) * distance + 0.5);
            point.x = x;
            point.y = y;
        }

        // Flattened as x0, y0, x1, y1 and so on in vertex order; the roundings below are listed in
        // the same order, so index i of each refers to the same vertex.
        float[] coordinates = new float[allVertices.size() * 2];
        for (int i = 0; i < allVertices.size(); i++) {
            int offset = i * 2;
            coordinates[offset] = ((Vertex) allVertices.get(i)).point.x;
            coordinates[offset + 1] = ((Vertex) allVertices.get(i)).point.y;
        }

        List roundedCorners = new ArrayList();
        for (int i = 0; i < allVertices.size(); i++) {
            roundedCorners.add(((Vertex) allVertices.get(i)).rounding);
        }
        return CommonFunctions.fromVertices(coordinates, FloatPair.DEFAULT, roundedCorners, 0.5f, 0.5f);
    }

    static {
        // These FloatPair instances are handed to the shape builders as roundings, and several
        // presets share the same instance.
        FloatPair starRounding = new FloatPair(0.15f, 0.0f);
        FloatPair[] rectRoundings = new FloatPair[4];
        FloatPair[] squareRoundings = new FloatPair[4];
        FloatPair smallRounding = new FloatPair(0.2f, 0.0f);
        FloatPair polygonRounding = new FloatPair(0.3f, 0.0f);
        FloatPair halfRounding = new FloatPair(0.5f, 0.0f);
        FloatPair fullRounding = new FloatPair(1.0f, 0.0f);
        // Per-corner roundings for the four-sided polygon below: two corners get fullRounding and
        // two get smallRounding, and the -135 degree rotation then decides where those corners end
        // up.
        squareRoundings[0] = fullRounding;
        squareRoundings[1] = fullRounding;
        squareRoundings[2] = smallRounding;
        squareRoundings[3] = smallRounding;
        normalized(CommonFunctions.circle(14));
        // Corners at (±0.5, ±0.5) form a square around the origin; normalized moves it into the
        // unit square regardless of where the source sits.
        normalized(CommonFunctions.fromVertices(new float[]{0.5f, 0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, -0.5f},
                polygonRounding, null, 0.0f, 0.0f));
        ArrayList vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.926f, 0.97f), new FloatPair(0.189f, 0.811f)));
        vertexList.add(new Vertex(new PointF(-0.021f, 0.967f), new FloatPair(0.187f, 0.057f)));
        // Two template vertices repeated twice without mirroring give four vertices.
        normalized(createStarShape(2, vertexList, false));
        FloatPair unrounded = FloatPair.DEFAULT;
        rectRoundings[0] = smallRounding;
        rectRoundings[1] = smallRounding;
        rectRoundings[2] = fullRounding;
        rectRoundings[3] = fullRounding;
        normalized(AutofillUtils.transformBounds(
                CommonFunctions.regularPolygon(4, 1.0f, unrounded, Arrays.asList(squareRoundings)),
                rotationMatrix(-135.0f)));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(1.0f, 1.0f), new FloatPair(0.148f, 0.417f)));
        vertexList.add(new Vertex(new PointF(0.0f, 1.0f), new FloatPair(0.151f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.0f, 0.0f), new FloatPair(0.148f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.978f, 0.02f), new FloatPair(0.803f, 0.0f)));
        // With repeatCount 1 the four template vertices are placed once, so the template alone
        // forms the outline.
        normalized(createStarShape(1, vertexList, false));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.5f, 0.892f), new FloatPair(0.313f, 0.0f)));
        vertexList.add(new Vertex(new PointF(-0.216f, 1.05f), new FloatPair(0.207f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.499f, -0.16f), new FloatPair(0.215f, 1.0f)));
        vertexList.add(new Vertex(new PointF(1.225f, 1.06f), new FloatPair(0.211f, 0.0f)));
        normalized(createStarShape(1, vertexList, false));

        List rectRoundingList = Arrays.asList(rectRoundings);
        // fitInto scales by the circle enclosing these corners, whose radius is at least sqrt(0.8²
        // + 0.5²) ≈ 0.943. A rectangle like this therefore fills the unit square in neither
        // direction.
        normalized(CommonFunctions.fromVertices(new float[]{0.8f, 0.5f, -0.8f, 0.5f, -0.8f, -0.5f, 0.8f, -0.5f},
                unrounded, rectRoundingList, 0.0f, 0.0f));

        Shape circle = CommonFunctions.circle(15);
        Matrix matrix = new Matrix();
        matrix.setScale(1.0f, 0.64f);
        // The circle is squashed to 0.64 of its height first and rotated -45 degrees second;
        // swapping the two transforms would squash along the screen axes instead of tilting the
        // oval.
        flowerShape = normalized(AutofillUtils.transformBounds(AutofillUtils.transformBounds(circle, matrix),
                rotationMatrix(-45.0f)));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.961f, 0.039f), new FloatPair(0.426f, 0.0f)));
        vertexList.add(new Vertex(new PointF(1.001f, 0.428f)));
        vertexList.add(new Vertex(new PointF(1.0f, 0.609f), fullRounding));
        // Three template vertices mirrored over 2 sectors give 4 halves of 3, 2, 3 and 2 vertices,
        // 10 in all, since odd halves drop vertex 0.
        cookieShape = normalized(createStarShape(2, vertexList, true));

        normalized(AutofillUtils.transformBounds(CommonFunctions.regularPolygon(3, 1.0f, smallRounding, null),
                rotationMatrix(-90.0f)));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.5f, 1.096f), new FloatPair(0.151f, 0.524f)));
        vertexList.add(new Vertex(new PointF(0.04f, 0.5f), new FloatPair(0.159f, 0.0f)));
        normalized(createStarShape(2, vertexList, false));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.171f, 0.841f), new FloatPair(0.159f, 0.0f)));
        vertexList.add(new Vertex(new PointF(-0.02f, 0.5f), new FloatPair(0.14f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.17f, 0.159f), new FloatPair(0.159f, 0.0f)));
        normalized(createStarShape(2, vertexList, false));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.5f, -0.009f), new FloatPair(0.172f, 0.0f)));
        // One vertex repeated 5 times, 72 degrees apart, gives five outline vertices.
        pillShape2 = normalized(createStarShape(5, vertexList, false));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.499f, 1.023f), new FloatPair(0.241f, 0.778f)));
        vertexList.add(new Vertex(new PointF(-0.005f, 0.792f), new FloatPair(0.208f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.073f, 0.258f), new FloatPair(0.228f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.433f, -0.0f), new FloatPair(0.491f, 0.0f)));
        // Mirroring with repeatCount 1 gives two halves of π each, so the template and its
        // reflection close the outline; the -90 degree turn is applied before normalizing.
        normalized(AutofillUtils.transformBounds(createStarShape(1, vertexList, true), rotationMatrix(-90.0f)));

        clover8Shape = normalized(CommonFunctions.star(8, 0.8f, starRounding));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.5f, 1.08f), new FloatPair(0.085f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.358f, 0.843f), new FloatPair(0.085f, 0.0f)));
        normalized(createStarShape(8, vertexList, false));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(1.237f, 1.236f), new FloatPair(0.258f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.5f, 0.918f), new FloatPair(0.233f, 0.0f)));
        // 4 sectors of 2 vertices give 8 vertices.
        sunnyShape = normalized(createStarShape(4, vertexList, false));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.723f, 0.884f), new FloatPair(0.394f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.5f, 1.099f), new FloatPair(0.398f, 0.0f)));
        normalized(createStarShape(6, vertexList, false));

        normalized(AutofillUtils.transformBounds(CommonFunctions.star(7, 0.75f, halfRounding), rotationMatrix(-90.0f)));
        // Rotated -90 degrees like its 7- and 12-point neighbours before being normalized.
        gemShape = normalized(AutofillUtils.transformBounds(CommonFunctions.star(9, 0.8f, halfRounding),
                rotationMatrix(-90.0f)));
        normalized(AutofillUtils.transformBounds(CommonFunctions.star(12, 0.8f, halfRounding), rotationMatrix(-90.0f)));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.5f, 0.0f), fullRounding));
        vertexList.add(new Vertex(new PointF(1.0f, 0.0f), fullRounding));
        vertexList.add(new Vertex(new PointF(1.0f, 1.14f), new FloatPair(0.254f, 0.106f)));
        vertexList.add(new Vertex(new PointF(0.575f, 0.906f), new FloatPair(0.253f, 0.0f)));
        normalized(createStarShape(1, vertexList, true));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.5f, 0.074f)));
        vertexList.add(new Vertex(new PointF(0.725f, -0.099f), new FloatPair(0.476f, 0.0f)));
        normalized(createStarShape(4, vertexList, true));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.5f, 0.036f)));
        vertexList.add(new Vertex(new PointF(0.758f, -0.101f), new FloatPair(0.209f, 0.0f)));
        normalized(createStarShape(8, vertexList, false));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.5f, -0.006f), new FloatPair(0.006f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.592f, 0.158f), new FloatPair(0.006f, 0.0f)));
        normalized(createStarShape(12, vertexList, false));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.193f, 0.277f), new FloatPair(0.053f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.176f, 0.055f), new FloatPair(0.053f, 0.0f)));
        // 10 sectors of 2 vertices give 20 vertices.
        burstShape = normalized(createStarShape(10, vertexList, false));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.457f, 0.296f), new FloatPair(0.007f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.5f, -0.051f), new FloatPair(0.007f, 0.0f)));
        normalized(createStarShape(15, vertexList, false));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.733f, 0.454f)));
        vertexList.add(new Vertex(new PointF(0.839f, 0.437f), new FloatPair(0.532f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.949f, 0.449f), new FloatPair(0.439f, 1.0f)));
        vertexList.add(new Vertex(new PointF(0.998f, 0.478f), new FloatPair(0.174f, 0.0f)));
        // 16 mirrored sectors make 32 halves alternating 4 and 3 vertices, 112 vertices in all.
        normalized(createStarShape(16, vertexList, true));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.37f, 0.187f)));
        vertexList.add(new Vertex(new PointF(0.416f, 0.049f), new FloatPair(0.381f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.479f, 0.0f), new FloatPair(0.095f, 0.0f)));
        normalized(createStarShape(8, vertexList, true));

        vertexList = new ArrayList();
        vertexList.add(new Vertex(new PointF(0.5f, 0.053f)));
        vertexList.add(new Vertex(new PointF(0.545f, -0.04f), new FloatPair(0.405f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.67f, -0.035f), new FloatPair(0.426f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.717f, 0.066f), new FloatPair(0.574f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.722f, 0.128f)));
        vertexList.add(new Vertex(new PointF(0.777f, 0.002f), new FloatPair(0.36f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.914f, 0.149f), new FloatPair(0.66f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.926f, 0.289f), new FloatPair(0.66f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.881f, 0.346f)));
        vertexList.add(new Vertex(new PointF(0.94f, 0.344f), new FloatPair(0.126f, 0.0f)));
        vertexList.add(new Vertex(new PointF(1.003f, 0.437f), new FloatPair(0.255f, 0.0f)));

        // 11 template vertices mirrored over 2 sectors give 2 * (11 + 10) = 42 vertices; the shape
        // is then scaled to 0.742 of its height before normalized recentres and rescales it.
        Shape starShape = createStarShape(2, vertexList, true);

        Matrix matrix6 = new Matrix();
        matrix6.setScale(1.0f, 0.742f);

        normalized(AutofillUtils.transformBounds(starShape, matrix6));

        vertexList = new ArrayList();

        vertexList.add(new Vertex(
                new PointF(0.87f, 0.13f),
                new FloatPair(0.146f, 0.0f)
        ));

        vertexList.add(new Vertex(
                new PointF(0.818f, 0.357f)
        ));

        vertexList.add(new Vertex(
                new PointF(1.0f, 0.332f),
                new FloatPair(0.853f, 0.0f)
        ));

        normalized(createStarShape(4, vertexList, true));

        vertexList = new ArrayList();

        vertexList.add(new Vertex(new PointF(0.5f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.704f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.704f, 0.065f)));
        vertexList.add(new Vertex(new PointF(0.843f, 0.065f)));
        vertexList.add(new Vertex(new PointF(0.843f, 0.148f)));
        vertexList.add(new Vertex(new PointF(0.926f, 0.148f)));
        vertexList.add(new Vertex(new PointF(0.926f, 0.296f)));
        vertexList.add(new Vertex(new PointF(1.0f, 0.296f)));

        // Eight stepped vertices mirrored over 2 sectors give 2 * (8 + 7) = 30 vertices.
        normalized(createStarShape(2, vertexList, true));

        vertexList = new ArrayList();

        vertexList.add(new Vertex(new PointF(0.11f, 0.5f)));
        vertexList.add(new Vertex(new PointF(0.113f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.287f, 0.0f)));
        vertexList.add(new Vertex(new PointF(0.287f, 0.087f)));
        vertexList.add(new Vertex(new PointF(0.421f, 0.087f)));
        vertexList.add(new Vertex(new PointF(0.421f, 0.17f)));
        vertexList.add(new Vertex(new PointF(0.56f, 0.17f)));
        vertexList.add(new Vertex(new PointF(0.56f, 0.265f)));
        vertexList.add(new Vertex(new PointF(0.674f, 0.265f)));
        vertexList.add(new Vertex(new PointF(0.675f, 0.344f)));
        vertexList.add(new Vertex(new PointF(0.789f, 0.344f)));
        vertexList.add(new Vertex(new PointF(0.789f, 0.439f)));
        vertexList.add(new Vertex(new PointF(0.888f, 0.439f)));

        // 13 template vertices mirrored with repeatCount 1 give 13 + 12 = 25 vertices.
        normalized(createStarShape(1, vertexList, true));

        vertexList = new ArrayList();

        vertexList.add(new Vertex(new PointF(0.796f, 0.5f)));
        vertexList.add(new Vertex(new PointF(0.853f, 0.518f), fullRounding));
        vertexList.add(new Vertex(new PointF(0.992f, 0.631f), fullRounding));
        vertexList.add(new Vertex(new PointF(0.968f, 1.0f), fullRounding));

        normalized(createStarShape(2, vertexList, true));

        vertexList = new ArrayList();

        vertexList.add(new Vertex(
                new PointF(0.5f, 0.268f),
                new FloatPair(0.016f, 0.0f)
        ));

        vertexList.add(new Vertex(
                new PointF(0.792f, -0.066f),
                new FloatPair(0.958f, 0.0f)
        ));

        vertexList.add(new Vertex(new PointF(1.064f, 0.276f), fullRounding));

        vertexList.add(new Vertex(
                new PointF(0.501f, 0.946f),
                new FloatPair(0.129f, 0.0f)
        ));

        // Last preset; like the others, it is built and normalized once during class
        // initialisation.
        normalized(createStarShape(1, vertexList, true));
    }
}
