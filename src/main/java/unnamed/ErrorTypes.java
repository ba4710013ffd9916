/*
 * Builds error types, error scopes and an error class descriptor from a kind plus format strings,
 * and tests whether a declaration is an error. createErrorType first makes an ErrorTypeConstructor
 * from the kind and parameters, then createErrorTypeInternal wraps it with an empty argument list
 * and a non-throwing ERROR_TYPE_SCOPE scope whose single message argument is the constructor's
 * toString. Every varargs array is copied with Arrays.copyOf before being passed on, so later
 * changes to a caller's array do not reach the created objects.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class ErrorTypes {
    public static final ErrorTypes INSTANCE = new ErrorTypes();
    public static final ErrorTypeMarker ERROR_ANNOTATIONS = ErrorTypeMarker.INSTANCE;
    /**
     * The formatted name is "<Error class: unknown class>", since the single argument fills the
     * %s.
     */
    public static final ErrorClassDescriptor UNKNOWN_CLASS_TYPE = new ErrorClassDescriptor(MethodName.of(String.format("<Error class: %s>", Arrays.copyOf(new Object[]{"unknown class"}, 1))));
    /**
     * Both shared error types are built once with no format parameters; the explicit empty array
     * and the omitted varargs are equivalent.
     */
    public static final ErrorType CYCLIC_SUPERTYPES_TYPE = createErrorType(ErrorTypeKind.CYCLIC_SUPERTYPES, new String[0]);
    public static final ErrorType ERROR_PROPERTY_TYPE = createErrorType(ErrorTypeKind.ERROR_PROPERTY_TYPE);
    /**
     * A one-element set holding a fresh ErrorTypeSet, built through CompatUtils.singletonSet.
     */
    public static final Set DEFAULT_ERROR_SET = CompatUtils.singletonSet(new ErrorTypeSet());

    public static final boolean isError(DeclarationRef descriptor) {
        // True for an ErrorClassDescriptor itself, for any declaration whose container is one, or
        // for the ERROR_ANNOTATIONS marker; null yields false before getContainer is ever called.
        return descriptor != null && (descriptor instanceof ErrorClassDescriptor || descriptor.getContainer() instanceof ErrorClassDescriptor || descriptor == ERROR_ANNOTATIONS);
    }

    public static final ErrorScope createErrorScope(ErrorScopeKind kind, boolean throwException, String... messageFormatArgs) {
        // throwException picks ThrowingErrorScope over a plain ErrorScope; both receive the same
        // kind and a copy of the arguments.
        return throwException ? new ThrowingErrorScope(kind, Arrays.copyOf(messageFormatArgs, messageFormatArgs.length)) : new ErrorScope(kind, Arrays.copyOf(messageFormatArgs, messageFormatArgs.length));
    }

    public static final ErrorScope createSimpleErrorScope(ErrorScopeKind kind, String... messageFormatArgs) {
        return createErrorScope(kind, false, Arrays.copyOf(messageFormatArgs, messageFormatArgs.length));
    }

    public static final ErrorType createErrorType(ErrorTypeKind kind, String... formatParams) {
        String[] strArr = Arrays.copyOf(formatParams, formatParams.length);
        // The constructor and the returned type each get their own copy of the parameters.
        ErrorTypeConstructor createErrorTypeConstructor = createErrorTypeConstructor(kind, Arrays.copyOf(strArr, strArr.length));
        String[] strArr2 = Arrays.copyOf(strArr, strArr.length);
        return createErrorTypeInternal(kind, EmptyListImpl.INSTANCE, createErrorTypeConstructor, strArr2);
    }

    public static ErrorTypeConstructor createErrorTypeConstructor(ErrorTypeKind kind, String... formatParams) {
        return new ErrorTypeConstructor(kind, Arrays.copyOf(formatParams, formatParams.length));
    }

    public static ErrorType createErrorTypeInternal(ErrorTypeKind kind, List arguments, ErrorTypeInfo constructor, String... formatParams) {
        // The scope's message is built from the constructor's toString, so it reflects the kind
        // and parameters the constructor was given.
        return new ErrorType(constructor, createSimpleErrorScope(ErrorScopeKind.ERROR_TYPE_SCOPE, constructor.toString()), kind, arguments, false, Arrays.copyOf(formatParams, formatParams.length));
    }
}
