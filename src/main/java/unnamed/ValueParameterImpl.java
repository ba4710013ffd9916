/*
 * Concrete value parameter with no behaviour of its own. Its constructor passes all eleven
 * arguments unchanged to ValueParameterBase, where their rules apply.
 */
package unnamed;

public final class ValueParameterImpl extends ValueParameterBase {

    public ValueParameterImpl(final DeclarationRef parent, final ItemCollection container,
                              final ModalityKind modality, final VisibilityLevel visibility, final boolean isFinal,
                              final MethodName name, final SourceElement sourceElement,
                              final PropertyDescriptor overridden, final int index,
                              final boolean declaresDefaultValue, final CurrencyEntry tmpOutValueType) {
        super(parent, container, modality, visibility, isFinal, name, sourceElement, overridden, index, declaresDefaultValue, tmpOutValueType);
    }
}
