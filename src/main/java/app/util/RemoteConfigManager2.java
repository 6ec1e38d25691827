package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The search engines the search pages offer: the list comes from the cloud config (a JSON array of
 * engines, see ResourceInfo2.fromJson), and the one the user picked is kept in the app's preferences.
 */
public class RemoteConfigManager2 {

    public interface LoadCallback {
        void onLoaded(List<ResourceInfo2> items);
    }

    public interface ChangeListener {
        void onEnginesChanged(List<ResourceInfo2> items, int result);
    }

    private static final String PREFS = "search_engine";
    private static final String KEY_SELECTED = "selected";

    private static final RemoteConfigManager2 INSTANCE = new RemoteConfigManager2();

    private final List<ResourceInfo2> items = new ArrayList<>();
    private final List<ChangeListener> listeners = new ArrayList<>();
    private boolean loaded;

    public static RemoteConfigManager2 getInstance() {
        return INSTANCE;
    }

    /** Hands the engines to the callback, reading them from the cloud config the first time. */
    public void load(LoadCallback callback) {
        List<ResourceInfo2> engines = getItems();
        if (callback != null) {
            callback.onLoaded(engines);
        }
    }

    public void addChangeListener(ChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    /** The picked engine, else the first one; null while there is none. */
    public ResourceInfo2 getSelectedItem() {
        List<ResourceInfo2> engines = getItems();
        if (engines.isEmpty()) {
            return null;
        }
        int index = prefs() == null ? 0 : prefs().getInt(KEY_SELECTED, 0);
        return engines.get(index >= 0 && index < engines.size() ? index : 0);
    }

    /** Picks the engine at this place of the list and tells the listeners. */
    public void selectItem(int index) {
        List<ResourceInfo2> engines = getItems();
        if (index < 0 || index >= engines.size()) {
            return;
        }
        if (prefs() != null) {
            prefs().edit().putInt(KEY_SELECTED, index).apply();
        }
        for (ChangeListener listener : new ArrayList<>(listeners)) {
            listener.onEnginesChanged(engines, index);
        }
    }

    /** The display type of the trending words, the picked engine's id (0 with no engine). */
    public int mapDisplayType() {
        ResourceInfo2 selected = getSelectedItem();
        return selected == null ? 0 : selected.getPriority();
    }

    /** An engine logo shipped in the app's assets, or null where there is none. */
    public Bitmap loadAssetBitmap(String path) {
        Context context = BaseApplication.getAppContext();
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    private synchronized List<ResourceInfo2> getItems() {
        if (!loaded) {
            String json = ConfigReader.readString(1, StringDecoder.decode(""), StringDecoder.decode(""), "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        ResourceInfo2 info = object == null ? null : ResourceInfo2.fromJson(object);
                        if (info != null && info.isEnabled()) {
                            items.add(info);
                        }
                    }
                    loaded = true;
                } catch (JSONException e) {
                    items.clear();
                }
            }
        }
        return new ArrayList<>(items);
    }

    private SharedPreferences prefs() {
        Context context = BaseApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
