/*
 * Reports whether a key, or the calling method's name, was hit again too soon. It keeps one
 * ClickDebouncer per name in a static queue bounded at 20, shared by all callers. Each call
 * searches a snapshot of the queue: an existing record gives the answer, otherwise a new record is
 * added and asked once.
 */
package app.util;

import android.os.Build;

/**
 * 方法重复调用过滤器
 * 按方法名缓存调用记录，判断是否为快速重复调用
 */
public class RepeatCallFilter {

    // 最多保存20个方法的调用记录
    private static final BoundedQueue<ClickDebouncer> methodCache = new BoundedQueue<>(20);
    /**
     * 判断当前方法是否被快速重复调用
     *
     * @param method 要检查的方法标识，为null时使用调用方的方法名
     * @return true表示快速重复调用；API 16 以下始终返回false
     */
    public static boolean isRepeatedCall(Object method) {
        boolean isRepeat = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String name;
            if(method == null) {
                // With a null argument, the name comes from a stack frame of the current thread,
                // so calls from the same method share one record.
                name = Thread.currentThread().getStackTrace()[2].getMethodName();
            }else {
                name = method.toString();
            }
            boolean found = false;
            // Names are compared with equals, so different objects whose toString values match
            // share a single record.
            for(ClickDebouncer named : methodCache.snapshot()) {
                if(named.getKey().equals(name)) {
                    isRepeat = named.isRapidRepeat();
                    found = true;
                    break;
                }
            }
            if(!found) {
                ClickDebouncer named = new ClickDebouncer(name);
                methodCache.add(named);
                isRepeat = named.isRapidRepeat();
            }
        }
        String none = StringDecoder.decode("");
        int no = none.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(none).append(StringDecoder.decode("")).toString());
        for (int i = no - 1; i >= 0; i--) {
            sb.append(none.charAt(i));
        }
        return isRepeat;
    }

}
