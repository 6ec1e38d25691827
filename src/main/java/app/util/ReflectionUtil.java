/*
 * Reads a named field by reflection, checking the object's class and then each superclass up to,
 * but not including, Object.
 */
package app.util;

import java.lang.reflect.Field;

public class ReflectionUtil {

    public static Object getFieldValue(Object object, String fieldName) {
        // Stays null when no class declares a readable field with that name, so a field that holds
        // null looks the same.
        Object r = null;

        Class<?> objectClass = object.getClass();
        while (objectClass != Object.class) {
            try {
                Field privateField = objectClass.getDeclaredField(fieldName);
                privateField.setAccessible(true);

                r = privateField.get(object);
                break;
            } catch (Exception e) {
                // not declared or not readable here; try the superclass
            }

            objectClass = objectClass.getSuperclass();
        }

        return r;
    }
}
