package app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class NotificationBoostProvider implements AdSettings2 {
    private NotificationBoost.Callback listener;
    private ArrayList<BoostItem> boostItems = new ArrayList<BoostItem>(4);

    public NotificationBoostProvider(Context context) {
        populateItems();
    }

    @Override
    public int getVersion() {
        return 4;
    }

    @Override
    public String getName() {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        ThreadManager.currentlyOn(8);
        String result = null;
        JSONObject job = new JSONObject();
        try {
            job.put(StringDecoder.decode(""), AppSettings2.getInstance().getConfigJson());
            result = job.toString();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onStart() {
        if (this.listener != null) {
            BoostItem item = this.nextItem();
            this.listener.onResult(item);
            this.listener = null;
        }
    }

    @Override
    public void onError(Exception e) {
        if (this.listener != null) {
            BoostItem item = this.nextItem();
            this.listener.onResult(item);
            this.listener = null;
        }
    }

    @Override
    public void onResult(String json) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            ThreadManager.currentlyOn(8);
            if (this.listener != null) {
                BoostItem item = this.parseItem(json);
                if (item == null) {
                    item = this.nextItem();
                } else {
                    AppSettings2.getInstance().recordItemUsed(item.id);
                }
                if (this.listener != null) {
                    this.listener.onResult(item);
                    this.listener = null;
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public String getUrl() {
        return ScreenInfo.getCachedVersionName(LauncherCore.getInstance().getContext());
    }

    @Override
    public void onStop() {
    }

    public void requestBoost(NotificationBoost.Callback callback) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if ((callback != null) && (this.listener == null)) {
            ThreadManager.currentlyOn(8);
            this.listener = callback;
            AppSettings2.getInstance().setFeatureEnabled(this.getVersion(), true);
        }
        AppLog2.warn(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private BoostItem parseItem(String json) {
        BoostItem item;
        if ((!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) && !TextUtils.isEmpty(json)) {
            try {
                item = new BoostItem();
                JSONObject obj = new JSONObject(json);
                item.id = obj.optString(StringDecoder.decode(""));
                item.action = obj.optString(StringDecoder.decode(""));
                item.category = obj.optString(StringDecoder.decode(""));
                item.data = obj.optString(StringDecoder.decode(""));
                item.extra = obj.optString(StringDecoder.decode(""));
                item.uri = obj.optString(StringDecoder.decode(""));
                item.type = obj.optInt(StringDecoder.decode(""));
                if (!this.isValidItem(item)) {
                    item = null;
                }
            }
            catch(Exception e) {
                e.printStackTrace();
                item = null;
            }
        } else {
            item = null;
        }

        try {
            ArrayList<String> names = new ArrayList<String>(10);
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            names.add(StringDecoder.decode(""));
            int size = names.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(names.get(i)).toString());
            }
            return item;
        }
        catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean isValidItem(BoostItem item) {
        if((TextUtils.isEmpty(item.action)) || (TextUtils
                .isEmpty(item.data))) {
            return false;
        }

        return true;
    }

    // Cycles through the built-in items, remembering the last one shown
    private BoostItem nextItem() {
        int lastIndex = AppSettings2.getInstance().getLastIndex();
        int next = (lastIndex + 1) % 4;
        int index = next < 0 ? 0 : next;
        AppSettings2.getInstance().setLastIndex(index);
        return this.boostItems.get(index);
    }

    private void populateItems() {
        int i = 0;
        int rank = 0;
        for (i = 0; i <= 10; i++) {
            if (rank / 2 == 0) {
                rank--;
            } else {
                rank++;
            }
        }
        if(this.boostItems.size() == 0) {
            BoostItem boostItem = new BoostItem();
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), true);
            intent.putExtra(StringDecoder.decode(""), true);
            boostItem.enabled = true;
            boostItem.titleRes = R.string.notification_boost_title;
            boostItem.descRes = R.string.notification_boost_desc;
            boostItem.buttonRes = R.string.notification_boost_button;
            boostItem.iconRes = com.king.theme.R.drawable.ic_launcher;
            boostItem.uri = intent.toUri(0);
            boostItem.type = 2;
            this.boostItems.add(boostItem);
            BoostItem boostItemCore = new BoostItem();
            Intent intentCore = new Intent();
            intentCore.putExtra(StringDecoder.decode(""), true);
            boostItemCore.enabled = true;
            boostItemCore.titleRes = R.string.notification_wallpaper_title;
            boostItemCore.descRes = R.string.notification_wallpaper_desc;
            boostItemCore.buttonRes = R.string.notification_wallpaper_button;
            boostItemCore.iconRes = com.king.theme.R.drawable.ic_launcher;
            boostItemCore.uri = intentCore.toUri(0);
            boostItemCore.type = 2;
            this.boostItems.add(boostItemCore);
            BoostItem boostItemWin = new BoostItem();
            Intent intentWin = new Intent();
            intentWin.putExtra(StringDecoder.decode(""), true);
            boostItemWin.enabled = true;
            boostItemWin.titleRes = R.string.notification_effect_title;
            boostItemWin.descRes = R.string.notification_effect_desc;
            boostItemWin.buttonRes = R.string.notification_effect_button;
            boostItemWin.iconRes = com.king.theme.R.drawable.ic_launcher;
            boostItemWin.uri = intentWin.toUri(0);
            boostItemWin.type = 2;
            this.boostItems.add(boostItemWin);
            BoostItem boostItemSyS = new BoostItem();
            Intent intentSyS = new Intent();
            intentSyS.putExtra(StringDecoder.decode(""), true);
            boostItemSyS.enabled = true;
            boostItemSyS.titleRes = R.string.notification_sortapps_title;
            boostItemSyS.descRes = R.string.notification_sortapps_desc;
            boostItemSyS.buttonRes = R.string.notification_sortapps_button;
            boostItemSyS.iconRes = com.king.theme.R.drawable.ic_launcher;
            boostItemSyS.uri = intentSyS.toUri(0);
            boostItemSyS.type = 2;
            this.boostItems.add(boostItemSyS);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }
}
