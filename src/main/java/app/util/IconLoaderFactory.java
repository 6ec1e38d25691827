/*
 * Chooses an IconLoader by the request's runtime type: component and shortcut requests get their
 * own loaders, and any other request, null included, gets a generic one.
 */
package app.util;

public class IconLoaderFactory {

    public static IconLoader create(IconRequest request) {
        IconLoader loader = null;
        if (request instanceof ComponentIcon) {
            loader = new ComponentLoader();
        } else if (request instanceof ShortcutIcon) {
            loader = new ShortcutLoader();
        } else {
            loader = new IconLoader("");
        }
        return loader;
    }
}
