package app.util;

/**
 * One message of the boost notification: what it says (resource ids, or the texts a config sent) and the
 * intent uri its button opens.
 */
public class BoostItem {
    public String id;
    public String action;
    public String category;
    public String data;
    public String extra;
    public String uri;
    public int type;
    public boolean enabled;
    public int titleRes;
    public int descRes;
    public int buttonRes;
    public int iconRes;
}
