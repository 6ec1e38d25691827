/*
 * Keeps one process-wide registry of item sources and their paired renderers, keyed by the same
 * integer id, and forwards visibility events to those renderers. start must run first: on its
 * first pass it subscribes to dispatcher events 2 and 3 and, when bit 2 of the flag is set, puts a
 * paged source under id 1 with a trending-search renderer built on it. getItemCount and getItems
 * read a source by id, setRendererEnabled and notify push state into renderers, and the active
 * field holds the last visibility from event 3 or setActive.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureManager implements EventDispatcher.MessageListener {

    /**
     * Item sources by id; start only ever fills id 1, and lookups on other ids fall back to 0 or
     * null.
     */
    private Map<Integer, ItemSource<?>> dataSources;
    /**
     * Renderers under the same ids as dataSources; event 2 walks all of them, event 3 looks them
     * up by source id.
     */
    private Map<Integer, SettingChangeListener> renderers;

    /**
     * Stops a second start call from registering the listeners and id 1 again.
     */
    private boolean started = false;

    private static FeatureManager instance = null;

    /**
     * Starts true, so an event 3 carrying true before any false is not treated as a
     * hidden-to-visible change.
     */
    private boolean active = true;

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once can't each
     * build one.
     */
    public static synchronized FeatureManager getInstance() {
        if (instance == null) {
            instance = new FeatureManager();
        }
        return instance;
    }

    private FeatureManager() {
        dataSources = new HashMap<>();
        renderers = new HashMap<>();
    }

    /**
     * The labelled block lets setup be skipped: if building or logging the key list throws, or the
     * list ends up empty, control jumps past registration to the final log. Only bit value 2 of
     * flag is tested, so flag 2 or 3 creates the source while flag 1 doesn't.
     */
    public void start(Context context, int flag) {
        setup:
        {
            try {
                ArrayList<String> taskKeys = new ArrayList<>(6);
                taskKeys.add(StringLookup.decode(""));
                taskKeys.add(StringLookup.decode(""));
                taskKeys.add(StringLookup.decode(""));

                int keyCount = taskKeys.size();
                if (keyCount == 0) {
                    break setup;
                }
                for (int i = 0; i < keyCount; i++) {
                    AppLog2.infoDefault("" + taskKeys.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break setup;
            }

            ThreadManager.currentlyOn(0);
            if (!started) {
                EventDispatcher.getInstance().addListener(2, this);
                EventDispatcher.getInstance().addListener(3, this);
                started = true;
                // The source is stored first, the renderer is built on it and starts fetching with
                // false, then is stored under the same id 1.
                if ((flag & 2) != 0) {
                    PagedList src = new PagedList<>(1);
                    dataSources.put(1, src);
                    SettingChangeListener r = new TrendingSearchTask<>(context, src);
                    r.fetch(false);
                    renderers.put(1, r);
                }
            }
        }
        AppLog2.info(
                StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis()
        );
    }

    public void init(Context context) {

    }

    /**
     * Returns 0 both for an unknown id and a missing map, so callers can't tell an empty source
     * from an absent one.
     */
    public int getItemCount(int sourceId) {
        ThreadManager.currentlyOn(0);
        if (dataSources == null) {
            return 0;
        }
        if (dataSources.containsKey(sourceId)) {
            return dataSources.get(sourceId).getCount();
        }
        return 0;
    }

    /**
     * Returns null where getItemCount returns 0; offset goes to the source unchanged.
     */
    public List<?> getItems(int sourceId, int offset) {
        ThreadManager.currentlyOn(0);
        if (dataSources == null) {
            return null;
        }
        if (dataSources.containsKey(sourceId)) {
            return dataSources.get(sourceId).getItems(offset);
        }
        return null;
    }

    /**
     * An id with no renderer is ignored.
     */
    public void setRendererEnabled(int sourceId, boolean on) {
        ThreadManager.currentlyOn(0);
        if (renderers != null && renderers.containsKey(sourceId)) {
            renderers.get(sourceId).notifyToggledState(on);
        }
        Context context = BaseApplication.getAppContext();

        if (context != null && context.getPackageName() == null) {
        }
    }

    /**
     * Event 3 carries a visibility Boolean, event 2 a Boolean choosing the renderer callback;
     * other event numbers pass through. The cast unboxes value, so a null or non-Boolean value
     * throws.
     */
    @Override
    public void notify(int event, Object value, Object extra) {
        int ppl = 0;
        for (int ss = 0; ss <= 10; ss++) {
            if (ppl / 2 == 0) {
                ppl -= 1;
            } else {
                ppl += 1;
            }
        }
        if (renderers != null) {
            switch (event) {
                case 3: {
                    boolean visible = (boolean) value;
                    boolean lastVisibleState = active;
                    active = visible;

                    // Continues only on a hidden-to-visible change: active false then event 3 with
                    // true reaches the loop, while true then true stops here.
                    if (!active
                            || lastVisibleState
                            || renderers == null) {
                        break;
                    }
                    // Ids 3 and 4 are skipped, but the first missing source, source that already
                    // has items, or missing renderer ends the whole loop, so which renderers get
                    // re-enabled depends on HashMap iteration order.
                    for (Integer key : dataSources.keySet()) {
                        if (key == 3 || key == 4) continue;
                        ItemSource dataSource = dataSources.get(key);
                        if (dataSource == null || dataSource.getCount() != 0)
                            break;
                        SettingChangeListener renderer = renderers.get(key);
                        if (renderer == null)
                            break;
                        renderer.notifyToggledState(true);
                    }
                    break;
                }
                case 2: {
                    boolean newVisible = (boolean) value;
                    // True calls notifyToggled on every renderer, false calls notifyChanged on
                    // every renderer.
                    if (newVisible) {
                        for (Integer key : renderers.keySet()) {
                            SettingChangeListener renderer = renderers.get(key);
                            renderer.notifyToggled();
                        }
                    } else {
                        for (Integer key : renderers.keySet()) {
                            SettingChangeListener renderer = renderers.get(key);
                            renderer.notifyChanged();
                        }
                    }
                    break;
                }
            }

        }

        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Changes whether the next event 3 counts as a transition.
     */
    public void setActive(boolean _active) {
        active = _active;
    }
}
