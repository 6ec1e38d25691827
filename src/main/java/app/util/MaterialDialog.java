/*
 * Builds a centred alert dialog from an inflated layout that has a title area, a header, a body
 * and up to two buttons. The layout sits inside a full-window dimmed frame whose width is
 * compactScale times the screen width. The Builder gathers settings into AlertParams, apply pushes
 * them into a MaterialDialog through its setters, and create then wires the cancel, dismiss and
 * key listeners. setFullScreen(true) restyles the buttons and message, starts the enter animation
 * and shows the dialog. Dismissal goes through dismissWithResult, which in full-screen mode can
 * play an exit animation toward the point set by setAnchor. While exitAnimator or enterAnimation
 * is non-null, both a second styled show and an animated dismiss are skipped, and the wrapped
 * dismiss listener clears both fields.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.theme.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Dialog that builds its whole view tree in the constructor, so every setter below can be called
 * right after construction and before it is shown.
 */
public class MaterialDialog extends BaseDialog implements DialogInterface {
    /**
     * Non-null only while the exit animation is running, and cleared once the dialog has been
     * dismissed; acts as a busy flag for setFullScreen and dismissWithResult.
     */
    private AnimatorSet exitAnimator = null;
    /**
     * Non-null from startEnterAnimation until that animation ends; acts as the same busy flag.
     */
    private AnimationSet enterAnimation = null;
    /**
     * Set by setFullScreen; when true, dismissWithResult takes the animated path instead of
     * dismissing at once.
     */
    private boolean fullScreen = false;
    public TextStyle textStyle = null;
    /**
     * Chooses which button setFullScreen makes bold and gives the second colour: the positive one
     * when true, the negative one when false.
     */
    private boolean positiveEmphasized = true;
    private static int dimColor = 0x33000000;
    private static int defaultTextColor = 0xff333333;
    private static int horizontalPaddingDp = 16;
    private static int defaultTextSize = 18;
    private LinearLayout titleLayout;
    private FrameLayout headerLayout;
    private TextView titleText;
    private LinearLayout buttonLayout;
    private Button positiveButton;
    private Button negativeButton;
    private LinearLayout positiveLayout;
    private LinearLayout negativeLayout;
    private FrameLayout contentLayout;
    private TextView contentText;
    private static int buttonHeight = 50;
    private static int separatorWidth = 1;

    /**
     * The -1 defaults fail the checks in dismissWithAnimation (anchorX and anchorY must be above
     * 0), so until setAnchor is called every dismiss happens immediately.
     */
    private int anchorX = -1;
    private int anchorY = -1;
    private int originX = -1;
    private int originY = -1;
    private int dismissDelay = 0;
    /**
     * Button indices (the "which" values) whose dismissal plays the exit animation; any other
     * index dismisses at once.
     */
    private ArrayList<Integer> clickableIds = new ArrayList<>();
    /**
     * Notified when the exit animation ends, before the delayed dismissal runs.
     */
    private ExitAnimationListener exitListener;
    /**
     * Called after the default back handling in onBackPressed.
     */
    private BackListener backListener;

    public MaterialDialog(Context context) {
        super(context, 1002);
        setupCustomDialog();
    }

    public MaterialDialog(Context context, int themeResId) {
        super(context, themeResId, 1002);
        setupCustomDialog();
    }

    /**
     * True when the current locale's language code ends with a decoded marker string; centerParams
     * uses this to choose a different margin layout.
     */
    private boolean isSpecialLanguage() {
        String language = getContext().getResources().getConfiguration().locale.getLanguage();
        return language != null && language.endsWith(StringDecoder.decode(""));
    }

