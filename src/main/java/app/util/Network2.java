package app.util;

/** Carries out a request over the network. */
public interface Network2 {
    NetworkResponse performRequest(NetworkRequest2<?> request) throws ImageError;
}
