/*
 * Rewrites a type so that references to type parameters are resolved through a per-instance cache,
 * and flexible class types are rebuilt one bound at a time. projectType wraps approximateFlexible
 * with a default attribute. approximateFlexible resolves type parameters via typeCache and
 * recurses; for class types it runs approximateClassType on the lower bound with
 * FLEXIBLE_LOWER_BOUND_TYPE and on the upper bound with FLEXIBLE_UPPER_BOUND_TYPE. The
 * CurrencyEntry flag returned by approximateClassType then decides whether the two bounds are
 * merged or kept apart as a FlexibleType.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FlexibleTypeMapper extends AbstractTypeMapper {
   /**
    * Shared by every call on this instance; entries are looked up by type parameter and attribute.
    */
   public final DataSourceHolder typeCache;

   public static final TypeAttr FLEXIBLE_LOWER_BOUND_TYPE;
   public static final TypeAttr FLEXIBLE_UPPER_BOUND_TYPE;

   public FlexibleTypeMapper() {
      CacheStorage storage = new CacheStorage(8);
      this.typeCache = new DataSourceHolder(storage);
   }

   @Override
   public final TypeProjection projectType(AbstractType type) {
      return new ConstantWrapper(this.approximateFlexible(type, new TypeAttr(TypeUsage.COMMON, false, false, null, 62)));
   }

   /**
    * Picks one of four outcomes. A type with no constructor parameters is returned unchanged. An
    * array type gets its single element argument approximated, with its variance kept. A raw error
    * type becomes an ERROR_RAW_TYPE error type. Any other type is rebuilt from the descriptor's
    * parameters with a LazyScope, and only this last case sets the flag to true.
    */
   public final CurrencyEntry approximateClassType(KotlinType proto, DeclarationDescriptor declarationDescriptor, TypeAttr attr) {
      if (proto.getConstructor().getParameters().isEmpty()) {
         return new CurrencyEntry(proto, false);
      } else if (BuiltInChecks.isArrayType(proto)) {
         TypeProjection it = (TypeProjection) proto.getArguments().get(0);
         Variance projectionKind = it.getVariance();
         AbstractType type = it.getType();
         AbstractType approximated = this.approximateFlexible(type, attr);
         List arguments = CollectionUtils.listOf(new ConstantWrapper(approximated, projectionKind));
         KotlinType replaced = TypeFactory.createSimpleType(proto.getAnnotations(), proto.getConstructor(), arguments, proto.isMarkedNullable());
         return new CurrencyEntry(replaced, false);
      } else if (SourceUtils.isRawError(proto)) {
         String[] args = new String[]{proto.getConstructor().toString()};
         ErrorType errorType = ErrorTypes.createErrorType(ErrorTypeKind.ERROR_RAW_TYPE, args);
         return new CurrencyEntry(errorType, false);
      } else {
         Substitutor substitutor = declarationDescriptor.getSubstitutor(this);
         Nullability attributes = proto.getAnnotations();
         TypeConstructor constructor = declarationDescriptor.getTypeConstructor();
         Iterable parameters = declarationDescriptor.getTypeConstructor().getParameters();
         ArrayList arguments = new ArrayList<>(IterableUtils.collectionSizeDefault(parameters, 10));
         // Arguments come from the declared parameters of declarationDescriptor, not from proto's
         // arguments, so the argument count follows the class declaration.
         for (BoundedType param : (Iterable<BoundedType>) parameters) {
            DataSourceHolder cache = this.typeCache;
            arguments.add(CacheStorage.create(param, attr, cache, cache.getOrCompute(param, attr)));
         }

         return new CurrencyEntry(TypeFactory.createClassType(attributes, constructor, arguments, proto.isMarkedNullable(), substitutor, new LazyScope(declarationDescriptor, this, proto, attr)), true);
      }
   }

   public final AbstractType approximateFlexible(AbstractType type, TypeAttr attr) {
      ClassifierDescriptor declaration = type.getConstructor().getDeclarationDescriptor();
      // A type parameter is replaced by its cached result under erasedAttr and then approximated
      // again with the original attr, so chains of parameters are followed until a class or other
      // declaration is reached.
      if (declaration instanceof BoundedType) {
         BoundedType parameter = (BoundedType) declaration;
         TypeAttr erasedAttr = TypeAttr.create$default(attr, null, true, null, null, 59);
         return this.approximateFlexible(this.typeCache.getOrCompute(parameter, erasedAttr), attr);
      }
      if (declaration instanceof DeclarationDescriptor) {
         ClassifierDescriptor upperDeclaration = TypeBounds.getRightTarget(type).getConstructor().getDeclarationDescriptor();
         if (!(upperDeclaration instanceof DeclarationDescriptor)) {
            String message = "For some reason declaration for upper bound is not a class but \"" + upperDeclaration
                  + "\" while for lower it's \"" + declaration + "\"";
            throw new IllegalStateException(message);
         }
         CurrencyEntry lowerResult = this.approximateClassType(TypeBounds.getLeftTarget(type), (DeclarationDescriptor) declaration, FLEXIBLE_LOWER_BOUND_TYPE);
         KotlinType lowerType = (KotlinType) lowerResult.value;
         boolean lowerWasChanged = (Boolean) lowerResult.flag;
         CurrencyEntry upperResult = this.approximateClassType(TypeBounds.getRightTarget(type), (DeclarationDescriptor) upperDeclaration, FLEXIBLE_UPPER_BOUND_TYPE);
         KotlinType upperType = (KotlinType) upperResult.value;
         boolean upperWasChanged = (Boolean) upperResult.flag;
         // If neither bound was rebuilt, the two are merged; otherwise they stay apart as a
         // FlexibleType.
         if (!lowerWasChanged && !upperWasChanged) {
            return TypeFactory.merge(lowerType, upperType);
         }
         return new FlexibleType(lowerType, upperType);
      }
      // Any other declaration kind goes to reportUnexpected, and the method then returns null.
      ErrorUtils.reportUnexpected(declaration, "Unexpected declaration kind: ");
      return null;
   }

   static {
      TypeUsage usage = TypeUsage.COMMON;
      FLEXIBLE_LOWER_BOUND_TYPE = TypeAttr.create$default(TypeFactory.createAttributes$default(usage, false, null, 5), FlexibleBound.FLEXIBLE_LOWER_BOUND, false, null, null, 61);
      FLEXIBLE_UPPER_BOUND_TYPE = TypeAttr.create$default(TypeFactory.createAttributes$default(usage, false, null, 5), FlexibleBound.FLEXIBLE_UPPER_BOUND, false, null, null, 61);
   }
}
