/*
 * Resolves int keys by reading static fields, by name, from a class located at runtime through
 * reflection, then uses those keys to pull labelled values out of a Map<Integer, String>. The
 * static initializer resolves five named keys and seven indexed keys and fills labelMap with a
 * label per key. getValueList reads the indexed keys in order and stops at the first one the map
 * lacks.
 */
package app.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StringKeyMap {

    private static final int keyFirst;
    private static final int keySecond;
    private static final int keyThird;
    private static final int keyFourth;
    private static final int keyFifth;

    private static final SparseArray<String> labelMap;
    private static final String[] labels;
    private static final int[] labelKeys;

    static {
        // 初始化标签列表
        labels = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

        keyFirst = resolveKey(StringDecoder.decode(""));
        keySecond = resolveKey(StringDecoder.decode(""));
        keyThird = resolveKey(StringDecoder.decode(""));
        keyFourth = resolveKey(StringDecoder.decode(""));
        keyFifth = resolveKey(StringDecoder.decode(""));

        labelKeys = new int[7];
        for (int index = 0; index < labelKeys.length; index++) {
            // Indexed field names are built by appending the index 0 to 6 to one decoded prefix.
            labelKeys[index] = resolveKey(StringDecoder.decode("") + index);
        }

        labelMap = new SparseArray<>();
        labelMap.put(keyFirst, StringDecoder.decode(""));
        labelMap.put(keySecond, StringDecoder.decode(""));
        labelMap.put(keyThird, StringDecoder.decode(""));
        labelMap.put(keyFourth, StringDecoder.decode(""));
        labelMap.put(keyFifth, StringDecoder.decode(""));
        for (int index = 0; index < labelKeys.length; index++) {
            labelMap.put(labelKeys[index], StringDecoder.decode("") + index);
        }

        // Unlike the puts above, this loop skips negative ids, and a later put replaces an earlier
        // one under the same key.
        for (String label : labels) {
            int resId = resolveKey(label);
            if (resId >= 0) {
                labelMap.put(resId, label);
            }
        }
    }

    // 解析为数字 key，若不存在或不可访问则返回 -1
    private static int resolveKey(String keyName) {

        try {
            Class<?> keyClass = Class.forName(StringDecoder.decode(""));
            // get(null) works only for a static field, and the Integer cast fails for any other
            // type; either failure lands in the catch.
            return (Integer) keyClass.getDeclaredField(keyName).get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getFirstValue(Map<Integer, String> map) {
        // If a key failed to resolve, these getters read the map's entry for that failure value
        // instead.
        return map.get(keyFirst);
    }

    public static String getSecondValue(Map<Integer, String> map) {
        return map.get(keySecond);
    }

    public static String getThirdValue(Map<Integer, String> map) {
        return map.get(keyThird);
    }

    public static String getFifthValue(Map<Integer, String> map) {
        return map.get(keyFifth);
    }

    public static List<String> getValueList(Map<Integer, String> map) {
        List<String> labels = new ArrayList<>();

        // If the map holds indexed keys 0, 1 and 3, the result has two values, because the loop
        // stops at the missing key 2.
        for (int key : labelKeys) {
            if (!map.containsKey(key)) {
                break;
            }
            labels.add(map.get(key));
        }

        return labels;
    }
}
