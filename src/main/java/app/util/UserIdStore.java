/*
 * Wraps LauncherPrefs in a singleton that stores two strings under fixed keys. The getters return
 * "" when a value is missing or stored as null, and the setters reject a null argument through
 * Preconditions3 before writing.
 */
package app.util;

public final class UserIdStore {

    public static final UserIdStore INSTANCE = new UserIdStore();

    private UserIdStore() {}

    public final String getUserPseudoId() {
        String s = LauncherPrefs.instance.getString("user_pseudo_id", "");
        return s != null ? s : "";
    }

    public final void setUserPseudoId(String upid) {
        Preconditions3.checkNotNull(upid, "upid");
        LauncherPrefs.instance.putString("user_pseudo_id", upid);
    }

    public final String getGaid() {
        String s = LauncherPrefs.instance.getString("key_is_report_af_gaid", "");
        return s != null ? s : "";
    }

    public final void setGaid(String gaid) {
        Preconditions3.checkNotNull(gaid, "gaid");
        LauncherPrefs.instance.putString("key_is_report_af_gaid", gaid);
    }
}
