/*
 * Holds one CacheSettings2, created when a holder is constructed.
 */
package app.util;

public class CacheHolder {

    private CacheSettings2 settings = new CacheSettings2();

}
