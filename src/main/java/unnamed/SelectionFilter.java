/*
 * Decides whether a declaration descriptor and a class constructor descriptor match.
 */
package unnamed;

public interface SelectionFilter {
    boolean matches(DeclarationDescriptor declarationDescriptor, ClassConstructorDescriptor classConstructorDescriptor);
}
