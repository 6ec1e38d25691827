package app.util;

import java.util.List;
import java.util.Map;
import kotlin.reflect.KType;

public interface ReflectCallable<R> extends KAnnotated {
    R call(Object... args);

    R callBy(Map<Object, ? extends Object> arguments);

    List<Object> getParameters();

    KType getReturnType();

    List<Object> getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
