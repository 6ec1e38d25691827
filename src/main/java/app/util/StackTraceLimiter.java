/*
 * Cuts stack traces down to maxDepth frames and returns shorter ones unchanged. The filters are
 * tried in order until one yields maxDepth or fewer frames. A StackTraceTrimmer built with the
 * same depth cuts whatever is still too long.
 */
package app.util;

public class StackTraceLimiter implements StackTraceFilter {

    private final int maxDepth;
    private final StackTraceFilter[] transformers;
    private final StackTraceTrimmer limiter;

    public StackTraceLimiter(int maxDepth, StackTraceFilter... transformers) {
        this.maxDepth = maxDepth;
        this.transformers = transformers;
        this.limiter = new StackTraceTrimmer(maxDepth);
    }

    @Override
    public StackTraceElement[] filterStackTrace(StackTraceElement[] originalStack) {
        if (originalStack.length <= maxDepth) {
            return originalStack;
        }

        StackTraceElement[] processedStack = originalStack;

        for (StackTraceFilter transformer : transformers) {
            if (processedStack.length <= maxDepth) {
                break;
            }
            // Each filter receives the original stack, not the previous filter's result, so the
            // filters act as alternatives and the last one tried decides the outcome.
            processedStack = transformer.filterStackTrace(originalStack);
        }


        if (processedStack.length > maxDepth) {
            processedStack = limiter.filterStackTrace(processedStack);
        }

        return processedStack;
    }
}
