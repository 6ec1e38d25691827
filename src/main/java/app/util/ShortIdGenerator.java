/*
 * Returns the first eight characters of a random version-4 UUID string, which are always lowercase
 * hexadecimal digits.
 */
package app.util;

import java.util.UUID;

/**
 * 随机短ID生成器
 * 从标准UUID字符串中截取前8个字符作为短ID
 */
public class ShortIdGenerator {

    // 生成8位短ID，取UUID字符串的前8位
    public static String randomShortId() {
        String id = UUID.randomUUID().toString();
        // 取前8位作为短ID
        if (id != null && id.length() >= 8) {
            return id.substring(0, 8);
        }
        return id;
    }

}
