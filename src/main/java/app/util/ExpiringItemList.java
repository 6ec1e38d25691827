/*
 * A notification response list that tracks its own age and size limit. isExpired compares the time
 * since getTimestamp with the server-given duration when it is positive, and otherwise with four
 * hours. isFull compares the item count with a capacity that is not serialized.
 */
package app.util;

import java.util.concurrent.TimeUnit;

public class ExpiringItemList extends Response<NotificationInfo3> {

    private static final long serialVersionUID = 5727923017543214633L;

    //cache entry keys.
    public static final String keyPrimary = StringLookup.decode("");
    public static final String keySecondary = StringLookup.decode("");
    //four hours as expiry duration.
    private static final long expiryDurationMillis = TimeUnit.HOURS.toMillis(4 * 1);

    //val to store expected capacity.
    private transient int capacity;

    //default value is negative.
    private long timestamp = -1;
    private long expiryTime = -1;

    private boolean expiryTimeSet = false;

    /**
     * capacity is transient, so after deserialization it is 0, and isFull then returns true for
     * any non-null item list.
     */
    public int getCapacity() {

        return capacity;
    }

    public void setCapacity(int capacity){

        this.capacity = capacity;
    }

    /**
     * Keeps a local copy and also passes the time to the superclass, because isExpired reads it
     * back through getTimestamp.
     */
    public void setTimestamp(long timeMillis){

        this.timestamp = timeMillis;
        super.setTimestamp(timeMillis);
    }

    public void setExpiryTime(long time){

        this.expiryTimeSet = true;
        this.expiryTime = time;
    }

    /**
     * Example: with a timestamp of T and no positive duration, isExpired is false up to T +
     * 14,400,000 ms and true after that. A negative duration also falls back to four hours.
     */
    @Override
    public boolean isExpired() {

        boolean retVal = true;

        retVal = ((System.currentTimeMillis() - getTimestamp()) > (expiryDuration > 0 ? expiryDuration : expiryDurationMillis));

        return retVal;
    }

    /**
     * A null item list counts as not full; otherwise the list is full once its size reaches
     * capacity.
     */
    public boolean isFull() {

        boolean retVal = false;

        if(getItems() == null) {

            return retVal;
        }

        retVal = getItems().size() >= getCapacity();

        return retVal;
    }

    // the server's duration (ms) in place of the four hours; 0 (none sent) keeps them
    private long expiryDuration;

    public void setExpiryDuration(long duration) {
        this.expiryDuration = duration;
    }
}
