package app.util;

/**
 * 字节数转换为 MB 的工具类
 */
public class MemoryUtils {

    public static float toMegabytes(int value) {
        // 先1024转换到kb再转换到Mb 再通过四舍五入保留一位小数
        float fvalue = value / (1024.0f * 1024.0f);
        return Math.round(fvalue * 10.0f) / 10.0f;
    }
}
