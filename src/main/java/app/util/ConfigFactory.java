/*
 * Non-instantiable holder whose defaultOptions builds a new KotlinVersion of 1, 7, 10 on each
 * call.
 */
package app.util;

import kotlin.KotlinVersion;

final class ConfigFactory {

    public static final ConfigFactory INSTANCE = new ConfigFactory();

    private ConfigFactory() {
    }

    public static final KotlinVersion defaultOptions() {
        return new KotlinVersion(1,7,10);
    }
}
