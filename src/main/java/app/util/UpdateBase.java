package app.util;

/** An update prompt of the launcher (the theme recommendation dialog of UpdateManager). */
public abstract class UpdateBase {
}
