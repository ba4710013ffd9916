/*
 * Wraps one qualified name as an annotation value: equality and hash code both depend only on that
 * name. It holds no annotations and finds none, so it acts as an annotation holder that is always
 * empty.
 */
package unnamed;

import java.util.Collection;

public final class AnnotationWrapper extends AnnotationBase implements AnnotationHolder {

    public final QualifiedName annotation;

    public AnnotationWrapper(QualifiedName annotation) {
        super();
        // getClass() on a null name throws NullPointerException, so a wrapper can never hold a
        // null name.
        annotation.getClass();
        this.annotation = annotation;
    }

    @Override
    public final AnnotationRef findAnnotation(final QualifiedName fqName) {
        // The name is checked for null, then null is returned for every lookup.
        fqName.getClass();
        return null;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other instanceof AnnotationWrapper) {
            final QualifiedName annotation = ((AnnotationWrapper) other).annotation;
            // Two wrappers are equal only when EqualityChecks reports their names equal; any other
            // type is never equal.
            if (EqualityChecks.areEqual(this.annotation, annotation)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Collection getAnnotations() {
        return EmptyCollection.INSTANCE;
    }

    @Override
    public final int hashCode() {
        return annotation.hashCode();
    }

    @Override
    public final String toString() {
        return AnnotationWrapper.class.getName() + ": " + annotation;
    }
}
