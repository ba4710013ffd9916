/*
 * Abstract type projection whose equality, hash and text come only from the star flag, variance
 * and type that subclasses supply.
 */
package unnamed;

public abstract class TypeProjection {
  public abstract TypeProjection substitute(Factory factory);

  public abstract AbstractType getType();

  public abstract Variance getVariance();

  public abstract boolean isStarProjection();

  @Override
  public final boolean equals(Object other) {
    if (this != other) {
      if (other instanceof TypeProjection) {
        TypeProjection that = (TypeProjection)other;
        // Two projections are equal when the star flag, variance and type all match; variance is
        // compared by reference.
        return this.isStarProjection() == that.isStarProjection() && this.getVariance() == that.getVariance() && this.getType().equals(that.getType());
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  @Override
  public final int hashCode() {
    int result = this.getVariance().hashCode();
    // The hash is the variance hash times 31, plus 19 for a Nothing type, 17 for a star
    // projection, or else the type's hash; variance hash 2 with a star gives 79.
    if (TypeUtils.isNothing(this.getType())) {
      return result * 31 + 19;
    } else {
      return this.isStarProjection() ? result * 31 + 17 : result * 31 + this.getType().hashCode();
    }
  }

  @Override
  public final String toString() {
    if (this.isStarProjection()) {
      return "*";
    } else {
      // An invariant projection prints only its type; any other prints the variance, a space, then
      // the type.
      return this.getVariance() == Variance.INVARIANT ? this.getType().toString() : this.getVariance() + " " + this.getType();
    }
  }
}
