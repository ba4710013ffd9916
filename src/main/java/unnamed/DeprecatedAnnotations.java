/*
 * Builds a Deprecated annotation model with three arguments. They are a quoted message, a nested
 * ReplaceWith annotation holding a quoted expression and an empty imports array, and a level enum
 * entry. The argument names are shared MethodName constants.
 */
package unnamed;

public abstract class DeprecatedAnnotations {
	public static final MethodName messageKey = MethodName.of("message");
	public static final MethodName replaceWithKey = MethodName.of("replaceWith");
	public static final MethodName levelKey = MethodName.of("level");
	public static final MethodName expressionKey = MethodName.of("expression");
	public static final MethodName importsKey = MethodName.of("imports");

	/**
	 * The level string becomes the enum entry name through MethodName.of. The enum's ClassId is
	 * built by splitting KnownNames.deprecationLevel into its parent node and short name. The
	 * imports array is always empty.
	 */
	public static final TypeHolder createDeprecatedAnnotation(TypeSystem types, String message, String expression, String level) {
		types.getClass();
		return new TypeHolder(types, KnownNames.deprecated, MapUtils.mapOf(new CurrencyEntry[]{
				new CurrencyEntry(DeprecatedAnnotations.messageKey, new QuotedLiteral(message)),
				new CurrencyEntry(DeprecatedAnnotations.replaceWithKey, new ReflectedTypeWrapper((Object) new TypeHolder(types, KnownNames.replaceWith, MapUtils.mapOf(new CurrencyEntry[]{
						new CurrencyEntry(DeprecatedAnnotations.expressionKey, new QuotedLiteral(expression)),
						new CurrencyEntry(DeprecatedAnnotations.importsKey, new ArrayLiteral(EmptyList.INSTANCE, new ArrayElementTypeProvider(types, 0)))
				})))),
				new CurrencyEntry(DeprecatedAnnotations.levelKey, new EnumLiteral(new ClassId(KnownNames.deprecationLevel.parentNode(), KnownNames.deprecationLevel.element.shortName()), MethodName.of(level)))
		}));
	}
}
