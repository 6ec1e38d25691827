package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.sys.launcher.app.BaseApplication;

public class LaunchItemHandler implements AppInfo {
    private ItemInfo item;

    public LaunchItemHandler(ItemInfo info) {
        this.item = info;
    }

    @Override
    public Bitmap getBitmap() {
        if (this.item != null && this.item instanceof ShortcutInfo) {
            return ((ShortcutInfo)this.item).loadIcon(LauncherCore.getInstance().getIconCache());
        }
        return null;
    }

    @Override
    public String getLabel() {
        if (this.item != null) {
            return this.item.itemKey.toString();
        }
        return null;
    }

    @Override
    public boolean launch(View view) {
        Context context = BaseApplication.getAppContext();
        boolean launched = true;
        if (context == null) {
            AppLog.warn(StringLookup.decode(""));
            launched = false;
        } else if (this.item != null && this.item instanceof ShortcutInfo) {
            if (this.item instanceof BaseShortcutInfo) {
                ((BaseShortcutInfo)this.item).onAttach(LauncherCore.getInstance().getCallback());
            } else {
                Intent intent = ((ShortcutInfo)this.item).intent;
                if (view != null) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    intent.setSourceBounds(new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()));
                }
                Context appContext = view != null ? view.getContext().getApplicationContext() : context;
                if (!DefaultDialerHelper.tryHandle(appContext, intent)) {
                    LauncherCore.getInstance().getCallback().startIntent(intent, this.item);
                }
            }
            AppOrderStore.getInstance().updateItem(this.item);
        } else {
            launched = false;
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return false;
        }
        return launched;
    }
}
