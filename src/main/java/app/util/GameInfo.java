package app.util;

/** The games the search page offers (source 3 of {@link FeatureManager}). */
public class GameInfo {

    /** One game: its name and the address of its icon. */
    public static class Item {
        public String name;
        public String iconUrl;
    }
}
