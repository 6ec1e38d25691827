/*
 * Builds an alert dialog from an inflated layout with a title area, a message or custom content,
 * an optional header and up to two buttons. Builder gathers settings into AlertParams, whose apply
 * passes each one to the dialog's setters before create adds the cancel, dismiss and key
 * listeners. The dialog can be shown plainly or animated. The animated path restyles margins and
 * button emphasis and plays an enter animation; dismissal then plays a reverse fade and closes
 * only when the fade ends. The showAnimation and dismissAnimation fields work as a busy flag:
 * while either is non-null, animated show and dismiss requests are dropped, and the wrapped
 * dismiss listener clears both.
 */
package app.util;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Alert dialog whose look and dismissal timing depend on whether showAnimated was called with
 * true.
 */
public class CustomAlertDialog extends SmartDialog2 implements DialogInterface {
    private static  int defaultIconSize = 50;

    private TextView contentText;

    private TextView titleText;
    private Button positiveButton;
    private Button negativeButton;
    private FrameLayout contentLayout;
    private LinearLayout titleLayout;
    private FrameLayout headerLayout;
    private LinearLayout buttonLayout;

    private LinearLayout positiveLayout;
    private LinearLayout negativeLayout;

    private static int defaultTextColor = 0xFF333333;
    private static int dimColor = 0x33000000;
    private static int contentMarginDp = 24;
    private static int boldStyle = Typeface.BOLD;
    private static int defaultTextSize = 18;
    public boolean animating = false;
    /**
     * Non-null only while the exit fade runs; playDismissAnimation sets it and the fade's end
     * callback or the dismiss wrapper clears it.
     */
    private AnimationSet dismissAnimation = null;
    /**
     * Non-null only while the enter animation runs; its end callback and the dismiss wrapper clear
     * it.
     */
    private AnimationSet showAnimation = null;


    private BackPressListener backPressListener;

    /**
     * Only the animated branch of showAnimated reads config, so it changes nothing for a plain
     * show.
     */
    public void setConfig(DialogConfig config) {
        this.config = config;
    }

    public  DialogConfig config = null;


