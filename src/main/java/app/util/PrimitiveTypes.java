/*
 * Reflection helpers for primitive types. isPrimitiveType accepts any Type, but only a Class can
 * be primitive, so parameterized and other generic types give false; boxedClassOf maps each
 * primitive class token, void included, to its wrapper class.
 */
package app.util;

import java.lang.reflect.Type;

public final class PrimitiveTypes {

    public static boolean isPrimitiveType(Type aType) {
        return (aType instanceof Class<?>) && ((Class) aType).isPrimitive();
    }

    /**
     * Non-primitive classes, wrappers included, come back unchanged: int.class gives
     * Integer.class, while String.class gives String.class. The unchecked casts hold because a
     * primitive's class token is typed with its wrapper as T.
     */
    public static <T> Class<T> boxedClassOf(Class<T> aType) {
        Class<T> boxedClass = aType;
        if (aType == Integer.TYPE) {
            boxedClass = (Class<T>) Integer.class;
        } else
        if (aType == Boolean.TYPE) {
            boxedClass = (Class<T>) Boolean.class;
        } else
        if (aType == Short.TYPE) {
            boxedClass = (Class<T>) Short.class;
        } else
        if (aType == Character.TYPE) {
            boxedClass = (Class<T>) Character.class;
        } else
        if (aType == Long.TYPE) {
            boxedClass = (Class<T>) Long.class;
        } else
        if (aType == Double.TYPE) {
            boxedClass = (Class<T>) Double.class;
        } else
        if (aType == Float.TYPE) {
            boxedClass = (Class<T>) Float.class;
        } else
        if (aType == Byte.TYPE) {
            boxedClass = (Class<T>) Byte.class;
        } else
        if (aType == Void.TYPE) {
            boxedClass = (Class<T>) Void.class;
        }
        return boxedClass;
    }
}
