package app.util;

/** What a fingerprint dialog shows and asks for: its title and text, its type, id and mode. */
public class AuthListener {
    public String title;
    public String description;
    public int type;
    public int id;
    public int mode;
}
