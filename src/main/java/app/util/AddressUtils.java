package app.util;

import java.util.regex.Pattern;

/**
 * Host name helpers of the certificate checks.
 */
final class AddressUtils {
    private static final Pattern IP_ADDRESS = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    /** True if the host is written as an IPv4 or IPv6 address rather than a name. */
    static boolean isIpAddress(String host) {
        return IP_ADDRESS.matcher(host).matches();
    }
}
