package app.util;

import kotlin.coroutines.Continuation;

public final class ObjectDescriber {
    public static final String identityHex(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static final String describe(Continuation<?> continuation) {
        String description;
        if (continuation instanceof DispatchedContinuation) {
            description = continuation.toString();
        } else {
            Object result;
            try {
                result = Result.constructorImpl(continuation + "@" + identityHex(continuation));
            } catch (Throwable e) {
                result = Result.constructorImpl(Failures.createFailure(e));
            }
            // Fall back to the class name when building the description failed
            description = (String) (Result.exceptionOrNullImpl(result) != null
                    ? continuation.getClass().getName() + "@" + identityHex(continuation) : result);
        }

        return description;
    }

    public static final String simpleClassName(Object obj) {
        return obj.getClass().getSimpleName();
    }
}
