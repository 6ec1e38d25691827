package app.util;

import java.util.Set;

/**
 * Names the theme models, the config file that lists them and the package their classes are in.
 */
public interface ThemeConfig {
    Set<String> getModelNames();

    String getConfigPath();

    String getModelPrefix();
}
