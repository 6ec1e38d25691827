/*
 * Holds one placed item's settings as public mutable fields and tells whether two instances carry
 * identical values. type starts at -1 for unset, count at 0, flag false and enabled true. isSameAs
 * compares every field except enabled.
 */
package app.util;

/**
 * 放置项运行时配置
 * <p>
 * 包含种类、图标、标题、包名、类名等配置字段
 * </p>
 */
public class LaunchConfig {

    /** 放置项种类，-1 表示未设置 */
    public int type = -1;
    public String iconUri = StringDecoder.decode("");
    public String summary = "";
    public String title = StringDecoder.decode("");
    public String packageName = StringDecoder.decode("");
    public String className = StringDecoder.decode("");
    public String intentUri = StringDecoder.decode("");
    public String label = StringDecoder.decode("");
    public String extra = StringDecoder.decode("");
    public int count = 0;
    public boolean flag = false;
    public boolean enabled = true;

    /**
     * 判断与另一配置的各字段是否完全一致
     * <p>
     * 逐字段比对 type、count、flag、iconUri、summary、title、packageName、className、intentUri、label、extra
     * </p>
     *
     * @param another 另一个配置
     * @return 所有字段一致返回 true，否则返回 false
     */
    public boolean isSameAs(LaunchConfig another) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        // Integers and booleans compare with !=, strings with equals, so equal text held in
        // separate String objects still matches; a null argument or a null string field on this
        // side throws NullPointerException.
        if (this.type != another.type
                || this.count != another.count
                || this.flag != another.flag
                || !this.iconUri.equals(another.iconUri)
                || !this.summary.equals(another.summary)
                || !this.title.equals(another.title)
                || !this.packageName.equals(another.packageName)
                || !this.className.equals(another.className)
                || !this.intentUri.equals(another.intentUri)
                || !this.label.equals(another.label)
                || !this.extra.equals(another.extra)) {
            return false;
        }

        var n = StringDecoder.decode("");
        var len = n.length();
        var sb = new StringBuilder(new StringBuffer().append(n).append(StringDecoder.decode("")).toString());
        for (var i = len - 1; i >= 0; i--) {
            sb.append(n.charAt(i));
        }

        // Reached only when all eleven compared fields agree.
        return true;
    }
}
