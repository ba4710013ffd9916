/*
 * Wraps Class.getComponentType as a reusable one-argument function, exposed as the COMPONENT_TYPE
 * singleton.
 */
package unnamed;

public final class ComponentTypeGetter extends MethodReferenceBase implements Callback3 {
   public static final ComponentTypeGetter COMPONENT_TYPE = new ComponentTypeGetter(1, Class.class, "getComponentType", "getComponentType()Ljava/lang/Class;", 0);

   @Override
   public final Object invoke(Object value) {
      // Any argument that is not a Class throws ClassCastException; for a Class that is not an
      // array the result is null, so callers must handle null.
      Class type = (Class)value;
      return type.getComponentType();
   }

   public ComponentTypeGetter(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
