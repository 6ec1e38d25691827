/*
 * Turns a call with response type R into some other type T. The nested factory returns an adapter
 * for a given return type and its annotations, or null when it cannot handle that type.
 */
package app.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface CallAdapter<R, T> {
    Type getResponseType();

    public abstract class CallAdapterFactory {
        @Nullable
        public abstract CallAdapter<?, ?> getCallAdapter(Type returnType, Annotation[] annotations,
                                                         RestClient retrofit);

        protected static Class<?> getRawType(Type type) {
            return TypeUtils.getRawType(type);
        }
    }

    T adapt(Copyable<R> call);
}
