/*
 * Holds one resource entry read from JSON: a priority, an enabled flag, content, a name, an icon
 * URL with its loaded bitmap, and a URL template. fromJson fills the fields and then loads the
 * icon. buildUrl puts an encoded host into the template, and firstNonEmpty falls back to it.
 */
package app.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceInfo2 {

    private String urlTemplate;
    private Bitmap icon;
    private String iconUrl;
    private boolean enabled;
    private int priority;
    private String name;
    private String content;


    // placeholder in the URL template that is replaced by the encoded host
    private static final String TAG = StringDecoder.decode("");

    /**
     * s1 is returned unless it is null or empty. In that case a URL is built from s2, and that URL
     * may be null.
     */
    public String firstNonEmpty(String s1, String s2) {
        return TextUtils.isEmpty(s1) ? buildUrl(s2) : s1;
    }

    public String buildUrl(String host) {
        String dnsPerfix=StringDecoder.decode("");
        int len=dnsPerfix.length();
        StringBuilder nameSB=new StringBuilder(new StringBuffer().append(dnsPerfix).append(StringDecoder.decode("")).toString());
        for(int i=len-1;i>=0;i--)
            nameSB.append(dnsPerfix.charAt(i));
        String result = null;
        // The result stays null unless both the template and the host are non-empty.
        if(!TextUtils.isEmpty(urlTemplate)&&!TextUtils.isEmpty(host))
        {
                try {
                    // The one-argument encode uses the platform default charset.
                    String encodedName = URLEncoder.encode(host);
                    // replace substitutes every occurrence of the placeholder, not just the first.
                    result = urlTemplate.replace(TAG, encodedName);
                } catch (Exception e) {
                    result = null;
                }
        }
        HashSet<String> set = new HashSet<>(2);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if(!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            return result;
        }
        else
            return null;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Each field is set only when its key is present and not JSON null, so absent keys leave the
     * defaults 0, false or null. getString can throw JSONException, and optInt yields 0 for a
     * value that is not numeric.
     */
    public static ResourceInfo2 fromJson(JSONObject json) throws JSONException {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        ResourceInfo2 info = new ResourceInfo2();
        if (!json.isNull(StringDecoder.decode(""))) {
            info.priority = json.optInt(StringDecoder.decode(""));
        }
        if (!json.isNull(StringDecoder.decode(""))) {
            info.enabled = json.optBoolean(StringDecoder.decode(""));
        }
        if (!json.isNull(StringDecoder.decode(""))) {
            info.content = json.getString(StringDecoder.decode(""));
        }
        if (!json.isNull(StringDecoder.decode(""))) {
            info.urlTemplate = json.getString(StringDecoder.decode(""));
        }
        if (!json.isNull(StringDecoder.decode(""))) {
            info.name = json.getString(StringDecoder.decode(""));
        }
        if (!json.isNull(StringDecoder.decode(""))) {
            info.iconUrl = json.getString(StringDecoder.decode(""));
        }

        // The icon is loaded during parsing from iconUrl, which is still null if its key was
        // absent.
        info.icon= RemoteConfigManager2.getInstance().loadAssetBitmap(info.iconUrl);
        ArrayList<String> list = new ArrayList<>(5);
        for (int j = 0; j < 5; j++) {
            if(j%2==0)
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(j).toString());
        }
        if(!list.isEmpty())
        return info;
        else
            return null;
    }

    public Bitmap getIcon() {
        return icon;
    }

    /**
     * Replaces the bitmap that was loaded in fromJson.
     */
    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }
}
