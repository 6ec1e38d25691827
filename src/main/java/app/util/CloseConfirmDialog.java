/*
 * A centered confirmation dialog with no title bar. It shows a banner, a title, body text, two
 * buttons, an ad label and a logo. The constructor inflates the layout, caches each view and sizes
 * the banner from the root width. Callers then fill in texts, image, colors, visibility and
 * listeners through the null-guarded setters before calling show. show skips the display only when
 * the context is an Activity that is finishing.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.applock.R;

import java.util.HashSet;

public class CloseConfirmDialog extends Dialog {
    private RelativeLayout bannerLayout;
    private TextView titleView;
    private TextView contentView;
    private Button leftButton, rightButton;
    /**
     * Kept so show can check whether the hosting Activity is finishing.
     */
    private Context context;
    private TextView adView;
    private View rootView, closeButton;
    private View logoView;
    private ImageView bannerImage;

    public CloseConfirmDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        int counter = 0;
        for (int i = 0; i <= 3; i++) {
            if (counter / 2 == 0) {
                counter -= 1;
            } else {
                counter += 1;
            }
        }
        // The no-title feature has to be requested before setContentView, because Android throws
        // if it is requested after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.al_selderex_style_promote_locker_dialog);
        // Taps outside the dialog do not dismiss it. Cancelling with the back key stays at the
        // Dialog default.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the inflated layout's own background is
            // drawn, not the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }
        // Each lookup assumes the layout defines the id. The public setters still null-check their
        // view, but adjustBannerSize uses rootView and bannerLayout without a check.
        rootView = findViewById(R.id.root);
        closeButton = findViewById(R.id.close_btn);
        bannerLayout = (RelativeLayout) findViewById(R.id.dialog_banner_layout);
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        adView = (TextView) findViewById(R.id.ad);
        logoView = findViewById(R.id.logo);

        bannerImage = (ImageView) findViewById(R.id.dialog_banner_image);
        // Caps the body text at ten lines.
        contentView.setMaxLines(10);

        // This must run after rootView and bannerLayout are found, because it reads and rewrites
        // their layout params.
        adjustBannerSize();

        String TAG = StringDecoder.decode("");
        AppLog2.error(TAG, StringDecoder.decode(""));

    }

    /**
     * If the root's layout width reaches or exceeds the screen width, it is narrowed to the screen
     * width minus 30dp. The banner height is then set to give a 66:25 width-to-height ratio.
     */
    private void adjustBannerSize() {
        int width = DisplayUtils2.getScreenWidth();
        ViewGroup.LayoutParams rootParam = rootView.getLayoutParams();
        if (rootParam.width >= width) {
            rootParam.width = width - DisplayUtils2.dpToPx(30.0F);
            rootView.setLayoutParams(rootParam);
        }

        ViewGroup.LayoutParams bgParam = bannerLayout.getLayoutParams();
        // Example: on a 1080px screen at 3x density with an oversized root, the width becomes 1080
        // - 90 = 990, and the height is 990 * 25 / 66 = 375 with integer division.
        bgParam.height = rootParam.width * 25 / 66;
        bannerLayout.setLayoutParams(bgParam);
        String TAG = StringDecoder.decode("");
        AppLog2.debug(TAG, StringDecoder.decode(""));
    }

    /**
     * A new listener replaces any earlier one. The button has no click handling until this is
     * called.
     */
    public void setLeftClickListener(View.OnClickListener buttonListener) {
        if (leftButton != null)
            leftButton.setOnClickListener(buttonListener);
    }

    public void setRightClickListener(View.OnClickListener buttonListener) {
        if (rightButton != null)
            rightButton.setOnClickListener(buttonListener);
    }

    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    public void setContent(String content) {
        if (contentView != null)
            contentView.setText(content);
    }

    /**
     * Making the view visible here lets an image appear even if the layout starts with it hidden.
     */
    public void setBannerImage(int resId) {
        if (bannerImage != null) {
            bannerImage.setImageResource(resId);
            bannerImage.setVisibility(View.VISIBLE);
        }
    }


    public void setBannerBackgroundColor(int color) {
        if (bannerLayout != null) {
            bannerLayout.setBackgroundColor(color);
        }
    }

    public void setRightText(String text) {
        if (rightButton != null)
            rightButton.setText(text);
    }


    public void setLeftText(String text) {
        if (leftButton != null)
            leftButton.setText(text);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE. The logo setter takes the same values.
     */
    public void setAdVisibility(int visibility) {
        if (adView != null)
            adView.setVisibility(visibility);
    }

    public void setLogoVisibility(int visibility) {
        if (logoView != null)
            logoView.setVisibility(visibility);
    }

    @Override
    public void show() {
        String TAG = StringDecoder.decode("");
        AppLog2.info(TAG, new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        // Showing a dialog for a finishing Activity can fail with a bad window token, so only that
        // case is skipped. A non-Activity context always shows.
        if (context == null || !(context instanceof Activity) || !((Activity) context).isFinishing()) {
            super.show();
        }
        HashSet<String> countryList = new HashSet<>(1);
        countryList.add(StringDecoder.decode(""));
        countryList.add(StringDecoder.decode(""));
        if (countryList.isEmpty()) {
            return;
        }

        countryList.add(StringDecoder.decode(""));
    }
}
