package unnamed;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Creates objects without running their constructors. The strategy is picked once at class load
 * and shared through allocator.
 */
public abstract class InstanceAllocator {
   public static final InstanceAllocator allocator;

   public abstract Object allocateInstance(Class type) throws IllegalAccessException, InvocationTargetException;

   // tries sun.misc.Unsafe, then ObjectStreamClass, then ObjectInputStream
   static {
      InstanceAllocator instance;
      try {
         Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
         Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
         unsafeField.setAccessible(true);
         Object unsafe = unsafeField.get(null);
         Method allocateMethod = unsafeClass.getMethod("allocateInstance", Class.class);
         instance = new ReflectiveInstantiator(unsafe, allocateMethod);
      } catch (Exception e) {
         try {
            Class[] idParameters = {Class.class};
            Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", idParameters);
            getConstructorId.setAccessible(true);
            // The constructor id for Object is looked up once and reused for every allocation.
            int constructorId = (Integer)getConstructorId.invoke(null, Object.class);
            Class[] newInstanceParameters = {Class.class, int.class};
            Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", newInstanceParameters);
            newInstance.setAccessible(true);
            instance = new ReflectiveAllocator(constructorId, newInstance);
         } catch (Exception e1) {
            try {
               Class[] parameters = {Class.class, Class.class};
               Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", parameters);
               newInstance.setAccessible(true);
               instance = new ReflectiveAllocator2(newInstance);
            } catch (Exception e2) {
               // Used when all three lookups fail, so allocator is never null.
               instance = new FallbackAllocator();
            }
         }
      }

      allocator = instance;
   }
}
