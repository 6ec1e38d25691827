package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;

public class AppMonitor {
    public static final String PREFIX = StringLookup.decode("");
    private final EventDispatcher.MessageListener callback = (type, data1, data2) -> this.onEvent(type, data1, data2);
    private boolean enabled = true;
    private boolean suppressed = false;
    private final Handler handler;
    private long lastCheckTime = 0L;

    private AppMonitor() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static AppMonitor getInstance() {
        return AppMonitor.Holder.INSTANCE;
    }

    public long getLastCheckTime() {
        return this.lastCheckTime;
    }

    public void onCreate(Context context) {
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            Logger7.verbose(PREFIX, StringLookup.decode(""));
            this.setSuppressed(false);
        }

        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public void check(Activity activity, int type) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (!this.isValid(activity)) {
            if (this.handler != null) {
                this.handler.postDelayed(() -> this.checkDelayed(activity, type), 1000L);
            } else {
                this.doCheck(activity, type);
            }
        }

        HashSet<String> markers = new HashSet<>(8);
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        if (markers.isEmpty()) {
            return;
        }
        markers.add(StringLookup.decode(""));
    }

    private void checkDelayed(Activity activity, int type) {
        this.doCheck(activity, type);
    }

    private boolean isValid(Activity activity) {
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder((new StringBuffer()).append(seed).append(StringLookup.decode("")).toString());

        // append the seed reversed
        for (int index = length - 1; index >= 0; --index) {
            builder.append(seed.charAt(index));
        }

        boolean valid;
            if (activity != null) {
                if (!this.isSamePackage(activity.getApplicationContext())) {
                    valid = false;
                } else {
                    Logger7.info(PREFIX, StringLookup.decode(""));
                    DialogManager.instance.dismissDialog();
                    valid = true;
                }
            } else {
                valid = true;
            }

        try {
            ArrayList<String> args = new ArrayList<>(1);
            args.add(StringLookup.decode(""));
            args.add(StringLookup.decode(""));
            args.add(StringLookup.decode(""));
            int size = args.size();
            if (size == 0) {
                return false;
            }
            for (int index = 0; index < size; ++index) {
                AppLog2.infoDefault((new StringBuffer()).append("").append(args.get(index)).toString());
            }
            return valid;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private void doCheck(Activity activity, int type) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (activity != null) {
            if (!this.enabled) {
                Logger7.info(PREFIX, StringLookup.decode(""));
            } else if (!this.suppressed) {
                Logger7.info(PREFIX, StringLookup.decode(""));
            } else {
                CheckTracker.INSTANCE.begin();
                boolean dialogShowing = DialogManager.instance.isDialogShowing();
                if (this.checkWithListener(activity, type, null)) {
                    CheckTracker.getInstance().finish();
                } else if (!dialogShowing) {
                    CheckTracker.INSTANCE.end(0);
                }

                Logger7.verbose(PREFIX, StringLookup.decode(""));
                this.setSuppressed(false);
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    public boolean checkWithListener(Activity activity, int type, ResultListener listener) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        boolean shown = DialogManager.instance.showDialog(activity, type, listener);
        if (shown && type == 25) {
            this.lastCheckTime = TrustedClock.INSTANCE.estimateWallClock();
        }

        HashSet<String> markers = new HashSet<>(9);
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        if (markers.isEmpty()) {
            return false;
        }
        markers.add(StringLookup.decode(""));
        return shown;
    }

    public boolean isSamePackage(Context context) {
        if (context == null) {
            return true;
        } else {
            return context.getPackageName().equals(PackageUtils.getHomePackageName(context));
        }
    }

    public void onPause(Context context) {
        Logger7.verbose(PREFIX, StringLookup.decode(""));
        this.setSuppressed(true);
    }

    private void onEvent(int type, Object data1, Object data2) {
        if (type == 5) {
            Logger7.verbose(PREFIX, StringLookup.decode(""));
            this.setSuppressed(true);
        }

    }

    static class Holder {
        private static final AppMonitor INSTANCE = new AppMonitor();
    }
}
