package app.util;

public class FixedPointUtil {


    /**
     * 用定点数的方式将float保留24位小数，四舍五入后取整数部分
     *
     * @param value 要保留小数处理的float
     * @return 处理后的整数
     */
    public static int toFixedInt(float value) {
        return (int) (((long) (value * (1 << 24)) ) + ((1 << 24) / 2) >> 24);
    }
}
