/*
 * Collects event fields through chained setters and flattens them into an Android Bundle. Each
 * setter stores one value and returns the same builder, and toBundle writes every field under its
 * own key after logging a line. Category and priority start as UNKNOWN, so toBundle can read their
 * id and name even when no setter for them was called.
 */
package app.util;

import android.os.Bundle;

final class EventBuilder
{
    private int status;
    private int code;
    private AdNetwork category;
    private int retryCount;
    private AdPlatform priority;
    private long timestamp;
    private int source;
    private int level;
    
    /**
     * Only the two enum fields get defaults here; the numeric fields and the timestamp stay at
     * zero until set.
     */
    public EventBuilder() {
        this.category = AdNetwork.UNKNOWN;
        this.priority = AdPlatform.UNKNOWN;
    }
    
    public final EventBuilder setStatus(final int status) {
        this.status = status;
        return this;
    }
    
    public final EventBuilder setCode(final int code) {
        this.code = code;
        return this;
    }
    
    /**
     * Writes the same field as setCode, so whichever of the two runs last decides the value placed
     * in the bundle.
     */
    public final EventBuilder setValue(final int value) {
        this.code = value;
        return this;
    }
    
    public final EventBuilder setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
    
    public final EventBuilder setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
        return this;
    }
    
    public final EventBuilder setLevel(final int level) {
        this.level = level;
        return this;
    }
    
    public final EventBuilder setSource(final int source) {
        this.source = source;
        return this;
    }
    
    /**
     * Rejecting null here means the category.getId() call in toBundle never sees null; setPriority
     * does the same for priority.getName().
     */
    public final EventBuilder setCategory(final AdNetwork category) {
        Preconditions3.checkNotNull(category, StringDecoder.decode(""));
        this.category = category;
        return this;
    }
    
    public final EventBuilder setPriority(final AdPlatform priority) {
        Preconditions3.checkNotNull(priority, StringDecoder.decode(""));
        this.priority = priority;
        return this;
    }
    
    /**
     * The timestamp is stored as a string, not a long; category goes in as its numeric id and
     * priority as its name. The log line records the wall-clock time of the build, not the stored
     * timestamp field.
     */
    public final Bundle toBundle() {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        final Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(""), this.status);
        bundle.putInt(StringDecoder.decode(""), this.code);
        bundle.putString(StringDecoder.decode(""), String.valueOf(this.timestamp));
        bundle.putInt(StringDecoder.decode(""), this.retryCount);
        bundle.putInt(StringDecoder.decode(""), this.level);
        bundle.putInt(StringDecoder.decode(""), this.source);
        bundle.putInt(StringDecoder.decode(""), this.category.getId());
        bundle.putString(StringDecoder.decode(""), this.priority.getName());
        return bundle;
    }
}
