/*
 * Lets an implementing object expose its annotations as one AnnotationSet.
 */
package unnamed;

public interface Annotated {
    AnnotationSet getAnnotations();
}
