/*
 * Inflates the reminder layout and binds it from the spec. createView calls bindViews before
 * returning, so the title (picked by style code), the next reminder text and the day-count line
 * are already set when the view is handed out. The background comes from a drawable resource and
 * the content text from the spec's JSON extras.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import org.json.JSONObject;

/**
 * Reminder view with a style-dependent title, the reminder text and a day-count info line.
 */
public final class SystemActionView extends BaseCard {
    /**
     * Supplies the style code for the title and the extras read by getContentText.
     */
    private final LayoutSpec spec;

    public SystemActionView(LayoutSpec spec, ViewGroup parent) {
        super(parent);
        Preconditions3.checkNotNull(spec, StringDecoder.decode(""));
        this.spec = spec;
    }

    @Override
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false the view is not added to parent; parent only supplies the layout
        // parameters.
        View view = inflater.inflate(R.layout.layout_insert_reminder, parent, false);
        Preconditions3.checkResultNotNull(view, StringDecoder.decode(""));
        bindViews(view);
        Preconditions3.checkResultNotNull(view, StringDecoder.decode(""));
        return view;
    }

    private void bindViews(View view) {
        // The current time as text is never empty, so the views are bound on every call.
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            View titleView = view.findViewById(R.id.insert_reminder_title);
            if (titleView == null) {
                // Fails fast with a message when the layout lacks this id, before the cast and
                // setText.
                throw new NullPointerException(StringDecoder.decode(""));
            }
            TextView title = (TextView) titleView;
            title.setText(titleForStyle(spec.getStyle()));

            View contentView = view.findViewById(R.id.insert_reminder_content);
            if (contentView == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            TextView content = (TextView) contentView;
            content.setText(InsertManager.nextReminder(context));

            int dayCount = UsageDays.instance.getDayCount();
            // The day count fills the format argument of the info string resource.
            String info = context.getResources().getString(R.string.insert_msg_reminder_info, dayCount);
            View infoView = view.findViewById(R.id.insert_reminder_info);
            if (infoView == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            TextView reminderInfo = (TextView) infoView;
            reminderInfo.setText(info);
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String pkg = appContext.getPackageName();
            AppLog2.infoDefault(pkg);
        }
    }

    /**
     * Maps the CHEER, GRATITUDE and INSPIRATIONAL codes to their titles. Any other code falls back
     * to the cheer title.
     */
    private String titleForStyle(int style) {
        Resources resources = context.getResources();
        int titleRes;
        if (style == ClassUtils.ViewTypeMarker.CHEER.getCode()) {
            titleRes = R.string.insert_msg_reminder_cheer_title;
        } else if (style == ClassUtils.ViewTypeMarker.GRATITUDE.getCode()) {
            titleRes = R.string.insert_msg_reminder_gratitude_title;
        } else if (style == ClassUtils.ViewTypeMarker.INSPIRATIONAL.getCode()) {
            titleRes = R.string.insert_msg_reminder_inspirational_title;
        } else {
            titleRes = R.string.insert_msg_reminder_cheer_title;
        }
        String result = resources.getString(titleRes);
        Preconditions3.checkResultNotNull(result, StringDecoder.decode(""));
        return result;
    }

    @Override
    public Drawable getBackground() {
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.insert_reminder_default_bg);
        // Falls back to an opaque solid colour when the drawable cannot be loaded, so the result
        // is never null.
        return drawable != null ? drawable : new ColorDrawable(0xFF387068);
    }

    @Override
    public String getContentText() {
        JSONObject extras = spec.getExtras();
        String text = null;
        if (extras != null) {
            text = extras.optString(StringDecoder.decode(""));
        }
        // Text is only null here when extras is absent, because optString returns an empty string
        // for a missing key. Callers therefore never get null.
        if (text == null) {
            text = "";
        }
        return text;
    }

    /**
     * Showing and hiding the card perform no work.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
