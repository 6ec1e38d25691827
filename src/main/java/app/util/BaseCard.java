package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.sys.launcher.app.BaseApplication;

/**
 * A card that the insert dialog shows (today's weather, the forecast, the daily wallpaper, a reminder): its view,
 * made once from the dialog's content layout, its background and title, and the dialog's show / hide / release.
 */
public abstract class BaseCard {

    /** Told when the card is done and the dialog may close. */
    public interface CardCallback {
        void onDismissed2();
    }

    protected final ViewGroup parent;
    protected final Context context;
    private View view;

    protected BaseCard(ViewGroup parent) {
        this.parent = parent;
        this.context = parent != null ? parent.getContext() : BaseApplication.getAppContext();
    }

    abstract View createView();

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    Drawable createBackground() {
        return null;
    }

    Drawable getBackground() {
        return createBackground();
    }

    Drawable getBackgroundDrawable() {
        return getBackground();
    }

    String getTitle() {
        return "";
    }

    String getContentText() {
        return getTitle();
    }

    /** The picture the dialog blurs behind the card, or null. */
    String getImageUrl() {
        return null;
    }

    void loadPreview() {
    }

    void refresh() {
    }

    void release() {
    }

    void onShow() {
    }

    void onHide() {
    }
}
