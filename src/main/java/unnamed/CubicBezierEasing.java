/*
 * Easing curve given by a cubic Bézier from (0,0) to (1,1), whose two control points are four
 * numbers read in order after the first '(' of the definition text. getValue and getDerivative
 * invert the x polynomial by binary search on t. They then use bezierX and bezierY at the two
 * bracketing points to produce an output or a slope.
 */
package unnamed;

public final class CubicBezierEasing extends KeyStatus {
	public final double x1;
	public final double y1;
	public final double x2;
	public final double y2;

	public CubicBezierEasing(String str) {
		super(1);
		this.definition = str;
		int n = str.indexOf('(');
		int n2 = str.indexOf(44, n);
		// Each number is the trimmed text between two separators, so spaces around it are allowed;
		// a missing separator makes substring or parseDouble throw.
		this.x1 = Double.parseDouble(str.substring(n + 1, n2).trim());
		n = n2 + 1;
		n2 = str.indexOf(44, n);
		this.y1 = Double.parseDouble(str.substring(n, n2).trim());
		n = n2 + 1;
		n2 = str.indexOf(44, n);
		this.x2 = Double.parseDouble(str.substring(n, n2).trim());
		n = n2 + 1;
		this.y2 = Double.parseDouble(str.substring(n, str.indexOf(41, n)).trim());
	}

	@Override
	public final double getValue(double x) {
		if (x <= 0.0) {
			return 0.0;
		}
		if (x >= 1.0) {
			return 1.0;
		}
		double step = 0.5;
		double t = 0.5;
		while (step > 0.01) {
			if (this.bezierX(t) < x) {
				t += (step *= 0.5);
			}
			else {
				t -= (step *= 0.5);
			}
		}
		final double xLow = this.bezierX(t - step);
		final double xHigh = this.bezierX(t + step);
		final double yLow = this.bezierY(t - step);
		return yLow + (x - xLow) * (this.bezierY(t + step) - yLow) / (xHigh - xLow);
	}

	@Override
	public final double getDerivative(double x) {
		double step = 0.5;
		double t = 0.5;
		while (step > 1.0E-4) {
			if (this.bezierX(t) < x) {
				t += (step *= 0.5);
			}
			else {
				t -= (step *= 0.5);
			}
		}
		final double xLow = this.bezierX(t - step);
		final double xHigh = this.bezierX(t + step);
		x = this.bezierY(t - step);
		return (this.bezierY(t + step) - x) / (xHigh - xLow);
	}

	/**
	 * Bernstein form with fixed end points 0 and 1: 3(1-t)^2 t x1 + 3(1-t) t^2 x2 + t^3. For
	 * example, at t = 0.5 this is 0.375 x1 + 0.375 x2 + 0.125.
	 */
	public final double bezierX(double t) {
		final double oneMinusT = 1.0 - t;
		final double threeOneMinusT = 3.0 * oneMinusT;
		return this.x2 * (threeOneMinusT * t * t) + this.x1 * (oneMinusT * threeOneMinusT * t) + t * t * t;
	}

	public final double bezierY(double t) {
		final double oneMinusT = 1.0 - t;
		final double threeOneMinusT = 3.0 * oneMinusT;
		return this.y2 * (threeOneMinusT * t * t) + this.y1 * (oneMinusT * threeOneMinusT * t) + t * t * t;
	}
}
