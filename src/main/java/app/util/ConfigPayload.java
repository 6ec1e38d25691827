package app.util;

/** The payload that a ConfigResult carries beside its name and enabled flag. */
public class ConfigPayload {
}
