/*
 * Dialog recommending one theme. It builds its own view, loads the theme's first tag as the cover
 * image address, and on a tap on the cover or download view opens a theme detail page in the host
 * activity. Showing the dialog, cancelling it and opening the page each report an event carrying
 * sourceTag. The static showing flag tells other code that an instance exists, from construction
 * until dismissal.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.king.launcher.R;
import com.king.launcher.theme.ThemeDetail;
import com.king.launcher.view.PageActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.List;

/**
 * 推荐的主题
 */
public class ThemeRecommendDialog2 extends BaseDialog implements View.OnClickListener {

    private TaskRecord theme;
    /**
     * Set to true in the constructor rather than in show, and reset only on dismissal, so an
     * instance that is built but never shown leaves it true.
     */
    public static boolean showing;

    private int entryType;

    private String sourceTag = StringLookup.decode("");
    private ImageView coverView;
    private TextView downloadView;
    private ImageView billingImage;
    private Context hostContext;

    public ThemeRecommendDialog2(Context context, TaskRecord theme, int entryType, String sourceTag) {
        super(context);
        this.entryType = entryType;
        showing = true;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showing = false;
                // The listener removes itself after its first run.
                setOnDismissListener(null);
            }
        });
        hostContext = context;
        compactScale = 0.8f;
        // Must run before the Glide call and the field reads below, since it is what assigns
        // coverView, downloadView and billingImage; when the app context is null, those fields
        // stay null.
        onDismissed2();
        this.theme = theme;
        List<String> tags = theme.getTags();
        String pngUrl = "";
        // With no tags, the image address stays the empty string.
        if (null != tags && tags.size() > 0) {
            pngUrl = tags.get(0);
        }
        Glide.with(hostContext).load(pngUrl).into(coverView);
        // The sourceTag argument only selects which branch runs. In both branches the field gets a
        // decoded constant when entryType is 1 and otherwise keeps its initial value.
        boolean newSource4Event = !TextUtils.isEmpty(sourceTag) && !StringLookup.decode("").equals(sourceTag);
        if (newSource4Event) {
            this.sourceTag = this.entryType == 1 ? StringLookup.decode("") : this.sourceTag;
        } else {
            this.sourceTag = this.entryType == 1 ? StringLookup.decode("") : this.sourceTag;
        }
        // A theme whose getRetries() equals 1 shows the billing image and swaps the download
        // label.
        if (this.theme != null && this.theme.getRetries() == 1) {
            billingImage.setVisibility(View.VISIBLE);
            downloadView.setText(R.string.locker_guide_download);
        }
    }

    @Override
    public void onClick(final View v) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                EventReporter4.getInstance().logEvent(false,
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        sourceTag);
                break;
            case R.id.cover:
            case R.id.download:

                // Assumes the root view of theme_detail is a ThemeDetail; any other root fails
                // this cast with ClassCastException.
                ThemeDetail themeDetail = (ThemeDetail) LayoutInflater.from(hostContext).inflate(R.layout.theme_detail, null);
                themeDetail.setFromInlet(StringLookup.decode(""));
                themeDetail.setFromTab(StringLookup.decode(""));
                themeDetail.setTheme(theme);
                themeDetail.setNewEntry(entryType == 1 ? StringLookup.decode("") : StringLookup.decode(""));
                themeDetail.setSource(StringLookup.decode(""), StringLookup.decode(""));
                // Only a PageActivity host can show the page; with any other context the tap still
                // dismisses the dialog and logs the event.
                if (hostContext instanceof PageActivity) {
                    ((PageActivity) hostContext).showPage(themeDetail);
                }
                dismiss();
                EventReporter4.getInstance().logEvent(false,
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        StringLookup.decode(""),
                        sourceTag);
                break;
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void onDismissed2() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // The root is inflated with the dialog's context and passed to setContentView, so the
            // fields point into the views the dialog displays.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.theme_recommend_dialog, null);
            coverView = (ImageView) root.findViewById(R.id.cover);
            downloadView = (TextView) root.findViewById(R.id.download);
            billingImage = (ImageView) root.findViewById(R.id.billing_img);
            root.findViewById(R.id.cancel).setOnClickListener(this);
            // Cover and download taps both go to onClick, where they share one case.
            bindTapListener(this, downloadView);
            bindTapListener(this, coverView);
            setContentView(root);
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void show() {
        super.show();
        // Logged only after super.show returns.
        EventReporter4.getInstance().logEvent(false,
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                sourceTag);
    }
}
