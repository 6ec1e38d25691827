package app.util;

/**
 * The app list of a section whose records are filtered by the allowed ids.
 */
public class AppSection extends AppGroup {
}
