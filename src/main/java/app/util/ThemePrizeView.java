/*
 * Builds and drives the lottery popup for a theme prize. createView inflates the layout, caches
 * its child views in fields, and attaches the corner-mark bitmap and touch handling. It then calls
 * bindPrize, which loads the cover image and keeps the theme's source URL in coverUrl. Taps on the
 * cover or the free-install button later read coverUrl in onClick to start a download, so the
 * fields hold values only after createView and bindPrize have run.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.king.launcher.R;
import com.king.launcher.business.lottery.model.Prize;
import com.king.launcher.business.lottery.model.ThemePrize;
import com.sys.launcher.app.BaseApplication;

public class ThemePrizeView extends BasePrizeView {
    /**
     * Tag passed with every download request from this view; set once in the static initializer.
     */
    private static final String tag;
    private ImageView coverImage;
    private Button freeInstallButton;
    private Button spinNextButton;
    private ImageView closeImage;
    /**
     * Source URL of the bound theme; it is cleared when the theme or its image address is missing,
     * and onClick reads it.
     */
    private String coverUrl;
    private ProgressBar progressBar;
    private Context context;


    static {
        tag = StringDecoder.decode("");
    }

    public ThemePrizeView(Context context) {
        this.context = context;
    }

    public View createView(View rootView, Prize prize, LotteryPopupListener popupListener) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        View themeView = LayoutInflater.from(this.context).inflate(
                R.layout.lottery_gift_theme_download_layout, null, false);
        LauncherUtils3.applyGradientBackground((FrameLayout) themeView.findViewById(R.id.lottery_theme_layout));
        this.coverImage = (ImageView) themeView.findViewById(R.id.cover);
        this.freeInstallButton = (Button) themeView.findViewById(R.id.free_install);
        this.spinNextButton = (Button) themeView.findViewById(R.id.spin_next);
        this.closeImage = (ImageView) themeView.findViewById(R.id.close);
        this.progressBar = (ProgressBar) themeView.findViewById(R.id.progressbar);
        // The spinner stays visible until bindPrize finds no image to load or the load succeeds.
        this.progressBar.setVisibility(View.VISIBLE);
        ImageView watermark = (ImageView) themeView.findViewById(R.id.corner_mark);
        String iconPath = StringDecoder.decode("");
        Bitmap watermarkIconBitmap = WallpaperBitmapLoader.renderAssetBitmap(this.context, iconPath);
        String watermarkText = this.context.getResources().getString(R.string.lottery_theme_corner_mark);
        // The corner mark combines an asset icon and localized text into one bitmap.
        watermark.setImageBitmap(LauncherUtils3.addWatermark(watermarkIconBitmap, watermarkText));
        // Close uses a plain click listener, while the other three targets go through
        // bindTapListener.
        this.closeImage.setOnClickListener(this);
        bindTapListener(this.freeInstallButton);
        bindTapListener(this.spinNextButton);
        bindTapListener(this.coverImage);
        setListener(popupListener);
        bindPrize(prize, themeView);
        // The view is built and bound in every case, but it is returned only when the application
        // context exists; otherwise the caller gets null.
        return BaseApplication.getAppContext() == null ? null : themeView;
    }

    public void bindPrize(Prize prize, View rootView) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (prize instanceof ThemePrize) {
            TaskRecord theme = ((ThemePrize) prize).getTheme();
            // getAuthor serves as the cover image address here; without a theme or with an empty
            // value, the placeholder shows at once, the spinner hides, and coverUrl is cleared.
            if (theme == null || TextUtils.isEmpty(theme.getAuthor())) {
                this.coverUrl = "";
                this.coverImage.setImageResource(this.placeholderRes);
                this.progressBar.setVisibility(View.GONE);
            } else {
                this.coverUrl = theme.getSourceUrl();
                String imageUrl = theme.getAuthor();
                // Loading is asynchronous; only onSuccess updates the image or hides the spinner,
                // while the start, failure and error callbacks do nothing.
                LauncherUtils3.loadRemoteConfig(imageUrl, new LoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // A null bitmap falls back to the placeholder; a real bitmap is stretched
                        // to fill the cover with FIT_XY.
                        if (bitmap == null) {
                            ThemePrizeView.this.coverImage.setImageResource(ThemePrizeView.this.placeholderRes);
                        } else if (bitmap != null) {
                            ThemePrizeView.this.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            ThemePrizeView.this.coverImage.setImageBitmap(bitmap);
                        } else {
                            ThemePrizeView.this.coverImage.setImageResource(ThemePrizeView.this.placeholderRes);
                        }
                        ThemePrizeView.this.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onError(int status, String errorMessage) {
                    }
                });
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Routes taps on target through a GestureDetector to onClick. The touch listener returns true
     * for every event, so it consumes the whole gesture and the detector sees both down and up; a
     * single tap-up then calls onClick with target.
     */
    private void bindTapListener(final View target) {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) ||
                !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            final GestureDetector detector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    ThemePrizeView.this.onClick(target);
                    return super.onSingleTapUp(event);
                }
            });
            target.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    return true;
                }
            });
        }
        int counter = 0;
        for (int step = 0; step <= 2; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Cover and free-install taps both start a download of coverUrl with the shared tag and record
     * an event; other ids, such as spin-next and close, get only the base-class handling.
     */
    @Override
    public void onClick(View view) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            super.onClick(view);
            int id = view.getId();
            if (id != R.id.cover) {
                if (id == R.id.free_install) {
                    DownloadHelper.startDownload(this.context, this.coverUrl, tag);
                    trackEvent(StringDecoder.decode(""));
                }
            } else {
                DownloadHelper.startDownload(this.context, this.coverUrl, tag);
                trackEvent(StringDecoder.decode(""));
            }
        }
        int counter = 0;
        for (int step = 0; step <= 6; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }
}
