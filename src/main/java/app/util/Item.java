package app.util;

/**
 * One entry of the theme store's tabs and categories: its id and key on the theme server, the title
 * shown, its icon and whether it stands for the themes on the device.
 */
public class Item {

    public String id;

    public String key;

    public String title;

    public String icon;

    public boolean isLocal;
}
