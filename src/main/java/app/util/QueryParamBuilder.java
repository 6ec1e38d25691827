/*
 * Builds a report message for AbstractReporter from its eventName plus a source id and an enabled
 * flag, each as a URL-encoded query value. setEnabled returns this, so calls can be chained before
 * the message is built.
 */
package app.util;

import android.net.Uri;

/**
 * HTTP Query参数生成类
 */
public final class QueryParamBuilder extends AbstractReporter {
    public static final String urlPrefix = StringLookup.decode("");
    public static final String paramSeparator = StringLookup.decode("");
    public static final String valueSeparator = StringLookup.decode("");
    private int sourceId = 0;
    private boolean enabled = false;

    public QueryParamBuilder(int sourceId){
        this.eventName = StringLookup.decode("");
        this.sourceId = sourceId;
    }

    public QueryParamBuilder setEnabled(boolean enabled){
        this.enabled = enabled;
        return this;
    }

    @Override
    protected String buildMessage() {
        // Both values go through Uri.encode, with valueSeparator between the two pairs. For
        // example, sourceId 3 and enabled true encode "3" and "true".
        String params =
                StringLookup.decode("") + Uri.encode(String.valueOf(sourceId))
                        + StringLookup.decode("") + valueSeparator
                        + StringLookup.decode("") + Uri.encode(String.valueOf(enabled));
        return StringLookup.decode("") + this.eventName
                + StringLookup.decode("") + params;
    }
}
