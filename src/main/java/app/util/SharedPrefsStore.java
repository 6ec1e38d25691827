/*
 * Key-value store that checks its arguments with Preconditions3.checkNotNull, then hands each
 * typed get or put to the shared PrefsStore7.instance. Every instance of this class therefore
 * reads and writes the same backing data.
 */
package app.util;

public final class SharedPrefsStore implements KeyValueStore3, PreferenceStore2 {

    @Override
    public void putInt(String s, int i) {
        // A null key is rejected before anything is stored.
        Preconditions3.checkNotNull(s, StringDecoder.decode(""));
        PrefsStore7.instance.saveInt(s, i);
    }

    @Override
    public int getInt(String s, int i) {
        Preconditions3.checkNotNull(s, StringDecoder.decode(""));
        return PrefsStore7.instance.getInt(s, i);
    }

    @Override
    public void putLong(String s, long l) {
        Preconditions3.checkNotNull(s, StringDecoder.decode(""));
        PrefsStore7.instance.saveLong(s, l);
    }

    @Override
    public long getLong(String s, long l) {
        Preconditions3.checkNotNull(s, StringDecoder.decode(""));
        return PrefsStore7.instance.getLong(s, l);
    }

    @Override
    public void putString(String s, String s1) {
        Preconditions3.checkNotNull(s, StringDecoder.decode(""));
        // String values must also be non-null, so null can never be stored.
        Preconditions3.checkNotNull(s1, StringDecoder.decode(""));
        PrefsStore7.instance.saveString(s, s1);
    }

    @Override
    public String getString(String s, String s1) {
        Preconditions3.checkNotNull(s, StringDecoder.decode(""));
        // The default is checked too, so callers cannot pass null to mean a missing key and need a
        // non-null sentinel instead.
        Preconditions3.checkNotNull(s1, StringDecoder.decode(""));
        return PrefsStore7.instance.getString(s, s1);
    }

    @Override
    public void putBoolean(String s, boolean b) {
        Preconditions3.checkNotNull(s, StringDecoder.decode(""));
        PrefsStore7.instance.saveBoolean(s, b);
    }

    @Override
    public boolean getBoolean(String s, boolean b) {
        Preconditions3.checkNotNull(s, StringDecoder.decode(""));
        return PrefsStore7.instance.getBoolean(s, b);
    }
}
