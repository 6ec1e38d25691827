package app.util;

/** Loads one native ad of a placement: start, then fetchResult once the listener hears of it. */
public interface AdLoader9 {
    void setListener(AdListener3 listener);

    void start();

    PendingReport fetchResult();

    void cancel();
}
