/*
 * Walks a coroutine's chain of caller frames to find a ThreadLocalContext frame and stores a
 * context value on it, and builds debug names from a coroutine context. probeCreated is the entry
 * point: it checks its preconditions and then relies on findProbeFrame for the walk.
 * getCoroutineName is independent of the other two and reads only the context passed to it.
 */
package app.util;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class CoroutineDebug {
    /**
     * Returns null unless completion is a CoroutineStackFrame and the context has an element under
     * the EmptyContext.instance key. Otherwise it returns whatever findProbeFrame finds, after
     * giving it context and contextValue.
     */
    public static final ThreadLocalContext<?> probeCreated(Continuation<?> completion, CoroutineContext context, Object contextValue) {
        boolean z = completion instanceof CoroutineStackFrame;
        if (!z) {
            return null;
        }

        Object elem = context.get((CoroutineContext.Key) EmptyContext.instance);
        boolean z2 = elem != null;
        if (!z2) {
            return null;
        }


        ThreadLocalContext<?> probeFrame = findProbeFrame((CoroutineStackFrame) completion);
        if (probeFrame != null) {
            probeFrame.setContextValue(context, contextValue);
        }
        return probeFrame;
    }

    /**
     * Steps upward through getCallerFrame. A ResumeGuard ends the search with null, and so does
     * the end of the chain. The first caller that is a ThreadLocalContext is returned, so the
     * starting frame itself is never returned, even when it is one.
     */
    public static final ThreadLocalContext<?> findProbeFrame(CoroutineStackFrame frame) {
        CoroutineStackFrame coroutineStackFrame = null;

        for (CoroutineStackFrame coroutineStackFrame2 = frame;; coroutineStackFrame2 = coroutineStackFrame) {
            if (coroutineStackFrame2 instanceof ResumeGuard) {
                return null;
            }
            coroutineStackFrame = coroutineStackFrame2.getCallerFrame();
            if (coroutineStackFrame == null) {
                return null;
            }
            else if ((coroutineStackFrame instanceof ThreadLocalContext)) {
                return (ThreadLocalContext) coroutineStackFrame;
            }
        }
    }

    /**
     * Yields null when assertion flags are off or the context has no CoroutineId. The name part
     * falls back to "coroutine" when there is no NamedContext or its name is null. For example,
     * name "worker" with id 7 gives "worker#7", and no name gives "coroutine#7".
     */
    public static final String getCoroutineName(CoroutineContext context) {
        String str;
        if (!AssertionFlags.isEnabled()) {
            return null;
        }

        Object elem = context.get((CoroutineContext.Key) CoroutineId.KEY);
        CoroutineId coroutineId = (CoroutineId) elem;
        if (coroutineId == null) {
            return null;
        }

        Object elem2 = context.get((CoroutineContext.Key) NamedContext.KEY);
        NamedContext namedContext = (NamedContext) elem2;

        if (namedContext != null) {
            String name = namedContext.getName();
            str = name != null ? name : "coroutine";
        } else {
            str = "coroutine";
        }

        return str + "#" + coroutineId.getId();
    }
}
