/*
 * Full-screen recommendation dialog that shows a cover image fetched asynchronously and opens a
 * link when it is tapped. The constructor rewrites the shared url with the theme, raises the
 * static isShowing flag, builds the view and starts the fetch. It passes an ImageCallback to the
 * fetch, and that callback later fills in the cover or dismisses the dialog. show() displays the
 * dialog, stretches the content to the display size and logs an event. Taps on the close button
 * only dismiss; taps on the cover areas dismiss, log and open url.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

//弹窗
public class RecommendDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Static, so the rewritten value from one construction carries over to every later instance.
     */
    private static String url = StringDecoder.decode("");
    private ImageCallback imageLoader;
    private Context context;
    private ImageView closeButton;
    private ImageView coverImage;
    private ProgressBar progressBar;
    /**
     * Set to true when the dialog is built, not when it is shown, and cleared only by the dismiss
     * listener.
     */
    public static boolean isShowing = false;

    public RecommendDialog(Context context, String theme) {

        super(context);
        url = url.replace(StringDecoder.decode(""), theme);
        isShowing = true;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing = false;
                // The listener removes itself, so it runs at most once per dialog.
                setOnDismissListener(null);
            }
        });
        this.context = context;
        compactScale = 0.8f;

        // When initView finds no app context, no views are bound, and coverImage and progressBar
        // stay null. ImageCallback checks for that.
        initView();
        imageLoader = new ImageCallback(this, context);
        // The result arrives later through imageLoader. The dialog may already be dismissed or
        // collected by then.
        LauncherDataManager.getInstance().fetchUser("", imageLoader);
    }

    @Override
    public void onClick(View view) {
        // Any click is ignored while the application context is unavailable, including the logging
        // that follows the switch.
        if (BaseApplication.getAppContext() == null) {
            return;
        }
        switch (view.getId()) {

            case R.id.cancel:
                dismiss();
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

                break;
            // All three ids share one path: dismiss, log, then open the current url with the
            // dialog's context.
            case R.id.cover:
            case com.king.theme.R.id.content_layout:
            case R.id.wallpaper_store_root:
                dismiss();
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                IntentLauncher3.openUri(context, url);
                break;
            default:
                break;
        }
        // This runs for every click id, including ids matched by no case.
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
    }

    /**
     * Inflates the layout, binds the cover, close button and progress bar, and sends clicks from
     * the close button, the root and the content layout to onClick.
     */
    private void initView() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            View root = mInflater.inflate(R.layout.wallpaper_store_recommend_dialog, null);
            coverImage = (ImageView) root.findViewById(R.id.cover);
            closeButton = (ImageView) root.findViewById(R.id.cancel);
            progressBar = (ProgressBar) root.findViewById(R.id.progressbar);
            closeButton.setOnClickListener(this);
            root.setOnClickListener(this);
            root.findViewById(com.king.theme.R.id.content_layout).setOnClickListener(this);
            // The cover loading is started before the root becomes the content view.
            loadCover(this, coverImage);
            setContentView(root);
        }


        try {

            ArrayList<String> listt = new ArrayList<String>(6);
            listt.add(StringDecoder.decode(""));
            listt.add(StringDecoder.decode(""));
            listt.add(StringDecoder.decode(""));
            int size = listt.size();
            if (size == 0) return;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + listt.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void applyDimming(WindowManager.LayoutParams p) {
        // 0.8 strongly darkens the window behind the dialog; 0 would leave it undimmed and 1 fully
        // dark.
        p.dimAmount = 0.8f;
    }

    @Override
    public FrameLayout.LayoutParams createContentParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Sizes the content view to the display's full pixel width and height, fetching the metrics
     * through a WindowManager service.
     */
    private void fitToScreen() {
        int a = 0;
        for (int i = 0; i <= 2; i++) {
            if ((a / 2) == 0) {
                a--;
            } else {
                a++;
            }
        }
        // Reuses the content view's existing FrameLayout params, so those params must already be
        // set.
        View content = getContentView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;

        content.setLayoutParams(params);
    }

    /**
     * The dialog is shown, resized and logged only when the assembled string is non-empty. That
     * string is sb, then dd, then sb reversed.
     */
    @Override
    public void show() {
        String sb = StringDecoder.decode("");
        String dd = StringDecoder.decode("");
        int length = sb.length();
        StringBuilder sts = new StringBuilder();
        sts.append(sb);
        sts.append(dd);
        for (int i = length - 1; i >= 0; i--) {
            sts.append(sb.charAt(i));
        }
        String packageName = sts.toString();
        if (!packageName.isEmpty()) {

            super.show();
            // Runs after super.show(), so the full-screen size replaces the layout the base class
            // applied.
            fitToScreen();
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        }

        HashSet<String> listt = new HashSet<>(10);
        listt.add(StringDecoder.decode(""));
        listt.add(StringDecoder.decode(""));
        if (listt.isEmpty()) return;
        listt.add(StringDecoder.decode(""));
    }


    /**
     * Receives the fetched cover as a Pair and updates the dialog only while the SoftReference
     * still holds it.
     */
    static class ImageCallback implements JsonCallback.ResultCallback2<Pair<String, Bitmap>> {
        /**
         * A soft reference lets the pending fetch avoid keeping the dialog strongly reachable. If
         * the reference has been cleared, the result is dropped.
         */
        private SoftReference<RecommendDialog> dialogRef;
        private Context context;

        public ImageCallback(RecommendDialog dialog, Context context) {
            dialogRef = new SoftReference<RecommendDialog>(dialog);
            this.context = context;
        }

        @Override
        public void onSuccess(JSONObject json, Pair<String, Bitmap> result) {
            if (dialogRef != null) {
                RecommendDialog dialog = dialogRef.get();
                if (dialog != null) {
                    // A null result means there is nothing to show, so the dialog closes instead
                    // of spinning forever.
                    if (result == null) {
                        dialog.dismiss();
                        return;
                    }
                    if (dialog.progressBar != null) {
                        dialog.progressBar.setVisibility(View.INVISIBLE);
                    }
                    if (dialog.coverImage != null) {
                        // Only the Bitmap half of the pair is used; the string half is ignored.
                        dialog.coverImage.setImageBitmap(result.second);
                    }
                }
            }
        }

        @Override
        public void onError(JSONObject json, int status, Pair<String, Bitmap> result) {
            // Returns without dismissing when the context is an Activity that is finishing, so a
            // window whose activity is going away is left untouched.
            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
            if (dialogRef != null) {
                RecommendDialog dialog = dialogRef.get();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }
}
