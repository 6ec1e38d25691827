package app.util;

/**
 * Which items a removal from the home screen takes.
 */
public class RemoveScope {

    public enum Target {
        /** Every item of the edit selection. */
        ALL
    }
}
