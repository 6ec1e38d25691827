/*
 * Reads one float from a Lottie JSON reader and multiplies it by the caller's scale, through one
 * shared instance.
 */
package app.util;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * 读取浮点值并按比例缩放
 */
public class ScaledFloatConverter implements ValueReader2 {

    private ScaledFloatConverter() {
    } // 单例

    public static final ScaledFloatConverter INSTANCE = new ScaledFloatConverter();

    @Override
    public Object read(JsonReader reader, float scale) throws IOException {
        return multiply(reader, scale);
    }

    public Float multiply(JsonReader reader, float scale) throws IOException {
        // For example, 2.5 with scale 2 yields 5.0, autoboxed as a Float.
        return FloatReader.read(reader) * scale;
    }
}
