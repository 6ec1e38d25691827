/*
 * Stops the caller by throwing an Error that carries the given message.
 */
package app.util;

public class ErrorThrower
{
    public static void fail(Object thrower, String message)
    {
        throw new Error(message);
    }
}
