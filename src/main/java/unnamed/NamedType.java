/*
 * Describes a named type that reports validity and can match a view-model instance.
 */
package unnamed;

public interface NamedType extends DeclarationContainer, Nameable, Describable {
    String getTypeName();

    boolean isValid();

    boolean matches(ViewModelInstance viewModelInstance);

    String getSimpleName();
}
