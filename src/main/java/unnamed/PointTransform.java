/*
 * Tracks a 2-D position and a direction vector and transforms both in place: rotation about the
 * origin through a Matrix, scaling of y, shifting of x, and a step perpendicular to the direction.
 * The default state is the origin facing (1, 0); the array constructor copies the first two
 * entries of each argument.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.Arrays;

public final class PointTransform {
    public final float[] position = new float[2];
    public final float[] direction = new float[2];
    /**
     * Scratch matrix, reset on every rotate, so no transform carries over between calls.
     */
    public final Matrix matrix;

    public PointTransform() {
        this.direction[0] = 1.0f;
        this.matrix = new Matrix();
    }

    public PointTransform(float[] position, float[] direction) {
        // Each argument needs at least two entries or ArrayIndexOutOfBoundsException is thrown;
        // the values are copied, so later changes to the caller's arrays have no effect.
        System.arraycopy(position, 0, this.position, 0, 2);
        System.arraycopy(direction, 0, this.direction, 0, 2);
        this.matrix = new Matrix();
    }

    // Moves the position perpendicular to the current direction.
    public final void moveAcross(float offset) {
        float[] dir = this.direction;
        // A quarter turn counter-clockwise from direction: with direction (1, 0) and offset = 2,
        // position moves by (0, 2).
        float angle = (float) (Math.atan2(dir[1], dir[0]) + 1.5707963267948966d);
        float[] pos = this.position;
        double x = pos[0];
        double distance = offset;
        double angleRad = angle;
        // Only the direction's angle is used, not its length, so (3, 0) and (1, 0) move the
        // position by the same amount; the direction itself is unchanged.
        pos[0] = (float) ((Math.cos(angleRad) * distance) + x);
        float[] target = this.position;
        // y is moved by the sine of the same angle, using the offset as the radius.
        target[1] = (float) ((Math.sin(angleRad) * distance) + target[1]);
    }

    public final void reset() {
        Arrays.fill(this.position, 0.0f);
        Arrays.fill(this.direction, 0.0f);
        // Back to the origin facing +x, the same state as the no-argument constructor.
        this.direction[0] = 1.0f;
        this.matrix.reset();
    }

    public final void rotate(float degrees) {
        Matrix matrix = this.matrix;
        matrix.reset();
        // Rotates both vectors about the origin: rotate(90) turns direction (1, 0) into (0, 1) and
        // position (2, 0) into (0, 2).
        matrix.setRotate(degrees);
        matrix.mapPoints(this.position);
        matrix.mapPoints(this.direction);
    }

    /**
     * Only y components are scaled by factor; x is multiplied by 1.
     */
    public final void scaleY(float factor) {
        float[] pos = this.position;
        pos[0] = pos[0] * 1.0f;
        pos[1] = pos[1] * factor;
        float[] dir = this.direction;
        dir[0] = dir[0] * 1.0f;
        // Scaling y changes the direction's angle, so (1, 1) with factor 2 becomes (1, 2) and
        // later moveAcross steps follow the new angle.
        dir[1] = dir[1] * factor;
    }

    /**
     * Shifts x by dx; direction is unchanged.
     */
    public final void translate(float dx) {
        float[] pos = this.position;
        pos[0] = pos[0] + dx;
        pos[1] = pos[1] + 0.0f;
    }
}
