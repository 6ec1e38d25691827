package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class IconRefreshManager implements NavigationHelper.Callback {
    private Object lock = new Object();
    private static IconRefreshManager instance;
    private RequestQueue loader;
    private NotificationHelper cache;
    private long refreshInterval;
    private boolean paused;
    private DelayedTask pendingTask;

    public IconRefreshManager() {
        loader = Volley2.getRequestQueue(LauncherApplication.getContext());
        cache = new NotificationHelper();
        setRefreshHours(AppSettings2.getInstance().getMaxLogFiles());
    }

    // Returns null when the log list is empty or logging it fails.
    public static IconRefreshManager getInstance() {
        IconRefreshManager result = null;
        lookup:
        {
            try
            {
                ArrayList logs = new ArrayList(7);
                logs.add(StringLookup.decode(""));
                logs.add(StringLookup.decode(""));
                logs.add(StringLookup.decode(""));
                int len = logs.size();
                if (len == 0) {
                    break lookup;
                }
                for(int i = 0; i < len; ++i) {
                    String line = "" + logs.get(i);
                    AppLog2.infoDefault(line);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                break lookup;
            }
            if (instance == null) {
                synchronized (IconRefreshManager.class) {
                    if (instance == null) {
                        instance = new IconRefreshManager();
                    }
                }
            }
            result = instance;
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }

    public void scheduleRefresh() {
        Set<String> params = new HashSet<>();
        params.add(StringLookup.decode(""));
        params.add(StringLookup.decode(""));
        params.add(StringLookup.decode(""));
        if (!params.isEmpty()) {
            params.add(StringLookup.decode(""));
            synchronized (lock) {
                if (pendingTask != null) {
                    TaskScheduler6.getInstance().cancel(pendingTask);
                    pendingTask = null;
                }
                pendingTask = new DelayedTask() {
                    @Override
                    public void run() {
                        notifyUpdate();
                    }
                };
                try {
                    TaskScheduler6.getInstance().postDelayed(pendingTask, Math.abs(refreshInterval));
                    paused = false;
                } catch (Exception ex) {
                    try {
                        TaskScheduler6.getInstance().postDelayed(pendingTask, 3 * 24 * 60 * 60 * 1000);
                        paused = false;
                    } catch (Exception inner_ex) {
                    }
                }
            }
        }
        BaseApplication.getAppContext();
    }

    public void cancelRefresh() {
        Set<String> params = new HashSet<>(2);
        params.add(StringLookup.decode(""));
        params.add(StringLookup.decode(""));
        if (!params.isEmpty()) {
            params.add(StringLookup.decode(""));
            synchronized (lock) {
                if (pendingTask != null) {
                    TaskScheduler6.getInstance().cancel(pendingTask);
                    pendingTask = null;
                    paused = true;
                }
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void flushCache() {
        cache.prepare();
    }

    private void notifyUpdate() {
        NavigationHelper.submitPageUpdates(4, this);
    }

    private void loadIcon(final BoostItem item) {
        String encoded = StringLookup.decode("");
        int length = encoded.length();
        StringBuilder sb = new StringBuilder(encoded + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            sb.append(encoded.charAt(i));
        }
        if (!sb.toString().isEmpty()) {
            ImageRequest req = new ImageRequest(
                    item.url,
                    new Callbacks2.ResponseListener<Bitmap>() {
                        @Override
                        public void onResponse(final Bitmap bitmap) {
                            MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!paused) {
                                        try{
                                            cache.show( item, bitmap);
                                        } catch (Exception e) { e.printStackTrace();
                                        } catch (Error e) { e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    },
                    0, 0,
                    Bitmap.Config.ARGB_8888,
                    new Callbacks2.ErrorListener() {
                        @Override
                        public void onError(ImageError error) {
                        }
                    });
            loader.add(req);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void refreshAll() {
        cancelRefresh();
        flushCache();
    }

    @Override
    public void onMessage(Object message) {
        if(BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (message != null && message instanceof BoostItem) {
            final BoostItem item = (BoostItem) message;
            if (!paused) {
                if (item.resourceBased) {
                    Resources resources = LauncherApplication.getContext().getResources();
                    final BoostItem dummyItem = new BoostItem(item);
                    dummyItem.title = resources.getString(item.titleResId);
                    dummyItem.message = resources.getString(item.messageResId);
                    dummyItem.button = resources.getString(item.buttonResId);
                    dummyItem.extra = item.extra;
                    final Bitmap bitmap = BitmapFactory.decodeResource(resources, item.iconResId);
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!paused) {
                                    cache.show(dummyItem, bitmap);
                                }
                            } catch (Exception e) { e.printStackTrace();
                            } catch (Error e) { e.printStackTrace();
                            }
                        }
                    });
                } else {
                    loadIcon(item);
                }
                scheduleRefresh();
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void setRefreshHours(int hours) {
        if (hours <= 0)
            refreshInterval = 3 * 24 * 60 * 60 * 1000;
        else
            refreshInterval = hours * 60 * 60 * 1000;
    }

    public BoostItem getCachedIcon() {
        return this.cache != null ? this.cache.getCurrentMessage() : null;
    }

    public NotificationHelper getCache() {
        return cache;
    }
}
