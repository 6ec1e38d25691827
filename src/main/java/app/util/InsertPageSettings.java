/*
 * Plain data holder for one insert page entry: app identity, display text, image links, target
 * link and an enabled flag.
 */
package app.util;

public class InsertPageSettings {
    public String appName;
    public String packageName;
    public String startTime;
    public String iconUrl;
    public String imageUrl;
    public String title;
    public String description;
    public String targetUrl;
    public String itemId;
    public boolean enabled;
    public String appId;
}