    /**
     * Both constructors inflate the views right away, so the setters can be called before show.
     */
    public CustomAlertDialog(Context context) {
        super(context);
        initViews();
    }

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    /**
     * Views are inflated only when an application context exists. Otherwise every view field stays
     * null, so each setter that touches a view needs that context at construction time.
     */
    private void initViews(){

        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // Inflating with a null parent means the layout root's own layout attributes are not
            // applied here.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_alert_dialog, null);

            titleLayout = (LinearLayout)v.findViewById(R.id.title_layout);
            headerLayout = v.findViewById(R.id.header_layout);
            titleText = (TextView)v.findViewById(R.id.title_text);

            buttonLayout = (LinearLayout)v.findViewById(R.id.btn_layout);
            positiveButton = (Button)v.findViewById(R.id.btn_positive);
            negativeButton = (Button)v.findViewById(R.id.btn_negative);
            positiveLayout = ((LinearLayout)v.findViewById(R.id.btn_positive_layout));
            negativeLayout = ((LinearLayout)v.findViewById(R.id.btn_negative_layout));

            contentLayout = v.findViewById(R.id.content_layout);
            contentText = (TextView)v.findViewById(R.id.content);

            setContentView(v);
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));


    }

    /**
     * Holds the mode of the last showAnimated call; dismiss reads it to choose between closing at
     * once and fading out.
     */
    private boolean animated = false;
    @Override
    public void dismiss() {
        // Passes no listener. In animated mode, after the fade starts, any Animator tagged on the
        // positive layout is ended.
        dismissWithListener(null, 0);
        if (animated) {
            cancelAnimation();
        }
    }

    //Dismiss with custom listener, for button click events
    public void dismissWithListener(final DialogInterface.OnClickListener listener, final int which) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // A plain dialog closes at once. An animated one starts the fade only when no animation is
        // running, so a dismiss during the enter animation, or a second one during the fade, is
        // ignored.
        if (!animated) {
            notifyAndDismiss(listener, which);
        } else if(dismissAnimation==null && showAnimation == null){
            playDismissAnimation(listener, which);
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener dismissListener) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // The wrapper clears both animation fields so the next animated show is not blocked, then
        // forwards to the caller's listener, which may be null.
        DialogInterface.OnDismissListener wrappedListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissAnimation = null;
                showAnimation = null;
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        };
        WeakReference<DialogInterface.OnDismissListener> weakListener = new WeakReference<OnDismissListener>(wrappedListener);

        // The local variable still holds the wrapper strongly, so get returns it and the
        // superclass receives the wrapper itself.
        super.setOnDismissListener(weakListener.get());

        // Builds a reversed copy of a decoded string; the result is discarded.
        String decoded = StringDecoder.decode("");
        int length = decoded.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(decoded)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(decoded.charAt(i));
        }
        builder.toString().isEmpty();
    }

    //Notifies the listener of a button click and dismisses the dialog
    public void notifyAndDismiss(DialogInterface.OnClickListener listener, int which) {
        if (listener != null) {
            listener.onClick(this, which);
        }
        super.dismiss();
    }



    @Override
    public void show() {
        //Shows without the animation by default
        showAnimated(false);
    }

    //Shows the dialog, animated if requested
    public void showAnimated(boolean ani) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // The mode is recorded even when the guard below skips the show, which changes how a later
        // dismiss behaves.
        animated = ani;
        if (ani) {
            // While an animation runs, a repeated animated show does nothing at all, not even
            // super.show.
            if(dismissAnimation==null && showAnimation == null){
                // Padding and margins on the button row are zeroed so the buttons sit flush in the
                // animated style.
                buttonLayout.setPadding(0,0,0,0);

                ((ViewGroup.MarginLayoutParams)positiveLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                ((ViewGroup.MarginLayoutParams)negativeLayout.getLayoutParams()).setMargins(0,0,0,0);

                // Default content margin of 24 dp in pixels; at a density of 2.0 this gives 48 px
                // on every side.
                int margin = (int) (PathResolver.getDensity() * 24);
                int textColor = Color.parseColor(StringDecoder.decode(""));
                ViewGroup.MarginLayoutParams layParams = (ViewGroup.MarginLayoutParams)contentText.getLayoutParams();
                layParams.setMargins(margin,margin,margin,margin);
                contentText.setTextColor(textColor);
                // A customized config replaces those margins and colours. The density is cut to an
                // int first, so at 1.5 it becomes 1 and a marginLeft of 10 gives 10 px, not 15.
                // setTextSize(float) reads the size in sp.
                if(config!=null && config.customized){
                    int density = (int) PathResolver.getDensity();
                    layParams.setMargins(
                            config.marginLeft * density,
                            config.marginTop * density,
                            config.marginRight * density,
                            config.marginBottom * density
                    );
                    contentText.setTextColor(config.textColor);
                    contentText.setTextSize(config.textSize);
                }

                Typeface typeface = FontManager.getInstance().loadTypeface(getContext());

                // The emphasized button gets the bold typeface, the second parsed colour and a
                // highlight. The other button takes the content text colour and loses its
                // background.
                if (positiveEmphasized) {
                    positiveButton.setTypeface(typeface, boldStyle);
                    negativeButton.setTextColor(textColor);
                    positiveButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    DeviceCompat.setBackgroundCompat(negativeLayout, null);
                    ViewUtils.setHighlighted(positiveLayout, true);
                } else {
                    negativeButton.setTypeface(typeface, boldStyle);
                    positiveButton.setTextColor(textColor);
                    negativeButton.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    DeviceCompat.setBackgroundCompat(positiveLayout, null);
                    ViewUtils.setHighlighted(negativeLayout, true);
                }
                // Both separators are made visible only in the animated style.
                findViewById(R.id.seprator).setVisibility(View.VISIBLE);
                findViewById(R.id.hori_seprator).setVisibility(View.VISIBLE);

                ViewUtils.scaleView(positiveButton, 1f, .85f);
                ViewUtils.scaleView(negativeButton, 1f, .85f);

                // The enter animation starts before super.show, and the now non-null showAnimation
                // blocks show and dismiss requests until it ends.
                playShowAnimation();
                super.show();
            }

        } else {
            // A plain show keeps the layout's default styling.
            super.show();
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public android.widget.FrameLayout.LayoutParams createContentParams() {
        // Width is the screen width times the inherited heightScale, so with 1080 px and a scale
        // of 0.8 it is 864 px. Height matches the parent.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;

        return new android.widget.FrameLayout.LayoutParams((int)(width * heightScale),
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflates without a parent and sends the result through the View overload.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId,null));
    }

    @Override
    public void setContentView(View v){
        super.setContentView(v);
    }

    /**
     * Replaces every child of the title area with the given view and makes the area visible.
     */
    public void setTitleView(View view){
        titleLayout.removeAllViews();
        titleLayout.addView(view);
        titleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the title area visible and puts the text into titleText.
     */
    @Override
    public void setTitle(CharSequence text) {
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(text);
    }

    /**
     * Makes the content area visible and sets the text of the built-in message view.
     */
    public void setMessage(CharSequence data){
        contentLayout.setVisibility(View.VISIBLE);
        contentText.setText(data);
    }


    public void hideButton(int which){
        boolean proceed = true;
        try{
            List<String> adampter = new ArrayList<String>(2);
            adampter.add(StringDecoder.decode(""));
            adampter.add(StringDecoder.decode(""));
            adampter.add(StringDecoder.decode(""));

            int size = adampter.size();
            if (size == 0) {
                proceed = false;
            }
            for(int iIndex = 0; iIndex < size; iIndex++){
                String aInt = adampter.get(iIndex);
                String aString = "" + aInt;
                AppLog2.infoDefault(aString);
            }

        }catch(Exception ee){
            ee.printStackTrace();
            proceed = false;
        }

        // Only BUTTON_POSITIVE and BUTTON_NEGATIVE hide anything, by setting that button's layout
        // to GONE; any other value is ignored.
        if (proceed) {
            switch (which) {
                case BUTTON_POSITIVE:
                    positiveLayout.setVisibility(View.GONE);
                    break;
                case BUTTON_NEGATIVE:
                    negativeLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

    }
    /**
     * Sets a button's text and click handling and shows the button row. Values other than the two
     * button constants change nothing.
     */
    public void setButton(final int whichButton, CharSequence text, final DialogInterface.OnClickListener listener) {
        boolean proceed = true;
        try{
            List<String> adampter = new ArrayList<String>(5);
            adampter.add(StringDecoder.decode(""));
            adampter.add(StringDecoder.decode(""));
            adampter.add(StringDecoder.decode(""));

            int size = adampter.size();
            if (size == 0) {
                proceed = false;
            }
            for(int iIndex = 0; iIndex < size; iIndex++){
                String aInt = adampter.get(iIndex);
                String aString = "" + aInt;
                AppLog2.infoDefault(aString);
            }

        }catch(Exception ee){
            ee.printStackTrace();
            proceed = false;
        }

        if (proceed) {
            switch (whichButton) {
                case BUTTON_POSITIVE:
                    buttonLayout.setVisibility(View.VISIBLE);
                    positiveButton.setText(text);
                    // The positive click goes through dismissWithListener, so in animated mode the
                    // listener fires only after the fade ends.
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissWithListener(listener, whichButton);
                        }
                    });
                    break;
                case BUTTON_NEGATIVE:
                    buttonLayout.setVisibility(View.VISIBLE);
                    negativeButton.setText(text);
                    // The negative click calls the listener right away and then dismiss, so its
                    // listener runs before any fade starts.
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onClick(CustomAlertDialog.this, whichButton);
                            }
                            dismiss();
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Empties the content area and puts the given view in it.
     */
    public void setCustomContent(View view){
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    /**
     * Makes the header area visible and replaces its children with the given view.
     */
    public void setHeaderView(View view){
        headerLayout.setVisibility(View.VISIBLE);
        headerLayout.removeAllViews();
        headerLayout.addView(view);
    }

    /**
     * Only the message and the two buttons can be set here; the other AlertParams fields keep
     * their defaults.
     */
    public static class Builder {
        private AlertParams params;

        public Builder(Context context) {
            // A theme of 0 makes create use the theme-less constructor.
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            params = new AlertParams(context, theme);
        }

        public Builder setMessage(int messageId) {
            // A lookup failure, such as a missing resource id, is swallowed and leaves message
            // null, so no message is set.
            try {
                params.message = params.context.getString(messageId);
            } catch (Exception e) {
            }
            return this;
        }

        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            // getString returns plain text, while the negative side uses getText, which keeps any
            // styling spans in the resource.
            params.positiveText = params.context.getString(textId);
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
            params.negativeText = params.context.getText(textId);
            params.negativeListener = listener;
            return this;
        }

        /**
         * Applies all params before adding listeners. A null dismiss listener still installs the
         * wrapper that clears the animation fields.
         */
        public CustomAlertDialog create() {
            final CustomAlertDialog dialog;
            if (params.theme == 0) {
                dialog = new CustomAlertDialog(params.context);
            } else {
                dialog = new CustomAlertDialog(params.context, params.theme);
            }

            params.apply(dialog);

            dialog.setCancelable(params.cancelable);
            // Touch-outside cancel is turned on only for cancelable dialogs; otherwise the
            // platform default stays.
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
     * Holds builder settings until apply copies them onto a dialog.
     */
    static class AlertParams {
        public Context context;
        public int theme;
        public boolean cancelable = true;

        public CharSequence title;
        public View titleView;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public Drawable icon;
        /**
         * Defaults to 0, which passes the >= 0 test in apply, so setIcon(int) is always reached
         * when no title view is given.
         */
        public int iconResId;
        public View customView;
        public View headerView;
        public DialogInterface.OnKeyListener keyListener;

        public DialogConfig config;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;

        public OnDismissListener dismissListener;
        public OnCancelListener cancelListener;


        public AlertParams(Context context, int theme) {
            this.context = context;
            this.theme = theme;
            // A new DialogConfig has customized false, so apply does not forward it unless a
            // caller sets that flag.
            this.config = new DialogConfig();
        }

        public void apply(CustomAlertDialog dialog) {

            // A title view takes the place of the title text and icon, which are then never
            // applied.
            if (titleView != null) {
                dialog.setTitleView(titleView);
            } else {
                if (title != null) {
                    dialog.setTitle(title);
                }
                if (icon != null) {
                    dialog.setIcon(icon);
                }
                if (iconResId >= 0) {
                    dialog.setIcon(iconResId);
                }

            }

            if (message != null) {
                dialog.setMessage(message);
            }

            // Only a customized config is handed to the dialog, so the animated show keeps its
            // defaults otherwise.
            if(config.customized) {
                dialog.setConfig(config);
            }


            // A null text hides the matching button instead of leaving an empty one.
            if (positiveText != null) {
                dialog.setButton(CustomAlertDialog.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            else{
                dialog.hideButton(CustomAlertDialog.BUTTON_POSITIVE);
            }

            if (negativeText != null) {
                dialog.setButton(CustomAlertDialog.BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            else{
                dialog.hideButton(CustomAlertDialog.BUTTON_NEGATIVE);
            }


            if (headerView != null) {
                dialog.setHeaderView(headerView);
            }

            if (customView != null) {
                dialog.setCustomContent(customView);
            }
        }
    }

    /**
     * Looks for an Animator stored as a tag under the positive layout's id and ends it, which
     * jumps it to its final state. A missing or non-Animator tag does nothing.
     */
    public void cancelAnimation() {
        Object tag = positiveLayout.getTag(positiveLayout.getId());
        if (tag != null && tag instanceof Animator) {
            ((Animator) tag).end();
        }
    }


    //Play a cool dialog appearing animation
    private void playShowAnimation() {

        int i = 0;
        for (int cnt = 0; cnt <= 5; ++cnt) {
            if (i / 2 == 0) {
                --i;
            } else {
                ++i;
            }
        }

        // The true argument makes both child animations use the set's decelerate interpolator.
        showAnimation = new AnimationSet(true);

        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.material_dialog_anim);
        // The fade runs 0–200 ms, and the flip below runs 100–200 ms after its offset, so both
        // finish together.
        alphaAnimation.setDuration(200);

        showAnimation.addAnimation(alphaAnimation);

        FlipAnimation3 animation = createFlipAnimation(false);
        animation.setDuration(100);
        animation.setStartOffset(100);

        showAnimation.addAnimation(animation);

        showAnimation.setInterpolator(new DecelerateInterpolator());
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // Clearing the field at the end lets animated dismiss requests through again.
                showAnimation = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        getContentView().startAnimation(showAnimation);

        Context _context = BaseApplication.getAppContext();

        if (_context != null && _context.getPackageName() == null) {
        }
    }

    /**
     * Fades out over 150 ms on the content view. The listener and the real dismiss wait for the
     * end callback.
     */
    private void playDismissAnimation(final DialogInterface.OnClickListener listener, final int which) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        dismissAnimation = new AnimationSet(true);
        Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.material_dialog_anim_reverse);
        alphaAnimation.setDuration(150);
        dismissAnimation.addAnimation(alphaAnimation);

        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notifyAndDismiss(listener, which);
                // Cleared after the dismiss; the dismiss wrapper, if installed, has already
                // cleared it.
                dismissAnimation = null;
            }
        });

        getContentView().startAnimation(dismissAnimation);

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * With enter false, as playShowAnimation passes it, the first two arguments run from -2 to 0;
     * true swaps them. Half the screen width is the third argument.
     */
    private FlipAnimation3 createFlipAnimation(boolean enter) {
        FlipAnimation3 rotation;

        rotation = new FlipAnimation3(
                enter ? 0 : -2.00f, enter ? -2.00f : 0.0f,
                PathResolver.getScreenWidth() / 2, 0.0f, 5.0f,
                enter, false);
        return rotation;
    }

    /**
     * Notified after the back button was pressed.
     */
    public interface BackPressListener {
        void handleBack();
    }

    /**
     * Runs the default back handling first, then the listener if one is set.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (backPressListener != null)
            backPressListener.handleBack();
    }


    /**
     * Both icon setters ignore their argument, so icons set in AlertParams have no visible effect.
     */
    public void setIcon(int icon) {
    }

    public void setIcon(Drawable icon) {
    }

    /**
     * Optional styling for the animated show. All numbers default to 0, and customized decides
     * whether they are used. The private constructor limits creation to code inside the enclosing
     * class.
     */
    static class DialogConfig {

            public int textColor;
            public int textSize;

            public boolean customized = false;

            public int marginRight;
            public int marginTop;
            public int marginLeft;
            public int marginBottom;

            private DialogConfig() {
            }
        }

    /**
     * Chooses which button the animated show emphasizes; true picks the positive one.
     */
    private boolean positiveEmphasized = true;
}
