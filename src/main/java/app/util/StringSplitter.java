package app.util;

/** Splits a text at a separator and hands each part to a callback. */
public final class StringSplitter {

    public interface SplitCallback {
        void onPart(String part);
    }

    public static void split(String text, String separator, SplitCallback callback) {
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) != -1) {
            callback.onPart(text.substring(start, end));
            start = end + separator.length();
        }
        callback.onPart(text.substring(start));
    }
}
