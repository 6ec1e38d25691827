/*
 * A lazily created singleton that wraps RemoteConfigClient, with typed getters that fall back to
 * caller defaults. init must run first: until then remoteConfig is null, and every other public
 * method fails on it. init sets a 7000 ms fetch timeout, fetches once and hands periodic refresh
 * to CloudConfigScheduler. forceFetchAndActivate and fetchEveryFourHours notify registered
 * ConfigUpdateListeners after a successful fetch; the former does so only after activate
 * completes.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.welrovan.cleanboost.util.BackgroundThread;

import java.util.ArrayList;

public class CloudConfigManager {
    private static CloudConfigManager instance;
    /**
     * Owns the periodic refresh that scheduleFetch starts.
     */
    private final CloudConfigScheduler fetchScheduler = new CloudConfigScheduler();
    private RemoteConfigClient remoteConfig;

    /**
     * Created on the first addListener call. notifyListeners skips notification while it is still
     * null.
     */
    private ArrayList<ConfigUpdateListener> updateListeners;

    private CloudConfigManager() {

    }

    public static synchronized CloudConfigManager getInstance() {
        if (instance == null) {
            instance = new CloudConfigManager();
        }
        return instance;
    }


    /**
     * Runs only once: later calls see remoteConfig already set and do nothing.
     */
    public void init() {
        if (remoteConfig == null) {
            Log.d("CloudConfigEnv","initCloudConfig");
            remoteConfig = RemoteConfigClient.getInstance();

            RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder()
                    .setFetchTimeout(7000L)
                    .build();

            remoteConfig.setConfigSettings(configSettings);

            // fetch once to ensure the local cache download it
            fetchOnce();
            // Schedule the background fetch and activate the configs
            scheduleFetch();
        }
    }

    /**
     * Protected, so a subclass may replace how periodic refresh is scheduled.
     */
    protected void scheduleFetch() {
        fetchScheduler.scheduleRefresh();
    }


    private void fetchOnce() {
        remoteConfig.fetch()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // Success only logs. Reading auto_zero_ad_id_new_install_minute here just
                        // shows its current value, or 20 by default.
                        if (task.isSuccessful()) {
                            int zero_time = CloudConfigManager.getInstance().getInt("auto_zero_ad_id_new_install_minute", 20);
                            Log.d("CloudConfigEnv","fetch once success result:" + task.getResult() + " zero_time =" + zero_time + " " + task);
                        } else {
                            Log.d("CloudConfigEnv","fetch once fail");
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d("CloudConfigEnv","fetch fail e = " + e.getMessage());
                        // On failure a single retry is posted 10 seconds later. Its result is not
                        // observed, and it does not retry again.
                        BackgroundThread.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                remoteConfig.fetch();
                            }
                        }, 10000L);
                    }
                });
    }

    public void forceFetchAndActivate() {
        Log.d("CloudConfigEnv","force to fetchAndActive");
        // Fetches with the argument 0L. Activation and listener notification happen only if this
        // fetch succeeds.
        remoteConfig.fetch(0L).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Log.d("CloudConfigEnv","forceToFetchAndActive complete: " + task.isSuccessful());
                        if (task.isSuccessful()) {
                            remoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                                @Override
                                public void onComplete(Task<Boolean> task) {
                                    Log.d("CloudConfigEnv","forceToFetchAndActive active onComplete: " + task.isSuccessful() + ", result:" + task.getResult());
                                    // Listeners are notified whenever activate completes, whether
                                    // or not it succeeded.
                                    notifyListeners();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.d("CloudConfigEnv","forceToFetchAndActive active onFailure: "+ e);
                                }
                            });
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d("CloudConfigEnv","forceToFetchAndActive onFailure:" + e);
                    }
                });
    }

    /**
     * Performs one fetch and notifies listeners on success, without calling activate. Any
     * four-hour timing comes from whoever calls this method.
     */
    public void fetchEveryFourHours() {
        OnCompleteListener listener = new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    Log.d("CloudConfigEnv", "fetch success for 4hours result:" + task.getResult());
                    // let the registered listeners pick up the new values
                    notifyListeners();
                } else {
                    Log.d("CloudConfigEnv", "fetch fail for 4hours");
                }
            }
        };
        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("CloudConfigEnv", "fetch fail e = " + e.getMessage());
            }
        };
        remoteConfig.fetch()
                .addOnCompleteListener(listener)
                .addOnFailureListener(failureListener);
    }

    /**
     * An empty remote string counts as absent, so an empty value cannot override a non-empty
     * default.
     */
    public String getString(String key, String default_value) {
        String value = remoteConfig.getString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return default_value;
    }

    public long getLong(String key, long default_value) {
        // Zero means absent here: a key set to 0 remotely still yields default_value.
        long value = remoteConfig.getLong(key);
        if (value != 0) {
            return value;
        }
        return default_value;
    }

    public boolean getBoolean(String key, boolean default_value) {
        // Checks presence through getAll, so a remote false is returned as false rather than
        // replaced by the default.
        if (remoteConfig.getAll().containsKey(key)) {
            boolean bValue = remoteConfig.getBoolean(key);
            return bValue;
        } else {
            return default_value;
        }
    }

    public double getDouble(String key, double default_value) {
        double value = remoteConfig.getDouble(key);
        // As in getLong, a remote value of exactly 0.0 falls back to default_value.
        if (Double.compare(value, 0) != 0) {
            return value;
        }
        return default_value;
    }

    public int getInt(String key, int default_value) {
        String value = remoteConfig.getString(key);
        int numvalue = 0;
        // Only strings of plain digits are parsed, so "-5" or " 7" return the default. A digit
        // string beyond int range, such as 3000000000, makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            numvalue = Integer.parseInt(value);
            return numvalue;
        }

        return default_value;
    }

    private void notifyListeners() {
        if (updateListeners != null) {
            // Iterates over a clone, so a listener may add or remove listeners during its callback
            // without disturbing this loop.
            ArrayList tmpList = (ArrayList) updateListeners.clone();
            int N = tmpList.size();
            for (int i = 0; i < N; ++i) {
                ((ConfigUpdateListener) tmpList.get(i)).onConfigUpdated();
            }
        }
    }

    public void addListener(ConfigUpdateListener listener) {
        if (updateListeners == null) {
            updateListeners = new ArrayList<ConfigUpdateListener>();
        }
        // Duplicates are ignored, so each listener is notified once per update.
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    public void removeListener(ConfigUpdateListener listener) {
        if (updateListeners == null) {
            return;
        }
        // Removing a listener that was never registered does nothing.
        updateListeners.remove(listener);
    }

    public interface ConfigUpdateListener {

        void onConfigUpdated();
    }
}
