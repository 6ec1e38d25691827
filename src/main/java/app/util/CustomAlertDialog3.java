/*
 * Builds and shows a themed alert dialog on top of BaseDialog, with a title or custom title view,
 * an optional header, a message or custom content, and up to two buttons. The Builder collects
 * settings into AlertParams, whose apply method pushes them into a new dialog through the public
 * setters, and then createDialog wires the cancel, dismiss and key listeners. showStyled either
 * restyles the message and buttons, starts an entry animation and then shows, or just shows.
 * Button clicks and dismiss() both reach dismissWithResult, which calls the listener and dismisses
 * at once or plays an exit animation first; the showAnimation and dismissAnimation fields act as a
 * shared busy flag.
 */
package app.util;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * AlertDialog
 *
 */
public class CustomAlertDialog3 extends BaseDialog implements DialogInterface {

    /**
     * Header-row styling read only by createHeaderView: dp values go through DensityUtils.dpToPx,
     * the text size goes to setTextSize (sp units), the divider height is used as raw pixels, and
     * colors are ARGB ints, so 0x33000000 is black at alpha 0x33, about 20% opacity.
     */
    private static int messageLeftMarginDp = 16; // dp
    private static int messageTextSize = 18;
    private static int messageTextColor = 0xff333333;
    private static int dividerHeight = 1; // px
    private static int dividerColor = 0x33000000;
    private static int minHeightDp = 50; //dp

    /**
     * Called after the default back handling in onBackPressed; when null, back press does only the
     * BaseDialog behaviour.
     */
    private BackPressListener backPressListener;

    /**
     * These view references are assigned only inside the SDK check in initViews; they stay null
     * when that check fails.
     */
    private LinearLayout titleLayout;
    private FrameLayout headerLayout;
    private TextView titleView; // dialog title

    private FrameLayout contentLayout;
    private TextView messageView; // dialog content

    private LinearLayout buttonLayout; // dialog button layout
    private Button positiveButton; // dialog positive button
    private Button negativeButton; // dialog negative button
    private LinearLayout positiveButtonLayout; // dialog positive button
    private LinearLayout negativeButtonLayout; // dialog negative button

    /**
     * When true, dismiss() clears GuideManager.dialogDismissed before starting the dismissal.
     */
    public boolean resetOnDismiss = false;

    /**
     * Each is non-null while its animation runs. showStyled refuses to animate and
     * dismissWithResult does nothing in animated mode while either is set. The show animation
     * clears its field on end, the dismiss animation after dismissing, and the dismiss hook clears
     * both.
     */
    private AnimationSet dismissAnimation = null;
    private AnimationSet showAnimation = null;

    /**
     * Overwritten by every showStyled call; decides whether dismissal plays the exit animation and
     * whether dismiss() ends the positive-button animator.
     */
    private boolean animated = false;
    /**
     * Only stored and returned by setMessage and getMessage; the visible text is set through
     * setMessageText.
     */
    public String message;

    /**
     * Applied to the message view only in animated mode and only when customized is true.
     */
    public StyleConfig style = null;

    /**
     * Color resource ids copied from setButton's textColor argument; 0 means no resource, and the
     * default color is used instead. They are resolved only in the animated, styled,
     * positive-highlighted branch of showStyled.
     */
    public int positiveTextColorRes = 0;
    public int negativeTextColorRes = 0;

    /**
     * Picks which button gets the bold face and accent color when showStyled runs animated with
     * buttonsStyled set.
     */
    private boolean positiveHighlighted = true;
    /**
     * When false, animated show gives both buttons the plain content color and clears both
     * button-cell backgrounds.
     */
    private boolean buttonsStyled = true;

    private boolean positiveClicked = false;

    /**
     * Free-form label stored by setTag and returned by onDismissed2.
     */
    private String tag;

    /**
     * Callback whose single method runs after the super class has handled a back press.
     */
    public interface BackPressListener {
        void createContentParams();
    }

    /**
     * Passes contentCancelVisible straight to BaseDialog, then inflates and caches the dialog
     * views.
     */
    public CustomAlertDialog3(Context context, int contentCancelVisible) {
        super(context, contentCancelVisible);
        initViews();
    }

