/*
 * Holds a message's text, code, level, tag and size fields. toString renders each field after a
 * label, one field per line.
 */
package app.util;

import android.text.TextUtils;

public class MessageInfo {
    String text;
    int code;
    int level;
    String tag;
    int height;
    String source;
    int priority;
    String extra;
    int width;
    int flags;

    public MessageInfo(String text, int code, int level, String tag) {
        // The short form leaves width, height and flags at 0.
        this(text, code, level, tag, 0, 0, 0);
    }

    /**
     * The seventh argument goes into flags, not priority. Only setPriority sets priority, and
     * source and extra stay null here.
     */
    public MessageInfo(String text, int code, int level, String tag, int width, int height, int priority) {
        // Null or empty text skips the replacement and leaves text null.
        if (!TextUtils.isEmpty(text)) {
            this.text = text.replace(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        this.code = code;
        this.level = level;
        this.tag = tag;
        this.width = width;
        this.height = height;
        this.flags = priority;
    }

    public MessageInfo setPriority(int priority) {
        // Returns this so the call can be chained onto construction.
        this.priority = priority;
        return this;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.text + '\n' + StringDecoder.decode("") + this.code + '\n' + StringDecoder.decode("") + this.level + '\n' + StringDecoder.decode("") + this.tag + '\n' + StringDecoder.decode("") + this.priority + '\n' + StringDecoder.decode("") + this.source + '\n' + StringDecoder.decode("") + this.extra + '\n' + StringDecoder.decode("") + this.width + '\n' + StringDecoder.decode("") + this.height + '\n' + StringDecoder.decode("") + this.flags + '\n';
    }
}
