package app.util;

/** The auth token that an installation response (ConfigState) carries; nothing here reads from it. */
public abstract class RetryPolicy2 {
}
