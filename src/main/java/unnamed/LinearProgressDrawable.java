/*
 * Draws a linear progress track, flat or wavy, from a LinearProgressIndicatorSpec. draw must run
 * first in each frame: it rebuilds the shared wave path when the width changes, moves the canvas
 * origin to the centre of the bounds, clips to the track, and records the stroke width, corner
 * radii, wave amplitude and scale fraction for the given thickness fraction. The segment, label
 * and overlay methods then route through drawSegments. drawSegments turns start and end fractions
 * into pixel ends and corner radii, then strokes either a line or a slice of the wave path, using
 * drawRoundedSegment for the ends. The two PointTransforms in paths are reused as end anchors on
 * every call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

public final class LinearProgressDrawable extends PathRenderer {
   /**
    * Track width in pixels, taken from the bounds in draw; a change triggers reset.
    */
   public float width;
   /**
    * Set by each drawing entry point before drawSegments runs; it selects which spec wavelength is
    * used and whether a wave is allowed.
    */
   public boolean indeterminate;
   public float strokeWidth;
   public float cornerRadiusStart;
   public float padding;
   public float cornerRadiusEnd;
   /**
    * Wavelength the path was last built for in drawSegments; when it differs, the path is rebuilt.
    */
   public int lastWavelength;
   /**
    * Pixel length of one wave period after reset stretches the whole periods to fill the width.
    */
   public float segmentWidth;
   /**
    * Share of the width that segments are squeezed into, counted back from the far end; it is 1
    * except while hiding with behaviour 3.
    */
   public float scaleFraction;
   /**
    * Start and end anchors, each a position with direction (1, 0), overwritten on every
    * drawSegments call.
    */
   public Pair paths = new Pair(new PointTransform(new float[]{0.0F, 0.0F}, new float[]{1.0F, 0.0F}), new PointTransform(new float[]{0.0F, 0.0F}, new float[]{1.0F, 0.0F}));

   @Override
   public final int getWidth() {
      LinearProgressIndicatorSpec spec = (LinearProgressIndicatorSpec) this.owner;
      int thickness = spec.trackThickness;
      // Full height the track needs: the stroke plus room for the wave to swing both ways. For
      // example, thickness 4 and amplitude 3 give 3*2+4 = 10.
      return spec.waveAmplitude * 2 + thickness;
   }

   @Override
   public final int getHeight() {
      return -1;
   }

   @Override
   public final void reset() {
      Path path = this.outputPath;
      path.rewind();
      IndicatorSpec spec = (LinearProgressIndicatorSpec) this.owner;
      // With indeterminate set, wavelengthDeterminate is read; otherwise wavelengthIndeterminate
      // is read. drawSegments uses the same mapping, so the two stay in step.
      if (spec.hasWavyEffect(this.indeterminate)) {
         int wavelength = this.indeterminate ? spec.wavelengthDeterminate : spec.wavelengthIndeterminate;
         float width = this.width;
         // count is the number of whole wavelengths that fit, truncated. For example, width 300
         // and wavelength 40 give count 7 and segmentWidth 300/7 ≈ 42.9, so the periods stretch to
         // cover the width exactly.
         int count = (int) (width / wavelength);
         this.segmentWidth = width / count;
         // Unit wave periods, scaled to the segment width afterwards
         for (int index = 0; index <= count; index++) {
            // Each pass adds a rise from y 0 to 1 over x 2i..2i+1 and a fall back over 2i+1..2i+2.
            // That gives count+1 periods, one more than the width holds, so a phase shift still
            // finds path to draw.
            int start = index * 2;
            float middle = start + 1;
            path.cubicTo(start + 0.48F, 0.0F, middle - 0.48F, 1.0F, middle, 1.0F);
            float end = start + 2;
            path.cubicTo(middle + 0.48F, 1.0F, end - 0.48F, 0.0F, end, 0.0F);
         }
         Matrix matrix = this.matrix;
         matrix.reset();
         // x is scaled by segmentWidth/2 so each two-unit period spans one segment. y is scaled by
         // -2 and then shifted by 1, so 0 maps to 1 and 1 maps to -1, giving a wave centred on
         // zero with unit amplitude.
         matrix.setScale(this.segmentWidth / 2.0F, -2.0F);
         matrix.postTranslate(0.0F, 1.0F);
         path.transform(matrix);
      } else {
         // A flat track is a single straight line from x 0 to the width.
         path.lineTo(this.width, 0.0F);
      }
      // pathMeasure is what drawSegments slices by length, so it must follow every rebuild.
      this.pathMeasure.setPath(path, false);
   }

   @Override
   public final void draw(Canvas canvas, Rect bounds, float thicknessFraction, boolean showing, boolean hiding) {
      // The path is rebuilt only when the bounds width changes, not on every frame.
      if (this.width != bounds.width()) {
         this.width = bounds.width();
         reset();
      }
      // height here is the track height from getWidth, not the bounds height.
      float height = getWidth();
      float left = bounds.left;
      float centerX = bounds.width() / 2.0F + left;
      float top = bounds.top;
      float centerY = bounds.height() / 2.0F + top;
      // The origin moves to the centre of the bounds, then down by half of any spare height beyond
      // the track. For example, bounds height 30 and track height 10 add 10.
      canvas.translate(centerX, Math.max(0.0F, (bounds.height() - height) / 2.0F) + centerY);
      LinearProgressIndicatorSpec spec = (LinearProgressIndicatorSpec) this.owner;
      if (spec.drawHorizontallyInverse) {
         canvas.scale(-1.0F, 1.0F);
      }
      float halfWidth = this.width / 2.0F;
      float halfHeight = height / 2.0F;
      // Everything later is drawn in coordinates centred on zero, from -width/2 to width/2.
      canvas.clipRect(-halfWidth, -halfHeight, halfWidth, halfHeight);
      int thickness = spec.trackThickness;
      this.strokeWidth = thickness * thicknessFraction;
      // Both corner radii are capped at half the thickness and scaled by the fraction. For
      // example, thickness 8, radius 6 and fraction 0.5 give min(4, 6) * 0.5 = 2.
      this.cornerRadiusStart = Math.min(thickness / 2, spec.getTrackCornerRadiusInPx()) * thicknessFraction;
      this.padding = spec.waveAmplitude * thicknessFraction;
      this.cornerRadiusEnd = Math.min(spec.trackThickness / 2.0F, spec.getTrackInnerCornerRadiusInPx()) * thicknessFraction;
      // While showing or hiding, the behaviour codes decide whether to flip vertically and whether
      // to shift the thinned track by half the lost thickness. For example, thickness 8 at
      // fraction 0.25 shifts by 0.75 * 8 / 2 = 3.
      if (showing || hiding) {
         if (showing && spec.showAnimationBehavior == 2 || hiding && spec.hideAnimationBehavior == 1) {
            canvas.scale(1.0F, -1.0F);
         }
         if (showing || hiding && spec.hideAnimationBehavior != 3) {
            canvas.translate(0.0F, (1.0F - thicknessFraction) * spec.trackThickness / 2.0F);
         }
      }
      // Hide behaviour 3 shrinks the track along its length instead. scaleFraction takes the
      // thickness fraction, and drawSegments maps fractions into 1 - scaleFraction .. 1.
      if (hiding && spec.hideAnimationBehavior == 3) {
         this.scaleFraction = thicknessFraction;
         return;
      }
      this.scaleFraction = 1.0F;
   }

   @Override
   public final void drawSegment(int color, int alpha, Canvas canvas, Paint paint) {
      int segmentColor = ColorMath.getColor(color, alpha);
      this.indeterminate = false;
      LinearProgressIndicatorSpec spec = (LinearProgressIndicatorSpec) this.owner;
      // The stop dot is square, sized min(stop indicator size, thickness); nothing is drawn when
      // that size is 0 or the mixed colour is 0.
      int segmentThickness = Math.min(spec.trackStopIndicatorSize, spec.trackThickness);
      if (segmentThickness > 0 && segmentColor != 0) {
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(segmentColor);
         Integer stopPadding = spec.trackStopIndicatorPadding;
         float x;
         // x is the inset from the right end: half the dot plus the padding when padding is set,
         // otherwise half the stroke.
         if (stopPadding != null) {
            float paddingValue = stopPadding.floatValue();
            x = spec.trackStopIndicatorSize / 2.0F + paddingValue;
         } else {
            x = this.strokeWidth / 2.0F;
         }
         // In centred coordinates the right end is width/2. For example, width 200, dot size 4 and
         // padding 2 put the dot at 100 - 4 = 96.
         float[] position = {this.width / 2.0F - x, 0.0F};
         PointTransform finish = new PointTransform(position, new float[]{1.0F, 0.0F});
         float size = segmentThickness;
         // The corner radius is scaled by size/strokeWidth so it keeps the track's proportion;
         // strokeWidth comes from the preceding draw call.
         drawRoundedSegment(canvas, paint, finish, size, size, this.cornerRadiusStart * size / this.strokeWidth, null, 0.0F, 0.0F, 0.0F, false);
      }
   }

   @Override
   public final void drawLabel(Canvas canvas, Paint paint, GestureState state, int alpha) {
      int labelColor = ColorMath.getColor(state.sizeW, alpha);
      // The state fields carry the segment: flipped sets indeterminate, posX and posY are the
      // start and end fractions, sizeH is the gap at both ends, scale is the wave amplitude and
      // pivotX is the phase.
      this.indeterminate = state.flipped;
      float start = state.posX;
      float end = state.posY;
      int gap = state.sizeH;
      drawSegments(canvas, paint, start, end, labelColor, gap, gap, state.scale, state.pivotX, true);
   }

   @Override
   public final void drawOverlay(Canvas canvas, Paint paint, float start, float end, int color, int alpha, int gap) {
      int segmentColor = ColorMath.getColor(color, alpha);
      this.indeterminate = false;
      // Overlays are always flat, because drawWave is false and the amplitude is 0.
      drawSegments(canvas, paint, start, end, segmentColor, gap, gap, 0.0F, 0.0F, false);
   }

   public final void drawSegments(Canvas canvas, Paint paint, float startFraction, float endFraction, int color, int startGap, int endGap, float amplitudeFraction, float phaseFraction, boolean drawWave) {
      Pair paths = this.paths;
      float clampedStart = AccountFilter.clamp(startFraction, 0.0F, 1.0F);
      float clampedEnd = AccountFilter.clamp(endFraction, 0.0F, 1.0F);
      // After clamping to 0..1, the fractions are squeezed into 1 - scaleFraction .. 1. With
      // scaleFraction 0.5, fraction 0 lands at 0.5.
      float start = Interpolation.lerp(1.0F - this.scaleFraction, 1.0F, clampedStart);
      float end = Interpolation.lerp(1.0F - this.scaleFraction, 1.0F, clampedEnd);
      // Gaps take effect only near the track edges. startOffset grows from 0 to startGap as start
      // goes from 0 to 0.01, and endOffset falls from endGap to 0 as end goes from 0.99 to 1. For
      // example, gap 4 at start 0.005 gives 2 px.
      int startOffset = (int) (AccountFilter.clamp(start, 0.0F, 0.01F) * startGap / 0.01F);
      int endOffset = (int) ((1.0F - AccountFilter.clamp(end, 0.99F, 1.0F)) * endGap / 0.01F);
      float width = this.width;
      // The pixel ends are truncated to whole pixels.
      int startX = (int) (start * width + startOffset);
      int endX = (int) (end * width - endOffset);
      float startRadius = this.cornerRadiusStart;
      float innerRadius = this.cornerRadiusEnd;
      float endRadius;
      // When the outer and inner radii differ, each end moves between them by its distance from
      // the nearest edge, reaching the inner radius maxRadius pixels in. For example, width 200,
      // radii 4 and 2, and startX 2 give weight 0.01/0.02 = 0.5.
      if (startRadius != innerRadius) {
         float maxRadius = Math.max(startRadius, innerRadius);
         float fullWidth = this.width;
         float maxFraction = maxRadius / fullWidth;
         startRadius = Interpolation.lerp(this.cornerRadiusStart, this.cornerRadiusEnd, AccountFilter.clamp(startX / fullWidth, 0.0F, maxFraction) / maxFraction);
         float cornerStart = this.cornerRadiusStart;
         float cornerEnd = this.cornerRadiusEnd;
         float currentWidth = this.width;
         endRadius = Interpolation.lerp(cornerStart, cornerEnd, AccountFilter.clamp((currentWidth - endX) / currentWidth, 0.0F, maxFraction) / maxFraction);
      } else {
         endRadius = startRadius;
      }
      // This offset converts pixel positions, counted from the left end, into the centred canvas
      // coordinates set up by draw.
      float originX = -this.width / 2.0F;
      LinearProgressIndicatorSpec spec = (LinearProgressIndicatorSpec) this.owner;
      // A wave needs the spec's wavy effect, a caller that asks for it and a positive amplitude.
      boolean wavy = spec.hasWavyEffect(this.indeterminate) && drawWave && amplitudeFraction > 0.0F;
      // Nothing is drawn when the ends have crossed.
      if (startX <= endX) {
         // The cap centres sit one radius inside each end.
         float startCenter = startX + startRadius;
         float endCenter = endX - endRadius;
         float startDiameter = startRadius * 2.0F;
         float endDiameter = endRadius * 2.0F;
         paint.setColor(color);
         paint.setAntiAlias(true);
         paint.setStrokeWidth(this.strokeWidth);
         ((PointTransform) paths.first).reset();
         ((PointTransform) paths.second).reset();
         ((PointTransform) paths.first).translate(startCenter + originX);
         ((PointTransform) paths.second).translate(endCenter + originX);
         // The start and end caps overlap: draw them as one clipped shape
         if (startX == 0 && endCenter + endRadius < startCenter + startRadius) {
            PointTransform first = (PointTransform) paths.first;
            float stroke = this.strokeWidth;
            drawRoundedSegment(canvas, paint, first, startDiameter, stroke, startRadius, (PointTransform) paths.second, endDiameter, stroke, endRadius, true);
            return;
         }
         // This branch applies when the segment is shorter than the end cap's diameter (startX >
         // endX - 2*endRadius). The end cap is then drawn clipped by the start cap instead of
         // stroked.
         if (startCenter - startRadius > endCenter - endRadius) {
            PointTransform second = (PointTransform) paths.second;
            float stroke = this.strokeWidth;
            drawRoundedSegment(canvas, paint, second, endDiameter, stroke, endRadius, (PointTransform) paths.first, startDiameter, stroke, startRadius, false);
            return;
         }
         // With round stroke caps the stroke shapes its own ends; otherwise caps are added below.
         paint.setStyle(Paint.Style.STROKE);
         paint.setStrokeCap(spec.useStrokeCap() ? Paint.Cap.ROUND : Paint.Cap.BUTT);
         // The flat case is a straight line between the two anchor positions.
         if (!wavy) {
            float[] startPosition = ((PointTransform) paths.first).position;
            float x = startPosition[0];
            float y = startPosition[1];
            float[] endPosition = ((PointTransform) paths.second).position;
            canvas.drawLine(x, y, endPosition[0], endPosition[1], paint);
         } else {
            float fullWidth = this.width;
            // Cap centres are turned into fractions of the width so they can be located along the
            // path.
            float startOnPath = startCenter / fullWidth;
            float endOnPath = endCenter / fullWidth;
            int wavelength;
            if (this.indeterminate) {
               wavelength = spec.wavelengthDeterminate;
            } else {
               wavelength = spec.wavelengthIndeterminate;
            }
            // A wavelength change since the last call rebuilds the path and segmentWidth.
            if (wavelength != this.lastWavelength) {
               this.lastWavelength = wavelength;
               reset();
            }
            Path mask = this.maskPath;
            mask.rewind();
            float shiftX = -this.width / 2.0F;
            boolean hasWave = spec.hasWavyEffect(this.indeterminate);
            // The path holds one period more than fits, so fractions are scaled by
            // cycles/(cycles+1) and shifted by the phase. The drawing moves left by
            // segmentWidth*phase, so the wave travels while the ends stay put. For example, 7
            // cycles at phase 0.5 give a shift of 0.5/7 and a ratio of 0.875.
            if (hasWave) {
               float currentWidth = this.width;
               float segment = this.segmentWidth;
               float cycles = currentWidth / segment;
               float phase = phaseFraction / cycles;
               float ratio = cycles / (cycles + 1.0F);
               startOnPath = (startOnPath + phase) * ratio;
               endOnPath = (endOnPath + phase) * ratio;
               shiftX -= segment * phaseFraction;
            }
            PathMeasure measure = this.pathMeasure;
            float startLength = measure.getLength() * startOnPath;
            float endLength = measure.getLength() * endOnPath;
            // The slice between the two lengths is copied into the mask path, starting with a move
            // to its first point.
            measure.getSegment(startLength, endLength, mask, true);
            PointTransform first = (PointTransform) paths.first;
            first.reset();
            // The anchors take their positions and tangents from the path, so caps follow the
            // slope of the wave.
            measure.getPosTan(startLength, first.position, first.direction);
            PointTransform second = (PointTransform) paths.second;
            second.reset();
            measure.getPosTan(endLength, second.position, second.direction);
            Matrix matrix = this.matrix;
            matrix.reset();
            matrix.setTranslate(shiftX, 0.0F);
            first.translate(shiftX);
            second.translate(shiftX);
            // The path has unit amplitude from reset, so scaling y by padding*amplitudeFraction
            // sets the wave height in pixels; the anchors are scaled to match.
            if (hasWave) {
               float amplitude = this.padding * amplitudeFraction;
               matrix.postScale(1.0F, amplitude);
               first.scale(amplitude);
               second.scale(amplitude);
            }
            mask.transform(matrix);
            canvas.drawPath(mask, paint);
         }
         // Without stroke caps, each end gets a rounded cap, but only when its radius is positive
         // and its centre lies inside the track.
         if (!spec.useStrokeCap()) {
            if (startCenter > 0.0F && startRadius > 0.0F) {
               drawRoundedSegment(canvas, paint, (PointTransform) paths.first, startDiameter, this.strokeWidth, startRadius, null, 0.0F, 0.0F, 0.0F, false);
            }
            if (endCenter < this.width && endRadius > 0.0F) {
               drawRoundedSegment(canvas, paint, (PointTransform) paths.second, endDiameter, this.strokeWidth, endRadius, null, 0.0F, 0.0F, 0.0F, false);
            }
         }
      }
   }

   public final void drawRoundedSegment(Canvas canvas, Paint paint, PointTransform anchor, float length, float thickness, float radius, PointTransform clip, float clipLength, float clipThickness, float clipRadius, boolean clipAtEnd) {
      // Draws a rounded rectangle of the given length, with thickness capped at strokeWidth,
      // centred on the anchor and turned to its direction; the canvas state is restored
      // afterwards.
      float height = Math.min(thickness, this.strokeWidth);
      float left;
      float top;
      float right;
      float bottom;
      RectF rect = new RectF(left = -length / 2.0F, top = -height / 2.0F, right = length / 2.0F, bottom = height / 2.0F);
      paint.setStyle(Paint.Style.FILL);
      canvas.save();
      // With a clip anchor, drawing is limited to a second rounded rectangle placed at clip. A
      // half rectangle from the centre squares off one side of the anchor's shape.
      if (clip != null) {
         float[] clipDirection = clip.direction;
         float[] clipPosition = clip.position;
         float clipHeight = Math.min(clipThickness, this.strokeWidth);
         // The clip's corner is capped at half its length and scaled by its height over
         // strokeWidth.
         float clipCorner = Math.min(clipLength / 2.0F, clipRadius * clipHeight / this.strokeWidth);
         RectF fill = new RectF();
         if (clipAtEnd) {
            // When the clip's left edge lies right of the anchor's left edge, the clip moves by
            // half the gap and grows by the full gap. That brings its left edge to the anchor's
            // while its right edge stays fixed.
            float overlap = clipPosition[0] - clipCorner - (anchor.position[0] - radius);
            if (overlap > 0.0F) {
               clip.translate(-overlap / 2.0F);
               clipLength += overlap;
            }
            fill.set(0.0F, top, right, bottom);
         } else {
            // This mirrors the branch above: the clip grows rightwards to reach the anchor's right
            // edge, and the left half of the shape is squared.
            float overlap = clipPosition[0] + clipCorner - (anchor.position[0] + radius);
            if (overlap < 0.0F) {
               clip.translate(-overlap / 2.0F);
               clipLength -= overlap;
            }
            fill.set(left, top, 0.0F, bottom);
         }
         RectF clipRect = new RectF(-clipLength / 2.0F, -clipHeight / 2.0F, clipLength / 2.0F, clipHeight / 2.0F);
         // The canvas enters the clip's frame only to set the clip, then returns before entering
         // the anchor's frame.
         canvas.translate(clipPosition[0], clipPosition[1]);
         canvas.rotate(PathRenderer.toAngle(clipDirection));
         Path path = new Path();
         path.addRoundRect(clipRect, clipCorner, clipCorner, Path.Direction.CCW);
         canvas.clipPath(path);
         canvas.rotate(-PathRenderer.toAngle(clipDirection));
         canvas.translate(-clipPosition[0], -clipPosition[1]);
         float[] anchorPosition = anchor.position;
         canvas.translate(anchorPosition[0], anchorPosition[1]);
         canvas.rotate(PathRenderer.toAngle(anchor.direction));
         // The half rectangle is drawn under the rounded one, so one end is square and the other
         // keeps its corner.
         canvas.drawRect(fill, paint);
         canvas.drawRoundRect(rect, radius, radius, paint);
      } else {
         float[] anchorPosition = anchor.position;
         canvas.translate(anchorPosition[0], anchorPosition[1]);
         canvas.rotate(PathRenderer.toAngle(anchor.direction));
         canvas.drawRoundRect(rect, radius, radius, paint);
      }
      canvas.restore();
   }

   public LinearProgressDrawable(IndicatorSpec spec) {
      super(spec);
   }
}
