package app.util;

/**
 * A running piece of work that its owner can stop (SubscriptionList holds several): isUnsubscribed tells
 * whether it has been stopped, unsubscribe stops it.
 */
public interface CoverLoader {

    boolean isUnsubscribed();

    void unsubscribe();
}
