/*
 * Draws a vector-drawable tree onto a Canvas: drawGroup walks VectorGroup nodes recursively,
 * composing each group's matrix with its parent's, and hands each VectorPath to drawPath, which
 * maps it from viewport units to the w by h target and either clips the canvas or fills and
 * strokes it. renderPath, renderClipPath, finalPathMatrix, pathMeasure and both paints are scratch
 * objects reused by every draw, so one renderer must not draw on two threads at once. The copy
 * constructor duplicates the tree and paths and registers the copy under rootName in targets.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;

public final class VectorRenderer {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    public Paint strokePaint;
    public Paint fillPaint;
    public PathMeasure pathMeasure;
    public final Matrix finalPathMatrix = new Matrix();

    public final VectorGroup root;
    public float baseWidth = 0;
    public float baseHeight = 0;
    public float viewportWidth = 0;
    public float viewportHeight = 0;
    public int rootAlpha = 0xFF;
    public String rootName = null;

    public final Path renderPath;
    public final Path renderClipPath;

    public Boolean cachedStateful = null;

    public final TargetMap targets = new TargetMap(0);

    public VectorRenderer() {
        root = new VectorGroup();
        renderPath = new Path();
        renderClipPath = new Path();
    }

    public VectorRenderer(VectorRenderer copy) {
        root = new VectorGroup(copy.root, targets);
        renderPath = new Path(copy.renderPath);
        renderClipPath = new Path(copy.renderClipPath);
        baseWidth = copy.baseWidth;
        baseHeight = copy.baseHeight;
        viewportWidth = copy.viewportWidth;
        viewportHeight = copy.viewportHeight;
        rootAlpha = copy.rootAlpha;
        rootName = copy.rootName;
        if (copy.rootName != null) {
            targets.put(copy.rootName, this);
        }
        cachedStateful = copy.cachedStateful;
    }


    public float getAlpha() {
        return (float) getRootAlpha() / 0xFF;
    }


    public int getRootAlpha() {
        return rootAlpha;
    }


    public void setAlpha(float alpha) {
        // Truncates, so 0.5 becomes 127, not 128.
        setRootAlpha((int) (alpha * 0xFF));
    }


    public void setRootAlpha(int alpha) {
        rootAlpha = alpha;
    }

    public final void drawGroup(VectorGroup group, Matrix parentMatrix,
                           Canvas canvas, int w, int h) {

        // Calculate current group's matrix by preConcat the parent's and
        // and the current one on the top of the stack.
        // Basically the Mfinal = Mviewport * M0 * M1 * M2;
        // Mi the local matrix at level i of the group tree.
        group.stackedMatrix.set(parentMatrix);
        final Matrix groupMatrix = group.stackedMatrix;
        groupMatrix.preConcat(group.localMatrix);

        // Save the current clip information, which is local to this group.
        canvas.save();

        // Children that are neither groups nor paths are skipped; a clip applied by a clip-path
        // child stays in force for later siblings and their descendants until the restore below.
        for (int i = 0; i < group.children.size(); i++) {
            VectorObject child = (VectorObject) group.children.get(i);
            if (child instanceof VectorGroup) {
                drawGroup((VectorGroup) child, groupMatrix, canvas, w, h);
            } else if (child instanceof VectorPath) {
                drawPath((VectorPath) child, groupMatrix, canvas, w, h);
            }
        }

        // Restore the previous clip information.
        canvas.restore();
    }

    private void drawPath(VectorPath fullPath, Matrix groupStackedMatrix,
                          Canvas canvas, int w, int h) {
        // Scale to current view size.
        final float scaleX = w / viewportWidth;
        final float scaleY = h / viewportHeight;
        final float minScale = Math.min(scaleX, scaleY);
        final Matrix pathMatrix = finalPathMatrix;
        pathMatrix.set(groupStackedMatrix);
        // The viewport scale is applied after the group transforms, so group coordinates are in
        // viewport units.
        pathMatrix.postScale(scaleX, scaleY);

        // Calculate the final scale of this path from the group matrix.
        float[] unitVectors = {0, 1, 1, 0};
        groupStackedMatrix.mapVectors(unitVectors);
        float scaleXLength = (float) Math.hypot(unitVectors[0], unitVectors[1]);
        float scaleYLength = (float) Math.hypot(unitVectors[2], unitVectors[3]);
        // For a group scale of 2 by 3 the axes map to lengths 3 and 2 and the cross product is -6,
        // so finalScale is 6/3 = 2, the smaller axis scale; a collapsed axis makes it 0 and the
        // path is not drawn.
        float crossProduct = unitVectors[0] * unitVectors[3] - unitVectors[1] * unitVectors[2];
        float maxScale = Math.max(scaleXLength, scaleYLength);
        final float finalScale;
        if (maxScale > 0) {
            finalScale = Math.abs(crossProduct) / maxScale;
        } else {
            finalScale = 0;
        }

        if (finalScale == 0) {
            // If either of X or Y axis scale is 0, then the final scale is 0.
            return;
        }

        // Draw path.
        final Path path = renderPath;
        path.reset();

        // Null nodes leave the path empty.
        if (fullPath.nodes != null) {
            ActivityHelper.nodesToPath(fullPath.nodes, path);
        }

        final Path clipPath = renderClipPath;
        clipPath.reset();
        // A BaseFailure path only narrows the clip with its transformed outline and draws nothing;
        // the clip lasts until the enclosing group's restore.
        if (fullPath instanceof BaseFailure) {
            final BaseFailure clipPath_ = (BaseFailure) fullPath;
            clipPath.setFillType(clipPath_.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
            clipPath.addPath(path, pathMatrix);
            canvas.clipPath(clipPath);
        } else {
            final FullPath fullPath_ = (FullPath) fullPath;
            // Trimming runs only when start or end differ from 0 and 1; both are shifted by
            // trimOffset and wrapped into [0, 1).
            if (fullPath_.trimStart != 0.0f || fullPath_.trimEnd != 1.0f) {
                final float start = (fullPath_.trimStart + fullPath_.trimOffset) % 1.0f;
                final float end = (fullPath_.trimEnd + fullPath_.trimOffset) % 1.0f;
                if (pathMeasure == null) {
                    pathMeasure = new PathMeasure();
                }
                pathMeasure.setPath(path, false);

                final float len = pathMeasure.getLength();
                final float start0 = start * len;
                final float end0 = end * len;
                path.reset();
                // Wrap-around case: trimStart 0.5, trimEnd 1 and offset 0.25 give start 0.75 and
                // end 0.25, so the segments from 0.75 of the length to the end and from 0 to 0.25
                // are joined.
                if (start0 > end0) {
                    pathMeasure.getSegment(start0, len, path, true);
                    pathMeasure.getSegment(0f, end0, path, true);
                } else {
                    pathMeasure.getSegment(start0, end0, path, true);
                }
                path.rLineTo(0, 0);
            }
            // From here clipPath holds the transformed path that both fill and stroke draw.
            clipPath.addPath(path, pathMatrix);

            final ColorSource fillACC = fullPath_.fillColor;
            // Fill is drawn only with a shader or a non-zero color.
            if ((Shader) fillACC.shader != null || fillACC.color != 0) {
                if (fillPaint == null) {
                    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    fillPaint.setStyle(Paint.Style.FILL);
                }
                final Paint paint = fillPaint;
                final Shader shader = (Shader) fillACC.shader;
                // The shader gets pathMatrix as its local matrix so it follows the path's
                // transform, and fillAlpha sets the paint alpha.
                if (shader != null) {
                    shader.setLocalMatrix(pathMatrix);
                    paint.setShader(shader);
                    paint.setAlpha(Math.round(fullPath_.fillAlpha * 255f));
                } else {
					paint.setShader(null);
					paint.setAlpha(255);
					int color = fillACC.color;
					float alpha = fullPath_.fillAlpha;
					// The color's own alpha is scaled by fillAlpha, e.g. 0x80FF0000 with 0.5
					// becomes 0x40FF0000.
					color = (color & 0x00FFFFFF) | (int) (Color.alpha(color) * alpha) << 24;
					paint.setColor(color);
				}

				paint.setColorFilter(null);
				// fillType 0 selects WINDING, any other value EVEN_ODD.
				clipPath.setFillType(fullPath_.fillType == 0 ? Path.FillType.WINDING
						: Path.FillType.EVEN_ODD);
				canvas.drawPath(clipPath, paint);
			}

			final ColorSource strokeACC = fullPath_.strokeColor;
			if ((Shader) strokeACC.shader != null || strokeACC.color != 0) {
				if (strokePaint == null) {
					strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					strokePaint.setStyle(Paint.Style.STROKE);
				}
				final Paint paint = strokePaint;
				// A null join or cap leaves the reused stroke paint's current setting in place.
				if (fullPath_.strokeJoin != null) {
					paint.setStrokeJoin(fullPath_.strokeJoin);
				}

				if (fullPath_.strokeCap != null) {
					paint.setStrokeCap(fullPath_.strokeCap);
				}

				paint.setStrokeMiter(fullPath_.strokeMiter);
				final Shader shader = (Shader) strokeACC.shader;
				if (shader != null) {
					shader.setLocalMatrix(pathMatrix);
					paint.setShader(shader);
					paint.setAlpha(Math.round(fullPath_.strokeAlpha * 255f));
				} else {
					paint.setShader(null);
					paint.setAlpha(255);
					int color = strokeACC.color;
					float alpha = fullPath_.strokeAlpha;
					color = (color & 0x00FFFFFF) | (int) (Color.alpha(color) * alpha) << 24;
					paint.setColor(color);
				}
				paint.setColorFilter(null);
				// Stroke width is scaled by both the viewport and group scale, e.g. width 2 with
				// minScale 2 and finalScale 1 draws 4 px.
				paint.setStrokeWidth(fullPath_.strokeWidth * (minScale * finalScale));
				canvas.drawPath(clipPath, paint);
			}
		}
	}

}