    /**
     * Inflates the dialog card and caches its views, then wraps it in a root frame that fills the
     * window and is painted as a dim backdrop.
     */
    private void setupCustomDialog() {
        ArrayList<String> arrayList = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                arrayList.add(StringDecoder.decode("") + i);
            }
        }
        if (!arrayList.isEmpty()) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.custom_alert_dialog, null);
            titleLayout = dialogView.findViewById(R.id.title_layout);
            headerLayout = dialogView.findViewById(R.id.header_layout);
            titleText = dialogView.findViewById(R.id.title_text);
            buttonLayout = dialogView.findViewById(R.id.btn_layout);
            positiveButton = dialogView.findViewById(R.id.btn_positive);
            negativeButton = dialogView.findViewById(R.id.btn_negative);
            positiveLayout = dialogView.findViewById(R.id.btn_positive_layout);
            negativeLayout = dialogView.findViewById(R.id.btn_negative_layout);
            contentLayout = dialogView.findViewById(R.id.content_layout);
            // The message view is looked up with an id from another library's R class, so the
            // inflated layout must carry that id.
            contentText = dialogView.findViewById(com.appsflyer.R.id.content);

            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            FrameLayout root = new FrameLayout(this.getContext());
            // -1 is MATCH_PARENT for both sides, so the backdrop covers the whole window.
            root.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.BLACK);
            // Alpha 60 out of 255 makes the black backdrop about 24% opaque.
            gradientDrawable.setAlpha(60);
            DeviceCompat.setBackgroundCompat(root, gradientDrawable);
            // The card width is the screen width times compactScale, rounded, and its height is
            // WRAP_CONTENT (-2); for example a 1080 px screen with a scale of 0.85 gives a 918 px
            // card. Gravity 17 is Gravity.CENTER.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(displayMetrics.widthPixels * compactScale), -2);
            params.gravity = 17;
            root.addView(dialogView, params);
            setContentViewSized(root, true);
            applyFullScreen();
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Routes a plain dismiss through dismissWithResult with no listener and which set to 0, so it
     * only animates if 0 was passed to setAnchor among the clickable ids.
     */
    @Override
    public void dismiss() {
        dismissWithResult(null, 0);
    }

    /**
     * Acts only on API 16 and above. If not full-screen it dismisses at once. If full-screen it
     * animates, but only when no enter or exit animation is in flight; otherwise the call is
     * ignored.
     */
    public void dismissWithResult(DialogInterface.OnClickListener onClickListener, int which) {
        if (Build.VERSION.SDK_INT >= 16) {
            if (!fullScreen)
                dismissWithListener(onClickListener, which);
            else if (exitAnimator == null && enterAnimation == null)
                dismissWithAnimation(onClickListener, which);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * The listener runs before super.dismiss, so it sees the dialog still showing and receives
     * this dialog with the given index.
     */
    public void dismissWithListener(DialogInterface.OnClickListener onClickListener, int which) {
        if (onClickListener != null) {
            onClickListener.onClick(this, which);
        }
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                exitAnimator = null;
                enterAnimation = null;
                DialogInterface.OnDismissListener listener = onDismissListener;
                if (listener != null) {
                    listener.onDismiss(dialogInterface);
                }
            }
        });
        int i = Build.VERSION.SDK_INT;
    }

    /**
     * Returns the result of showIfPossible. With enabled true and an animation in flight, nothing
     * is styled or shown and false is returned.
     */
    public boolean setFullScreen(boolean enabled) {
        boolean shown = false;
        int counter = 0;
        for (int step = 0; step <= 1; step++) {
            if (counter / 2 == 0)
                counter--;
            else
                counter++;
        }
        // Recorded before styling so that a later dismiss picks the animated path.
        fullScreen = enabled;
        if (enabled) {
            if ((exitAnimator == null) && (enterAnimation == null)) {
                // shown is still false here, so these paddings and margins are all reset to 0.
                buttonLayout.setPadding(shown ? 1 : 0, 0, 0, 0);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) positiveLayout.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) negativeLayout.getLayoutParams();
                params.setMargins(shown ? 1 : 0, 0, 0, 0);
                marginLayoutParams.setMargins(shown ? 1 : 0, 0, 0, 0);
                // 16 dp turned into pixels; at a density of 2.625 this truncates 42.0 to 42 px on
                // every side of the message.
                int margin = (int) (PathResolver.getDensity() * 16.0f);
                int parseColor = Color.parseColor(StringDecoder.decode(""));
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
                layoutParams.setMargins(margin, margin, margin, margin);
                contentText.setTextColor(parseColor);
                if (textStyle != null && textStyle.enabled) {
                    // Density is truncated to an int before scaling the TextStyle margins, so at
                    // 2.625 a margin of 8 becomes 8 × 2 = 16 px rather than 21.
                    int density = (int) PathResolver.getDensity();
                    layoutParams.setMargins(textStyle.marginLeft * density, textStyle.marginTop * density, textStyle.marginRight * density, textStyle.marginBottom * density);
                    contentText.setTextColor(textStyle.textColor);
                    // setTextSize(float) reads the value in scaled pixels (sp).
                    contentText.setTextSize(textStyle.textSize);
                }
                Typeface loadFont = FontLoader.loadTypeface(getContext().getAssets(), StringDecoder.decode(""));
                // The emphasised button gets the bold typeface and the second parsed colour. The
                // other button keeps the first colour, loses its layout background, and the
                // emphasised layout is marked active.
                if (positiveEmphasized) {
                    positiveButton.setTypeface(loadFont, Typeface.BOLD);
                    negativeButton.setTextColor(parseColor);
                    parseColor = Color.parseColor(StringDecoder.decode(""));
                    positiveButton.setTextColor(parseColor);
                    DeviceCompat.setBackgroundCompat(negativeLayout, null);
                    ViewUtils.setActive(positiveLayout, true);
                } else {
                    negativeButton.setTypeface(loadFont, Typeface.BOLD);
                    positiveButton.setTextColor(parseColor);
                    parseColor = Color.parseColor(StringDecoder.decode(""));
                    negativeButton.setTextColor(parseColor);
                    DeviceCompat.setBackgroundCompat(positiveLayout, null);
                    ViewUtils.setActive(negativeLayout, true);
                }
                findViewById(R.id.seprator).setVisibility(View.VISIBLE);
                findViewById(R.id.hori_seprator).setVisibility(View.VISIBLE);
                ViewUtils.setScale(positiveButton, 1.0f, 0.85f);
                ViewUtils.setScale(negativeButton, 1.0f, 0.85f);
                // The enter animation starts before the dialog is shown, so it plays from the
                // first frame.
                startEnterAnimation();
                shown = super.showIfPossible();
            }
        } else {
            // Disabling only shows the dialog, with no restyling and no animation.
            shown = super.showIfPossible();
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return shown;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public FrameLayout.LayoutParams createContentParams() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return new FrameLayout.LayoutParams((int) (((float) displayMetrics.widthPixels) * compactScale), -1);
    }

    @Override
    protected void centerParams(FrameLayout.LayoutParams layoutParams, int size, DisplayMetrics metrics) {
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            if (!isSpecialLanguage()) {
                super.centerParams(layoutParams, size, metrics);
            } else if (layoutParams != null && metrics != null) {
                layoutParams.setMargins(0, -(size - metrics.heightPixels) / 2, -(size - metrics.widthPixels) / 2, 0);
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, null));
    }

    @Override
    public void setContentViewSized(View view, Boolean bool) {
        super.setContentViewSized(view, bool);
    }

    /**
     * Removes every existing child of the title area before adding the view, then makes the area
     * visible.
     */
    public void setTitleView(View view) {
        titleLayout.removeAllViews();
        titleLayout.addView(view);
        titleLayout.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence charSequence) {
        contentLayout.setVisibility(View.VISIBLE);
        contentText.setText(charSequence);
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public void setIconResource(int resId) {
    }

    public void setIconDrawable(Drawable drawable) {
    }

    public void hideButton(int index) {
        // Acts only when the application context is set. It hides the wrapping layout, not just
        // the button, and ignores indices other than BUTTON_POSITIVE (-1) and BUTTON_NEGATIVE
        // (-2).
        if (BaseApplication.getAppContext() != null) {
            if (index != BUTTON_NEGATIVE) {
                if (index == BUTTON_POSITIVE) {
                    positiveLayout.setVisibility(View.GONE);
                }
            } else {
                negativeLayout.setVisibility(View.GONE);
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    /**
     * A positive click sends its listener through dismissWithResult, so the listener runs inside
     * dismissWithListener, after the exit animation if -1 is among the clickable ids. Indices
     * other than the two button constants set nothing.
     */
    public void setButton(final int index, CharSequence name, final DialogInterface.OnClickListener onClickListener) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        if (index != BUTTON_NEGATIVE) {
            if (index == BUTTON_POSITIVE) {
                buttonLayout.setVisibility(View.VISIBLE);
                positiveButton.setText(name);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissWithResult(onClickListener, index);
                    }
                });
            }
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            negativeButton.setText(name);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A negative click runs its listener right away and then calls dismiss, so any
                    // animation check uses index 0 rather than -2.
                    DialogInterface.OnClickListener listener = onClickListener;
                    if (listener != null) {
                        listener.onClick(MaterialDialog.this, index);
                    }
                    dismiss();
                }
            });
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Replaces every child of the body area with the given view.
     */
    public void setBodyView(View view) {
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    /**
     * Replaces every child of the header area with the given view; AlertParams feeds customView
     * here.
     */
    public void setHeaderView(View view) {
        headerLayout.setVisibility(View.VISIBLE);
        headerLayout.removeAllViews();
        headerLayout.addView(view);
    }

    @Override
    public void setTitle(CharSequence text) {
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(text);
    }

    private void startEnterAnimation() {
        // the animation is skipped when logging the entries fails
        animate: {
            try {
                ArrayList<String> arrayList = new ArrayList<>(9);
                arrayList.add(StringDecoder.decode(""));
                arrayList.add(StringDecoder.decode(""));
                arrayList.add(StringDecoder.decode(""));
                int size = arrayList.size();
                if (size == 0) {
                    break animate;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + arrayList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break animate;
            }
            // The shared decelerate interpolator applies to both parts. The 200 ms layout
            // animation and the flip, which starts at 100 ms and runs for 100 ms, both finish at
            // 200 ms.
            enterAnimation = new AnimationSet(true);
            Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.material_dialog_anim);
            loadAnimation.setDuration(200);
            enterAnimation.addAnimation(loadAnimation);
            FlipAnimation3 rotate3dAnimation = createSlideAnimation(false);
            rotate3dAnimation.setDuration(100);
            rotate3dAnimation.setStartOffset(100);
            enterAnimation.addAnimation(rotate3dAnimation);
            enterAnimation.setInterpolator(new DecelerateInterpolator());
            enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the field at the end reopens the guards in setFullScreen and
                    // dismissWithResult.
                    enterAnimation = null;
                }
            });
            getContentView().startAnimation(enterAnimation);
        }
        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(text + StringDecoder.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * endTime is an absolute end time, not a length: start delay 300 with endTime 640 starts at
     * 300 ms and runs 340 ms. endTime below startDelay gives a negative duration, which
     * ObjectAnimator rejects with an exception.
     */
    public ObjectAnimator createAnimator(String propertyName, View view, float from, float to, long startDelay, int endTime) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, new float[]{from, to});
        animator.setStartDelay(startDelay);
        animator.setDuration(endTime - startDelay);
        return animator;
    }

    /**
     * Copies the ids into the field's own list, so later changes to the caller's list have no
     * effect; a null list throws at addAll.
     */
    public void setAnchor(ArrayList<Integer> clickableIds, int anchorX, int anchorY, int originX, int originY, int dismissDelay, ExitAnimationListener exitAnimationListener) {
        HashSet<String> hashSet = new HashSet<>(7);
        hashSet.add(StringDecoder.decode(""));
        hashSet.add(StringDecoder.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringDecoder.decode(""));
            this.anchorX = anchorX;
            this.anchorY = anchorY;
            this.originX = originX;
            this.originY = originY;
            this.dismissDelay = dismissDelay;
            exitListener = exitAnimationListener;
            this.clickableIds.clear();
            this.clickableIds.addAll(clickableIds);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    // Tilts the dialog, then shrinks and moves it toward the origin point while fading it out.
    private void dismissWithAnimation(final DialogInterface.OnClickListener onClickListener, final int which) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // indexOf boxes which to an Integer and compares by equals, so positions in the list do
        // not matter, only whether the index is present.
        int position = clickableIds.indexOf(which);
        // Animates only for a listed index with a positive anchor and an origin inside the screen
        // bounds (edges included); any other case falls through to an immediate dismiss.
        if (position != -1 && anchorX > 0 && anchorY > 0 && originX >= 0 && originY >= 0 && originX <= displayMetrics.widthPixels && originY <= displayMetrics.heightPixels) {
            exitAnimator = new AnimatorSet();
            ArrayList<Animator> arrayList = new ArrayList<>();
            String value2 = "rotation";
            // First phase, 0 to 300 ms: tilt to -3 degrees while growing to 1.03. Second phase,
            // 300 to 640 ms: swing to 30 degrees.
            arrayList.add(createAnimator(value2, getContentView(), 0.0f, -3.0f, 0, 300));
            arrayList.add(createAnimator(value2, getContentView(), -3.0f, 30.0f, 300, 640));
            arrayList.add(createAnimator("scaleX", getContentView(), 1.0f, 1.03f, 0, 300));
            arrayList.add(createAnimator("scaleY", getContentView(), 1.0f, 1.03f, 0, 300));
            float screenWidth = (float) displayMetrics.widthPixels;
            float screenHeight = (float) displayMetrics.heightPixels;
            // Screen diagonal in pixels: on 1080×1920 it is sqrt(4852800) ≈ 2202.9, rounded to
            // 2203.
            float screenDiagonal = (float) Math.round(Math.sqrt((double) ((screenWidth * screenWidth) + (screenHeight * screenHeight))));
            // The final scale is the anchor's distance from the top-left corner over the diagonal:
            // an anchor of (300, 400) gives 500 / 2203 ≈ 0.227.
            float exitScale = ((float) Math.round(Math.sqrt((double) ((anchorX * anchorX) + (anchorY * anchorY))))) / screenDiagonal;
            ObjectAnimator scaleX = createAnimator("scaleX", getContentView(), 1.03f, exitScale, 300, 640);
            ObjectAnimator scaleY = createAnimator("scaleY", getContentView(), 1.03f, exitScale, 300, 640);
            // The move is measured from the screen centre to the origin: origin (100, 1800) on
            // 1080×1920 gives offsets (-440, 840).
            float offsetX = ((float) originX) - ((float) (displayMetrics.widthPixels / 2));
            float offsetY = ((float) originY) - ((float) (displayMetrics.heightPixels / 2));
            ObjectAnimator translationX = createAnimator("translationX", getContentView(), 0.0f, offsetX, 300, 640);
            ObjectAnimator translationY = createAnimator("translationY", getContentView(), 0.0f, offsetY, 300, 640);
            // The fade starts at 450 ms, after the shrink and move are under way, and ends with
            // them at 640 ms.
            ObjectAnimator fadeOut = createAnimator("alpha", getContentView(), 1.0f, 0.0f, 450, 640);
            arrayList.add(scaleX);
            arrayList.add(scaleY);
            arrayList.add(translationX);
            arrayList.add(translationY);
            arrayList.add(fadeOut);
            // playTogether starts every animator at once; the phases come only from each
            // animator's start delay.
            exitAnimator.playTogether(arrayList);
            exitAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (exitListener != null) {
                        exitListener.onExitAnimationEnd();
                    }
                    // The real dismissal waits a further dismissDelay ms after the animation.
                    // exitAnimator stays set until then, so repeated dismiss calls are ignored
                    // meanwhile.
                    ThreadManager.postDelayed(0, new Runnable() {
                        @Override
                        public void run() {
                            dismissWithListener(onClickListener, which);
                            exitAnimator = null;
                        }
                    }, dismissDelay);
                }
            });
            exitAnimator.start();
        } else {
            // The immediate path still clears exitAnimator so the guards stay open.
            dismissWithListener(onClickListener, which);
            exitAnimator = null;
        }
        try {
            ArrayList<String> arrayList2 = new ArrayList<>(5);
            arrayList2.add(StringDecoder.decode(""));
            arrayList2.add(StringDecoder.decode(""));
            arrayList2.add(StringDecoder.decode(""));
            int size2 = arrayList2.size();
            if (size2 != 0) {
                for (int index = 0; index < size2; index++) {
                    AppLog2.infoDefault("" + arrayList2.get(index));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private FlipAnimation3 createSlideAnimation(boolean zoomIn) {
        // zoomIn swaps the first two arguments (0 and -2); half the screen width is passed as the
        // third.
        return new FlipAnimation3(zoomIn ? 0.0f : -2.0f, zoomIn ? -2.0f : 0.0f, PathResolver.getScreenWidth() / 2, 0.0f, 5.0f, zoomIn, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackListener backListener = this.backListener;
        if (backListener != null) {
            backListener.onBack();
        }
    }

    public interface ExitAnimationListener {
        void onExitAnimationEnd();
    }

    public interface BackListener {
        void onBack();
    }

    /**
     * Content text overrides used by setFullScreen only when enabled is true. Margins are scaled
     * by the truncated density, and textSize is in sp. The private constructor means instances
     * come only from inside MaterialDialog.
     */
    static class TextStyle {
        public boolean enabled = false;
        public int marginBottom;
        public int marginLeft;
        public int marginRight;
        public int marginTop;
        public int textColor;
        public int textSize;

        private TextStyle() {
        }
    }

    /**
     * Settings collected by the Builder and later copied onto a dialog by apply.
     */
    static class AlertParams {
        public Drawable icon;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence positiveText;
        public Context context;
        public CharSequence title;
        public View titleView;
        public View contentView;
        public View customView;
        public int iconResId;
        public boolean cancelable = true;
        public CharSequence message;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence negativeText;
        public TextStyle textStyle;
        public int theme;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;

        public AlertParams(Context context, int theme) {
            this.context = context;
            this.theme = theme;
            textStyle = new TextStyle();
        }

        public void apply(MaterialDialog materialDialog) {
            // A title view replaces the title text and icon settings.
            if (titleView != null) {
                materialDialog.setTitleView(titleView);
            } else {
                if (title != null) {
                    materialDialog.setTitle(title);
                }
                if (icon != null) {
                    materialDialog.setIconDrawable(icon);
                }
                if (iconResId >= 0) {
                    materialDialog.setIconResource(iconResId);
                }
            }
            if (message != null) {
                materialDialog.setMessage(message);
            }
            // setTextStyle only stores the style; it takes effect the next time
            // setFullScreen(true) styles the dialog.
            if (textStyle.enabled) {
                materialDialog.setTextStyle(textStyle);
            }
            // A button with no text is hidden, so a dialog built without either text shows neither
            // button.
            if (positiveText != null) {
                materialDialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            } else {
                materialDialog.hideButton(BUTTON_POSITIVE);
            }
            if (negativeText != null) {
                materialDialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            } else {
                materialDialog.hideButton(BUTTON_NEGATIVE);
            }
            // The header and body views are applied last, so a contentView replaces whatever the
            // body held when the message was set.
            if (customView != null) {
                materialDialog.setHeaderView(customView);
            }
            if (contentView != null) {
                materialDialog.setBodyView(contentView);
            }
        }
    }

    public static class Builder {
        private AlertParams params;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            params = new AlertParams(context, themeResId);
        }

        /**
         * Any failure, such as a missing resource id, is swallowed and the previous message is
         * kept.
         */
        public Builder setMessage(int messageResId) {
            try {
                params.message = params.context.getString(messageResId);
            } catch (Exception unused) {
            }
            return this;
        }

        /**
         * Unlike setMessage, a bad resource id here throws out of the builder.
         */
        public Builder setPositiveButton(int textResId, DialogInterface.OnClickListener onClickListener) {
            params.positiveText = params.context.getString(textResId);
            params.positiveListener = onClickListener;
            return this;
        }

        public Builder setCustomView(View view) {
            params.customView = view;
            return this;
        }

        public Builder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
            params.negativeText = charSequence;
            params.negativeListener = onClickListener;
            return this;
        }

        public MaterialDialog create() {
            MaterialDialog materialDialog;
            // Theme 0 means the default, so the one-argument constructor is used.
            if (params.theme == 0) {
                materialDialog = new MaterialDialog(params.context);
            } else {
                materialDialog = new MaterialDialog(params.context, params.theme);
            }
            params.apply(materialDialog);
            materialDialog.setCancelable(params.cancelable);
            // A cancelable dialog also cancels on an outside touch; a non-cancelable one keeps the
            // platform default.
            if (params.cancelable) {
                materialDialog.setCanceledOnTouchOutside(true);
            }
            materialDialog.setOnCancelListener(params.cancelListener);
            // Always called, even with a null listener, so that the wrapper clearing the animation
            // fields is installed.
            materialDialog.setOnDismissListener(params.dismissListener);
            materialDialog.setOnKeyListener(params.keyListener);
            return materialDialog;
        }
    }
}
