/*
 * Dialog that shows a recommended theme with a cover image, a download area and a cancel button.
 * The constructor builds and wires the layout first, then stores the context and update info and
 * starts an asynchronous icon load keyed by versionCode, whose callback fills the cover. A
 * download click opens the info's title as a URL, calls recordEvent and dismisses; cancel only
 * dismisses.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.king.launcher.R;
import com.king.launcher.screensaver.view.ThemeRecommendView;
import com.sys.launcher.app.BaseApplication;

import org.json.JSONObject;

public class ThemeRecommendDialog extends BaseDialog implements View.OnClickListener {

    private Context context;
    private View downloadLayout;
    private View cancelButton;
    private ProgressBar progressBar;
    private ThemeRecommendView themeView;
    private ImageView coverImage;
    private UpdateManager.UpdateInfo recommendInfo;
    private ThemeRecommendDialog.ThemeImageCallback imageCallback;

    public ThemeRecommendDialog(Context context, UpdateManager.UpdateInfo info) {
        super(context, 1001);
        // Runs before the context field is set, so the layout is inflated with the dialog's own
        // getContext().
        this.onDismissed2();
        this.context = context;
        this.recommendInfo = info;
        this.imageCallback = new ThemeImageCallback();
        // info must be non-null here, since versionCode is read without a check.
        LauncherDataManager.getInstance().loadIconAsync(recommendInfo.versionCode, imageCallback);
    }

    private void onDismissed2() {
        Context context = BaseApplication.getAppContext();
        if(context!=null)
        {
            AppLog2.infoDefault(context.getPackageName());
        }
        View mContentView = LayoutInflater.from(getContext())
                .inflate(R.layout.youtube_ad_theme_recommend_dialog, null);


        themeView = (ThemeRecommendView) mContentView.findViewById(com.king.theme.R.id.content_layout);
        themeView.setRatio(0.49085367f);
        coverImage = (ImageView) mContentView.findViewById(R.id.cover);
        downloadLayout = mContentView.findViewById(R.id.download_layout);
        cancelButton = mContentView.findViewById(R.id.cancel);
        progressBar = (ProgressBar) mContentView.findViewById(R.id.progressbar);

        // Both clicks reach this dialog's onClick, which branches on view id.
        cancelButton.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        ViewUtils.setEnabled(downloadLayout,true);
        setContentView(mContentView);
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onClick(View v) {
        Context context=BaseApplication.getAppContext();
        // Without an application context, clicks do nothing and the dialog stays open.
        if(context!=null) {
            int id = v.getId();
            if (id == R.id.download_layout) {
                if (recommendInfo != null) {
                    // With a null referrer and an empty suffix, appendQueryParams returns the
                    // title unchanged, so the URL opens exactly as given.
                    IntentLauncher3.openUrlWithSuffix(this.context, recommendInfo.title, "");
                }
                AppSettings2 appSettings2 = AppSettings2.getInstance();
                String token = appSettings2.getAccountToken();
                recordEvent(StringLookup.decode(""), token);
                dismiss();
            } else if (id == R.id.cancel) {
                dismiss();
            }
        }


        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public FrameLayout.LayoutParams createContentParams() {
        FrameLayout.LayoutParams contentParams = null;

        int screen_width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Width is 90 percent of screen width, truncated: 1080 pixels gives 972; height fills the
        // parent.
        contentParams = new FrameLayout.LayoutParams((int) (screen_width * 0.9), FrameLayout.LayoutParams.MATCH_PARENT);

        return contentParams;
    }

    private void recordEvent(String action, String acountToken) {

    }

    class ThemeImageCallback implements JsonCallback.ResultCallback2<Pair<String, Bitmap>> {

        private ThemeImageCallback() {
        }

        @Override
        public void onSuccess(JSONObject request, Pair<String, Bitmap> summary) {
            // A null result leaves the cover unchanged; otherwise the Pair's second element, the
            // bitmap, is shown.
            if(summary == null) {
                return;
            }
            coverImage.setImageBitmap(summary.second);
        }

        @Override
        public void onError(JSONObject result, int progressIndex, Pair<String, Bitmap> progress){

        }
    }
}
