/*
 * Computes reflection data for a parameter of the owner's member when invoked. Kind 0 maps the
 * member itself through ReflectionRegistry; any other kind resolves the Java Type of the parameter
 * at the owner's index. For an inherited declaration of a Kotlin class, the Java class of the
 * containing declaration is used. In other cases the type comes from the member's executable,
 * where a constructor or generic parameter table can map one logical parameter to several raw
 * types, which are then combined into a CompoundType.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ParameterTypeProvider implements Provider4 {

    public final NamedMember owner;
   public final int kind;

    public ParameterTypeProvider(NamedMember owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

   @Override
   public final Object invoke() {
      switch (this.kind) {
      case 0:
         return ReflectionRegistry.mapMember((this.owner).getMember());
      default:
         Member2 container = (this.owner).getMember();
         int index = (this.owner).index;
         ParameterOwner descriptor = (this.owner).parameterOwner;
         Object result;
         if (container instanceof KotlinClass && Intrinsics.areEqual(ReflectionRegistry.getOwnerClass(descriptor.getDeclaration()), container) && (descriptor.getDeclaration()).getDeclarationKind() == 2) {
            ClassDescriptor containing = (descriptor.getDeclaration()).getContainingDeclaration();
            result = ReflectionRegistry.toJavaClass((ClassDescriptor2) containing);
            // If no Java class is found, the failure is reported through Logger2.failWith together
            // with the container, and result is left null.
            if (result == null) {
               Logger2.failWith(container, "Cannot determine receiver Java type of inherited declaration: ");
               result = null;
            }
         } else {
            Executable2 member = descriptor.getExecutable();
            if (member instanceof ConstructorParameters) {
               boolean hasReceiver = descriptor.hasReceiver();
               Collection parameterList = EmptyList.INSTANCE;
               // With a receiver, parameter ranges count the receiver's range as well, so the code
               // looks up index+1 and subtracts the receiver's span. For example, if range 0 ends
               // at 0 the offset is 1, so a range of 2..3 becomes 1..2 and raw types 1 and 2 are
               // taken.
               if (hasReceiver) {
                  ConstructorParameters parameters = (ConstructorParameters) member;
                  IndexRange range = parameters.getParameterRange(index + 1);
                  // the receiver occupies the first range, so shift past it
                  int offset = parameters.getParameterRange(0).b + 1;
                  List parameterTypes = parameters.constructor.getParameterTypes();
                  int start = range.a - offset;
                  IndexRange shifted = new IndexRange(start, range.b - offset, 1);
                  // An empty shifted range leaves the list empty, which makes the code below
                  // throw.
                  if (!shifted.isEmpty()) {
                     parameterList = CollectionsKt.toList(parameterTypes.subList(start, shifted.b + 1));
                  }
               } else {
                  ConstructorParameters parameters = (ConstructorParameters) member;
                  IndexRange range = parameters.getParameterRange(index);
                  List parameterTypes = parameters.constructor.getParameterTypes();
                  if (!range.isEmpty()) {
                     parameterList = CollectionsKt.toList(parameterTypes.subList(range.a, range.b + 1));
                  }
               }

               Type[] types = (Type[]) parameterList.toArray(new Type[0]);
               Type[] typesCopy = Arrays.copyOf(types, types.length);
               int length = typesCopy.length;
               // Zero types throw, exactly one type is returned as it is, and two or more become a
               // CompoundType.
               if (length == 0) {
                  throw new ReflectionTypeError("Expected at least 1 type for compound type");
               }
               if (length != 1) {
                  result = new CompoundType(typesCopy);
               } else {
                  result = (Type) ArrayExtensions.single(typesCopy);
               }
            } else if (member instanceof GenericParameters) {
               // Each index maps to a collection of classes, and these are combined the same way:
               // none throws, one is returned directly, several form a CompoundType.
               Class[] classes = (Class[]) ((Collection) ((GenericParameters) member).parameterTypesByIndex.get(index)).toArray(new Class[0]);
               Type[] types = Arrays.copyOf(classes, classes.length);
               int length = types.length;
               if (length == 0) {
                  throw new ReflectionTypeError("Expected at least 1 type for compound type");
               }
               if (length != 1) {
                  result = new CompoundType(types);
               } else {
                  result = (Type) ArrayExtensions.single(types);
               }
            } else {
               // Any other executable has one type per parameter, which is read directly by index.
               result = (Type) member.getParameterTypes().get(index);
            }
         }

         return result;
      }
   }
}
