/*
 * Holds one ReflectionFactory chosen during class initialization and forwards each static Kotlin
 * reflection request to it. The static block tries to load the full implementation by class name.
 * If that class is absent, can't be cast, or can't be instantiated, the block falls back to the
 * base ReflectionFactory. The choice is fixed for the life of the class.
 */
package app.util;

import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;
import kotlin.reflect.KFunction;
import kotlin.reflect.KProperty;
import kotlin.reflect.KType;

public class Reflection {
    private static final ReflectionFactory factory;
    private static final KClass[] emptyClasses = new KClass[0];

    static {
        ReflectionFactory impl = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor. Any exception other
            // than the four caught below propagates out of static initialization.
            impl = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException e) {
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }

        if (impl == null) {
            impl = new ReflectionFactory();
        }

        factory = impl;
    }

    public static KPackage getOrCreateKotlinPackage(Class jClass) {
        return factory.getOrCreateKotlinPackage(jClass, "");
    }

    public static KClass getOrCreateKotlinClass(Class jClass) {
        return factory.getOrCreateKotlinClass(jClass);
    }

    public static String renderLambdaToString(Lambda lambdaBase) {
        return factory.renderLambdaToString(lambdaBase);
    }

    public static String renderTypeToString(KType kType) {
        return factory.renderTypeToString(kType);
    }

    public static KFunction getKotlinFunctionType(KFunctionType kFunctionType) {
        return factory.getKotlinFunctionType(kFunctionType);
    }

    public static KProperty getKotlinProperty(KPropertyType kPropertyType) {
        return factory.getKotlinProperty(kPropertyType);
    }

}
