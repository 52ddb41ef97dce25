/*
 * Picks one shared allocator when the class loads by trying three reflective hooks in turn: the
 * sun.misc.Unsafe singleton with its allocateInstance method, then ObjectStreamClass's hidden
 * getConstructorId and newInstance, then ObjectInputStream's hidden newInstance. If all three
 * throw, it falls back to DefaultAllocator. Callers use INSTANCE.allocate and never see which path
 * won.
 */
package allocation;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class InstanceAllocator {
    public static final InstanceAllocator INSTANCE;

    public abstract <T> T allocate(Class<T> clazz);

    static {
        InstanceAllocator instance;
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            // theUnsafe is a static field, so get is given null as the receiver.
            Object unsafeInstance = theUnsafe.get(null);
            Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            instance = new UnsafeAllocator(allocateInstance, unsafeInstance);
        } catch (Exception e) {
            try {
                Method getConstructorIdMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                getConstructorIdMethod.setAccessible(true);
                // The constructor id is looked up once for Object.class and handed to
                // ObjectStreamAllocator.
                int constructorId = (int) getConstructorIdMethod.invoke(null, Object.class);
                Method newInstanceMethod = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
                newInstanceMethod.setAccessible(true);
                instance = new ObjectStreamAllocator(constructorId, newInstanceMethod);
            } catch (Exception e2) {
                try {
                    Method newInstanceMethod = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    newInstanceMethod.setAccessible(true);
                    instance = new ObjectInputStreamAllocator(newInstanceMethod);
                } catch (Exception e3) {
                    instance = new DefaultAllocator();
                }
            }
        }
        // Assigned once after the whole chain, so the final field gets exactly one value on every
        // path.
        INSTANCE = instance;
    }
}
