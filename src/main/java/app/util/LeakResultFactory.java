/*
 * Declares a factory that builds a Matcher2 from a DataCache and a flag.
 */
package app.util;

public interface LeakResultFactory<R> {
    Matcher2<R> create(DataCache dataCache, boolean flag);
}