    /**
     * Same as the two-argument constructor, but with an explicit theme for BaseDialog.
     */
    public CustomAlertDialog3(Context context, int themeResId, int contentCancelVisible) {
        super(context, themeResId, contentCancelVisible);
        initViews();
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    /**
     * Inflates custom_alert_dialog with no parent, caches its title, header, content and button
     * views, and installs it as the dialog content. The message TextView is looked up with an id
     * from another package's R class, so the layout must contain a view with that id.
     */
    private void initViews() {
        if (Build.VERSION.SDK_INT >= 16) {
            View dialogContent = LayoutInflater.from(getContext()).inflate(R.layout.custom_alert_dialog, null,false);

            titleLayout = (LinearLayout) dialogContent.findViewById(R.id.title_layout);
            headerLayout = (FrameLayout) dialogContent.findViewById(R.id.header_layout);
            titleView = (TextView) dialogContent.findViewById(R.id.title_text);
            buttonLayout = (LinearLayout) dialogContent.findViewById(R.id.btn_layout);
            positiveButton = (Button) dialogContent.findViewById(R.id.btn_positive);
            negativeButton = (Button) dialogContent.findViewById(R.id.btn_negative);
            positiveButtonLayout = (LinearLayout) dialogContent.findViewById(R.id.btn_positive_layout);
            negativeButtonLayout = (LinearLayout) dialogContent.findViewById(R.id.btn_negative_layout);
            contentLayout = (FrameLayout) dialogContent.findViewById(R.id.content_layout);
            messageView = (TextView) dialogContent.findViewById(com.appsflyer.R.id.content);
            // Goes through the View override below, which hands the view to BaseDialog unchanged.
            setContentView(dialogContent);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Entry point for the negative button and outside callers. It passes no listener to
     * dismissWithResult, so in animated mode the window closes only when the exit animation ends.
     * Any animator stored on the positive button cell is then ended, but only if the last show was
     * animated.
     */
    @Override
    public void dismiss() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (this.resetOnDismiss) {
            GuideManager.dialogDismissed = false;
        }
        this.dismissWithResult(null, 0);
        if (this.animated) {
            this.cancelPositiveAnimation();
        }

        Context localContext = BaseApplication.getAppContext();
        if(localContext != null && localContext.getPackageName() == null){
            return;
        }
    }

    /**
     * Applies the single-line flag and the padding rect (left, top, right, bottom, in px) to both
     * buttons, and sets end ellipsizing on both. Nothing changes when BaseApplication has no app
     * context. padding must be non-null on that path.
     */
    public void styleButtons(boolean singleLine, TextUtils.TruncateAt ellipsize, Rect padding) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            positiveButton.setSingleLine(singleLine);
            negativeButton.setSingleLine(singleLine);

            positiveButton.setEllipsize(TextUtils.TruncateAt.END);
            negativeButton.setEllipsize(TextUtils.TruncateAt.END);
            positiveButton.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            negativeButton.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }

        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());

    }

    /**
     * Read only during an animated showStyled, so it must be set before the dialog is shown to
     * have any effect.
     */
    public void setPositiveHighlighted(boolean positiveHighlighted) {
        this.positiveHighlighted = positiveHighlighted;
    }

    /**
     * Like setPositiveHighlighted, this only matters for an animated showStyled call made after
     * it.
     */
    public void setButtonsStyled(boolean buttonsStyled) {
        this.buttonsStyled = buttonsStyled;
    }

    /**
     * Single path for closing the dialog with an optional click callback. If the logging block
     * throws, the labeled break skips the dismissal, and only the trailing app-context check runs.
     */
    public void dismissWithResult(final DialogInterface.OnClickListener clickListener, final int which) {
        dismissal:
        {
            try {
                ArrayList<String> log = new ArrayList<String>(6);
                log.add(StringLookup.decode(""));
                log.add(StringLookup.decode(""));
                log.add(StringLookup.decode(""));

                int size = log.size();
                if (size == 0) {
                    break dismissal;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(log.get(i)).toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
                break dismissal;
            }

            // Plain mode calls the listener and closes right away. Animated mode starts the exit
            // animation only when no animation is running, so a second tap during the exit
            // animation, or any tap during the entry animation, is silently ignored.
            if (!this.animated) {
                this.performClickAndDismiss(clickListener, which);
            } else if (this.dismissAnimation == null && this.showAnimation == null) {
                this.startDismissAnimation(clickListener, which);
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }

    }

    /**
     * Wraps the caller's listener in a hook that resets both animation fields before forwarding.
     * The hook then calls this method again with null, which installs a fresh hook with no
     * listener. So the caller's listener fires for the first dismissal only, but later dismissals
     * still reset the animation state.
     */
    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        String tracerName = StringLookup.decode("");
        int size = tracerName.length();

        StringBuilder tracerBuilder = new StringBuilder(new StringBuffer().append(tracerName).append(StringLookup.decode("")).toString());
        while (size >= 1) {
            tracerBuilder.append(tracerName.charAt(size - 1));
            --size;
        }

            DialogInterface.OnDismissListener hookListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CustomAlertDialog3.this.dismissAnimation = null;
                    CustomAlertDialog3.this.showAnimation = null;
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }
                    CustomAlertDialog3.this.setOnDismissListener(null);
                }
            };
            // The hook is still strongly held by the local variable, so get() returns it and
            // BaseDialog receives the hook itself.
            super.setOnDismissListener((DialogInterface.OnDismissListener) new WeakReference(hookListener).get());

        HashSet<String> flags = new HashSet<String>();
        flags.add(StringLookup.decode(""));
        flags.add(StringLookup.decode(""));
        flags.add(StringLookup.decode(""));

        if(flags.isEmpty())
            return;
        flags.add(StringLookup.decode(""));

    }

    /**
     * Runs the listener before closing, so the callback sees the dialog still showing. It calls
     * super.dismiss(), not this.dismiss(), because the override would go back into
     * dismissWithResult and loop.
     */
    public void performClickAndDismiss(DialogInterface.OnClickListener clickListener, int which) {
        if (clickListener != null) {
            clickListener.onClick(this, which);
        }
        super.dismiss();
    }

    /**
     * Always shows without animation; callers who want the animated style must use
     * showDialog(true) or showStyled(true).
     */
    @Override
    public void show() {
        this.showDialog(false);
    }

    /**
     * Shows the dialog and returns BaseDialog.showIfPossible's result. Returns false without
     * showing when an animated show is asked for while an animation is still running. In animated
     * mode the message and buttons are restyled first, and the entry animation starts just before
     * the window is shown.
     */
    public boolean showStyled(boolean animated) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        boolean showResult = false;
        this.animated = animated;

        if (animated) {
            if (dismissAnimation != null || showAnimation != null) {
                return false;
            }
            // Zeroes the button bar padding and both button-cell margins before the animated style
            // is applied.
            buttonLayout.setPadding(0, 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) positiveButtonLayout
                    .getLayoutParams()).setMargins(0, 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) negativeButtonLayout
                    .getLayoutParams()).setMargins(0, 0, 0, 0);

            // 16 dp scaled by PathResolver.getDensity(); at a density of 2.0 this gives a 32 px
            // margin on every side of the message.
            int contentMargin = (int) (16 * PathResolver.getDensity());
            int contentTextColor = Color.parseColor(StringLookup.decode(""));
            ViewGroup.MarginLayoutParams messageParams = (ViewGroup.MarginLayoutParams) messageView.getLayoutParams();
            messageParams.setMargins(contentMargin, contentMargin, contentMargin, contentMargin);
            this.messageView.setTextColor(contentTextColor);

            Typeface theTypeface = FontLoader.loadTypeface(getContext().getAssets(), StringLookup.decode(""));
            // A customized style replaces the default margins, color and size. Its margins are
            // multiplied by the density truncated to int, so marginLeft 10 at density 2.625 gives
            // 10 * 2 = 20 px.
            if (this.style != null && this.style.customized) {
                int margin = (int) (PathResolver.getDensity());
                messageParams.setMargins(this.style.marginLeft * margin, this.style.marginTop * margin, this.style.marginRight * margin, this.style.marginBottom * margin);
                this.messageView.setTextColor(this.style.textColor);
                this.messageView.setTextSize(this.style.textSize);
                this.messageView.setTypeface(theTypeface);
            }

            // The highlighted button gets the bold face (style 1 is Typeface.BOLD) and its accent
            // color. The other button's cell loses its background, and the highlighted cell is
            // made clickable. The color resource ids are honoured only in the positive-highlighted
            // branch.
            if (this.buttonsStyled) {
                if (this.positiveHighlighted) {
                    this.positiveButton.setTypeface(theTypeface, 1);
                    if (this.negativeTextColorRes != 0) {
                        this.negativeButton.setTextColor(getContext().getResources().getColor(this.negativeTextColorRes));
                    } else {
                        this.negativeButton.setTextColor(contentTextColor);
                    }

                    if (this.positiveTextColorRes != 0) {
                        this.positiveButton.setTextColor(getContext().getResources().getColor(this.positiveTextColorRes));
                    } else {
                        this.positiveButton.setTextColor(Color.parseColor(StringLookup.decode("")));
                    }

                    DeviceCompat.setBackgroundCompat(this.negativeButtonLayout, null);
                    ViewUtils.setViewClickable(this.positiveButtonLayout, true);
                } else {
                    this.negativeButton.setTypeface(theTypeface, 1);
                    this.positiveButton.setTextColor(contentTextColor);
                    this.negativeButton.setTextColor(Color.parseColor(StringLookup.decode("")));
                    DeviceCompat.setBackgroundCompat(this.positiveButtonLayout, null);
                    ViewUtils.setViewClickable(this.negativeButtonLayout, true);
                }
            } else {
                this.negativeButton.setTextColor(contentTextColor);
                this.positiveButton.setTextColor(contentTextColor);
                DeviceCompat.setBackgroundCompat(this.negativeButtonLayout, null);
                DeviceCompat.setBackgroundCompat(this.positiveButtonLayout, null);
            }

            // Both separators are shown only in animated mode; plain mode leaves them as the
            // layout sets them.
            this.findViewById(R.id.seprator).setVisibility(View.VISIBLE);
            this.findViewById(R.id.hori_seprator).setVisibility(View.VISIBLE);
            ViewUtils.scaleView(this.positiveButton, 1.0f, 0.85f);
            ViewUtils.scaleView(this.negativeButton, 1.0f, 0.85f);
            // The animation starts on the content view before showIfPossible, so it is already
            // running when the window appears.
            startShowAnimation();
            showResult = super.showIfPossible();
        } else {
            showResult = super.showIfPossible();
        }

        String nameTracer = StringLookup.decode("");
        String nameIndexTracer = String.valueOf(System.currentTimeMillis());

        if (TextUtils.isEmpty(nameTracer) && TextUtils.isEmpty(nameIndexTracer)) {
            return false;
        }
        return showResult;

    }

    /**
     * Delegates to showStyled and discards whether the dialog was actually shown.
     */
    public void showDialog(boolean animated) {
        this.showStyled(animated);
    }

    /**
     * Makes the content as wide as the screen width times BaseDialog's compactScale, truncated to
     * int, and as tall as its parent. For example, a 1080 px screen with compactScale 0.8 gives
     * 864 px.
     */
    @Override
    public FrameLayout.LayoutParams createContentParams() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (width * compactScale), LinearLayout.LayoutParams.MATCH_PARENT);
        return params;
    }

    /**
     * Inflating with a null parent means the layout root's own layout_* attributes are not
     * applied.
     */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    /**
     * Replaces every child of the title area with the given view and shows the area. The view must
     * not already have a parent, or addView throws IllegalStateException.
     */
    public void setTitleView(View titleContentView) {
        titleLayout.removeAllViews();
        titleLayout.addView(titleContentView);
        titleLayout.setVisibility(View.VISIBLE);
    }

    public void setIconDrawable(Drawable icon) {
    }

    public void setIconResource(int resId) {
    }

    /**
     * Makes the title area visible and writes the text into the inflated title view.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the label stored by setTag, or null if none was set.
     */
    public String onDismissed2() {
        return tag;
    }

    /**
     * Shows the content area and sets the message text; this does not touch the message field
     * returned by getMessage.
     */
    public void setMessageText(CharSequence content) {
        contentLayout.setVisibility(View.VISIBLE);
        messageView.setText(content);
    }

    /**
     * Stored only; it takes effect at the next animated showStyled, and only when customized is
     * true.
     */
    public void setStyle(StyleConfig style) {
        this.style = style;
    }

    /**
     * Hides the positive or negative button cell with GONE, so it takes no space. Other values are
     * ignored. The check skips hiding only when an app context exists but reports a null package
     * name.
     */
    public void hideButton(int whichButton) {
        Context localContext = BaseApplication.getAppContext();
        if (localContext == null || localContext.getPackageName() != null) {
            switch (whichButton) {
                case DialogInterface.BUTTON_POSITIVE:
                    positiveButtonLayout.setVisibility(View.GONE);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    negativeButtonLayout.setVisibility(View.GONE);
                    break;
            }
        }

        try
        {
            ArrayList<String> tracer = new ArrayList<String>(2);
            tracer.add(StringLookup.decode(""));
            tracer.add(StringLookup.decode(""));
            tracer.add(StringLookup.decode(""));
            int size = tracer.size();
            if (size == 0) return;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(tracer.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the button bar and binds text, click handler and color resource for one button; other
     * whichButton values only log. The positive click goes through dismissWithResult, so its
     * listener runs after any exit animation. The negative click calls its listener first and then
     * dismiss(), so it runs before the animation.
     */
    public void setButton(final int whichButton, CharSequence text, final DialogInterface.OnClickListener clickListener, int textColor) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE: {
                this.buttonLayout.setVisibility(View.VISIBLE);
                this.positiveButton.setText(text);
                this.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveClicked = true;
                        dismissWithResult(clickListener, whichButton);
                    }
                });
                this.positiveTextColorRes = textColor;
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                this.buttonLayout.setVisibility(View.VISIBLE);
                this.negativeButton.setText(text);
                this.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick(CustomAlertDialog3.this, whichButton);
                        }
                        dismiss();
                    }
                });
                this.negativeTextColorRes = textColor;
                break;
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Shows the content area and replaces whatever it held with the given view.
     */
    public void setContentLayoutView(View view) {
        contentLayout.setVisibility(View.VISIBLE);
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(view);

    }

    /**
     * Shows the header area and replaces its children with the given view.
     */
    public void setHeaderView(View view) {
        headerLayout.setVisibility(View.VISIBLE);
        this.headerLayout.removeAllViews();
        this.headerLayout.addView(view);

    }

    /**
     * Looks for an Animator stored as a tag on the positive button cell, keyed by that cell's own
     * id, and ends it, which jumps the animator to its final values. Nothing happens when no such
     * tag is present.
     */
    public void cancelPositiveAnimation() {
        Animator animator;
        Object tag = this.positiveButtonLayout.getTag(this.positiveButtonLayout.getId());
        if (tag != null && tag instanceof Animator) {
            animator = (Animator) tag;
            animator.end();
        }
    }

    /**
     * Message styling for animated show: margins are multiplied by the truncated density,
     * textColor is an ARGB int, and textSize goes to setTextSize. The private constructor limits
     * creation to the enclosing class, and customized starts false.
     */
    static class StyleConfig {
        public boolean customized;
        public int marginTop;
        public int marginLeft;
        public int marginBottom;
        public int marginRight;
        public int textColor;
        public int textSize;

        private StyleConfig() {
            this.customized = false;
        }
    }

    /**
     * Plain holder for everything the Builder collects. cancelable defaults to true, and the
     * constructor always creates a StyleConfig, so style is never null here.
     */
    static class AlertParams {
        public Context context;
        public int themeResId;
        public boolean cancelable = true;
        public int iconId;
        public Drawable icon;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public int positiveTextColor;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public int negativeTextColor;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;
        public View headerView;
        public View customView;
        public View contentView;
        public StyleConfig style;

        public AlertParams(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
            this.style = new StyleConfig();
        }

        /**
         * Writes the collected settings into a fresh dialog. A custom view takes the place of
         * title and icon. A missing button text hides that button instead of leaving it empty. The
         * header and content views are applied last.
         */
        public void apply(CustomAlertDialog3 dialog) {
            if (customView != null) {
                    dialog.setTitleView(customView);
            } else {
                if (title != null) {
                    dialog.setTitle(title);
                }
                if (icon != null) {
                    dialog.setIconDrawable(icon);
                }
                if (iconId >= 0) {
                    dialog.setIconResource(iconId);
                }
            }

            if (message != null) {
                dialog.setMessageText(message);
            }

            // The style is handed over only when customized, so the dialog's style field otherwise
            // stays null.
            if (this.style.customized) {
                dialog.setStyle(this.style);
            }

            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                        positiveListener, positiveTextColor);
            } else {
                dialog.hideButton(DialogInterface.BUTTON_POSITIVE);
            }

            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
                        negativeListener, negativeTextColor);
            } else {
                dialog.hideButton(DialogInterface.BUTTON_NEGATIVE);
            }

            if (headerView != null) {
                dialog.setHeaderView(headerView);
            }

            if(contentView != null){
                dialog.setContentLayoutView(contentView);
            }

        }
    }

    /**
     * Builds a header row: a FrameLayout at least 50 dp tall holding left-aligned, vertically
     * centred 18 sp text with a 16 dp left margin, and a 1 px divider along the bottom.
     * String.valueOf of a long is never empty, so the view is always built. The method returns
     * null only when BaseApplication has no app context.
     */
    private static View createHeaderView(Context context, String headerText) {
        View headerView = null;
        String nameTracer = StringLookup.decode("");
        String nameIndexTracer = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(nameTracer) && TextUtils.isEmpty(nameIndexTracer)) {

        } else {
            headerView = new FrameLayout(context);
            headerView.setMinimumHeight(DensityUtils.dpToPx(context, minHeightDp));
            TextView messageTextView = new TextView(context);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtils.dpToPx(context, messageLeftMarginDp);
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            messageTextView.setLayoutParams(params);

            messageTextView.setTextColor(messageTextColor);
            messageTextView.setTextSize(messageTextSize);
            messageTextView.setText(headerText);

            View dividerView = new View(context);
            FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, dividerHeight);
            dividerParams.gravity = Gravity.BOTTOM;
            dividerView.setLayoutParams(dividerParams);
            dividerView.setBackgroundColor(dividerColor);

            Typeface theTypeface = FontLoader.loadTypeface(context.getAssets(), StringLookup.decode(""));
            messageTextView.setTypeface(theTypeface);
            ((ViewGroup)headerView).addView(messageTextView);
            ((ViewGroup)headerView).addView(dividerView);
            headerView.setVisibility(View.VISIBLE);
        }
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return headerView;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return this.message;
    }

    /**
     * Fluent builder: every setter writes into one AlertParams and returns this. Nothing touches a
     * dialog until create or createDialog.
     */
    public static class Builder {
        private AlertParams params;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            params = new AlertParams(context, themeResId);
        }

        public Builder setCustomView(View view) {
            params.customView = view;
            return this;
        }

        /**
         * Stores the generated header row as the custom view, so it replaces the title; a later
         * setCustomView overwrites it, and the reverse is also true.
         */
        public Builder setHeader(Context context, String headerText) {
            params.customView = CustomAlertDialog3.createHeaderView(context, headerText);
            return this;
        }

        /**
         * A failed lookup, such as an unknown id, is swallowed and leaves any earlier message in
         * place.
         */
        public Builder setMessageRes(int id){
            try {
                params.message = params.context.getString(id);
            }catch (Exception w){

            }
            return this;
        }

        public Builder setMessage(CharSequence message){
            params.message = message;
            return this;
        }

        /**
         * getString throws Resources.NotFoundException for an unknown id. Unlike the negative
         * variant, which uses getText, it drops any styled spans.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            params.positiveText = params.context.getString(textId);
            params.positiveListener = listener;
            return this;
        }

        /**
         * Takes a color resource id, not a color value; it is resolved at show time, and 0 keeps
         * the default.
         */
        public Builder setPositiveButtonTextColor(int resid) {
            params.positiveTextColor = resid;
            return this;
        }

        public Builder setNegativeButtonTextColor(int resid) {
            params.negativeTextColor = resid;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            params.negativeText = params.context.getText(textId);
            params.negativeListener = listener;
            return this;
        }

        public Builder setHeaderView(View view) {
            params.headerView = view;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            params.dismissListener = listener;
            return this;
        }

        public Builder setKeyListener(DialogInterface.OnKeyListener listener) {
            params.keyListener = listener;
            return this;
        }

        public Builder setContentView2(View view) {
            params.contentView = view;
            return this;
        }

        /**
         * Uses 0 as the contentCancelVisible value passed to BaseDialog.
         */
        public CustomAlertDialog3 create() {
            return createDialog(0);
        }

        /**
         * Picks the constructor by whether a theme was given (0 means none), then applies the
         * params. Because cancelable is true unless changed, outside touches also cancel.
         * setOnDismissListener runs even with a null listener, so the animation-resetting hook is
         * always installed.
         */
        public CustomAlertDialog3 createDialog(int cont) {
            CustomAlertDialog3 dialog = null;
            if (params.themeResId == 0) {
                dialog = new CustomAlertDialog3(params.context, cont);
            } else {
                dialog = new CustomAlertDialog3(params.context, params.themeResId, cont);
            }
            params.apply(dialog);
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);
            dialog.setOnKeyListener(params.keyListener);
            return dialog;
        }

    }

    /**
     * The super class handles the back press first; the listener runs afterwards, even if that
     * handling has already closed the dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.backPressListener != null) {
            this.backPressListener.createContentParams();
        }
    }

    /**
     * AnimationSet(true) makes both parts share the set's decelerate interpolator. The 200 ms
     * material animation runs alongside a 100 ms slide that starts 100 ms in, so both end at 200
     * ms. When the set ends it clears showAnimation, and only then can animated dismissal proceed.
     */
    private void startShowAnimation() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        this.showAnimation = new AnimationSet(true);
        Animation material_dialog_anim = AnimationUtils.loadAnimation(getContext(), R.anim.material_dialog_anim);
        material_dialog_anim.setDuration(200);
        this.showAnimation.addAnimation(material_dialog_anim);
        FlipAnimation3 slide = this.createSlideAnimation(false);
        slide.setDuration(100);
        slide.setStartOffset(100);
        this.showAnimation.addAnimation(slide);
        this.showAnimation.setInterpolator(new DecelerateInterpolator());
        this.showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showAnimation = null;
            }
        });
        this.getContentView().startAnimation(this.showAnimation);
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }


    /**
     * Plays the 150 ms reverse material animation on the content view, and only when it ends runs
     * the listener and closes the window. The field is cleared after that; the dismiss hook also
     * clears it.
     */
    private void startDismissAnimation(DialogInterface.OnClickListener listener, int whichButton) {

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

        this.dismissAnimation = new AnimationSet(true);
        Animation material_dialog_anim = AnimationUtils.loadAnimation(getContext(), R.anim.material_dialog_anim_reverse);
        material_dialog_anim.setDuration(150);
        this.dismissAnimation.addAnimation(material_dialog_anim);
        this.dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                CustomAlertDialog3.this.performClickAndDismiss(listener, whichButton);
                CustomAlertDialog3.this.dismissAnimation = null;
            }
        });
        this.getContentView().startAnimation(this.dismissAnimation);
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * reverse swaps the first two arguments: false passes -2.0f then 0.0f, and true passes them
     * the other way round. The third argument is half the screen width from PathResolver. The only
     * caller passes false.
     */
    private FlipAnimation3 createSlideAnimation(boolean reverse) {
        FlipAnimation3 slide =
                new FlipAnimation3(reverse?0.0f:-2.0f, reverse?-2.0f:0.0f, PathResolver.getScreenWidth()/2,
                        0.0f, 5.0f, reverse, false);
        return slide;
    }

}
