package app.util;

/** Loads one native ad of a placement: start, then fetchResult once the listener hears of it. */
public interface AdLoader9 {
    void setListener(AdListener3 listener);

    void start();

    /** Loads again, dropping what was loaded. */
    void refresh();

    PendingReport fetchResult();

    void cancel();
}
