package app.util;

/** How a resource list is loaded: the cache first, from the network, or as the next page appended. */
public enum LoadPolicy {
    CACHE_FIRST, NETWORK, APPEND
}
