/*
 * Builds session ids from the current epoch milliseconds followed by six SecureRandom decimal
 * digits and logs each id. randomDigits returns exactly num digits, or nothing for num of zero or
 * below.
 */
package app.util;

import java.security.SecureRandom;
import java.util.Random;

public class SessionIds {
    public static String randomDigits(int num) {
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        while (sb.length() < num) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static String createSessionId() {
        String sessionId = System.currentTimeMillis() + randomDigits(6);
        AppLog2.log("产生sessionid:" + sessionId);
        return sessionId;
    }
}
