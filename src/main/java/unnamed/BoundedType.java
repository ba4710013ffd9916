/*
 * Declares a type parameter with bounds, an index, an outer owner, nullability and variance.
 */
package unnamed;

import java.util.List;

public interface BoundedType extends NamedDescriptor {
   TypeBounds getBounds();

   boolean isReified();

   BoundedType getOuter();

   int getIndex();

   List getUpperBounds();

   boolean isNullable();

   VarianceKind getVariance();
}
