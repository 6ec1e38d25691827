package app.util;

/** Holds the messaging token that JsTokenBridge hands to the page once. */
public class TokenHolder {
    public String token;
}
