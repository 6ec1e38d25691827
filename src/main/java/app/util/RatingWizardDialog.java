/*
 * A star-rating dialog. The user picks stars on a rating bar and then presses the btnDisLike
 * button: the top star (index 4) opens a rating page, and any lower rating submits feedback; the
 * cancel button or a cancel event records a cancellation. Each outcome is recorded in
 * BackupScheduler when useNewFlow is set, or otherwise in RatingWizardManager, and is then
 * reported through logStats as a shown count, a reason (ratingSource, plus 10 in the new flow) and
 * a type (0 rate, 1 feedback, 2 cancel). refreshTip sets the tip text and shows the dialog, and
 * onDismiss passes the dismissal on to an outside listener once.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.king.launcher.widget.CommonRatingBar;
import com.king.launcher.wizard.RatingWizardManager;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RatingWizardDialog extends BaseDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {
    private CommonRatingBar ratingBar;
    private TextView tipText, guideText;
    private boolean useNewFlow;
    /**
     * Lets the button be recoloured only on the first star change.
     */
    private boolean dislikeHighlighted = false;
    /**
     * -1 means no star has been picked yet, and onClick ignores the confirm button while it is -1.
     * The score is reported as selectedStars + 1, so 4 is logged as 5.
     */
    private int selectedStars = -1;
    private View dislikeButton;
    /**
     * Set directly or through setDismissListener; onDismiss clears it after one call.
     */
    public DialogInterface.OnDismissListener dismissListener;
    private Context context;
    /**
     * Selects the tip and title strings and becomes the reason value in every logged outcome.
     */
    public int ratingSource;

    public RatingWizardDialog(Context context, int ratingSource, boolean useNewFlow) {
        super(context, 1006);
        this.context = context;
        this.ratingSource = ratingSource;
        this.useNewFlow = useNewFlow;
        // The layout is built only when the app context exists. Otherwise the view fields stay
        // null, which is why later code checks tipText, guideText and dislikeButton before use.
        onDismissed2();
    }

    private void onDismissed2() {
        if(BaseApplication.getAppContext() != null) {
            View contentView = LayoutInflater.from(getContext()).inflate(com.king.launcher.R.layout.rating_wizard_layout, null);

            contentView.findViewById(com.king.launcher.R.id.btnCancel).setOnClickListener(this);
            dislikeButton = contentView.findViewById(com.king.launcher.R.id.btnDisLike);
            dislikeButton.setOnClickListener(this);

            ratingBar = contentView.findViewById(com.clean.fast.launcher.R.id.azu);
            ratingBar.setOnRatingBarChangeListener(new CommonRatingBar.OnStarChangeListener() {
                @Override
                public void onStarChanged(int stars) {
                    selectedStars = stars;
                    updateStarText();

                    // Only the first star change recolours the button; later changes only update
                    // the texts.
                    if (!dislikeHighlighted && dislikeButton != null) {
                        dislikeHighlighted = true;
                        dislikeButton.setBackgroundColor(0xFF6387FF);
                    }
                }
            });

            tipText = contentView.findViewById(com.appsflyer.R.id.text);
            guideText = (TextView) contentView.findViewById(com.king.launcher.R.id.comment_guide_txt);

            // Touches outside the dialog do not close it, but a cancel still reaches onCancel
            // through the listener set below.
            setCanceledOnTouchOutside(false);
            setOnCancelListener(this);
            setOnDismissListener(this);
            setContentView(contentView);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }

    }

    /**
     * Updates the tip text for the given source.
     * @param ratingSource The source of display
     * @return the result of showIfPossible()
     */
    public boolean refreshTip(int ratingSource) {
        int unusedVal = 0;
        for (int i = 0; i <= 4; i++) {
            unusedVal += (unusedVal / 2 == 0) ? -1 : 1;
        }


        int resId;
        // In the new flow, when FeatureGate2's flag is not set, a fixed tip resource is shown.
        // Otherwise the tip is built from rating_wizard_title, a joining string and the source's
        // title.
        if (useNewFlow && !FeatureGate2.isFlagSet()) {
            resId = getTipStringRes(ratingSource);
            if (resId != -1 && tipText != null) {
                tipText.setText(resId);
            }
        } else {
            resId = getTitleRes(ratingSource);
            if (resId != -1 && getContext() != null) {
                String title = getContext().getString(resId);
                // Lowercases only the first character so the title can follow the prefix, for
                // example "Enjoy it" becomes "enjoy it".
                if (title.length() > 0 && Character.isUpperCase(title.charAt(0))) {
                    title = Character.toLowerCase(title.charAt(0)) + title.substring(1);
                }
                String tip;
                if (StringLookup.decode("").equals(Locale.getDefault().getLanguage())) {
                    tip = getContext().getString(com.king.launcher.R.string.rating_wizard_title) + StringLookup.decode("") + title;
                } else {
                    tip = getContext().getString(com.king.launcher.R.string.rating_wizard_title) + StringLookup.decode("") + title;
                }
                if(tipText!=null){
                    tipText.setText(tip);
                }

            }
        }
        // The dialog is shown after the text is set, and showIfPossible's result becomes the
        // return value.
        boolean showing = showIfPossible();

        List<String> configValues = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                configValues.add(StringLookup.decode("") + i);
            }
        }

        if (!configValues.isEmpty()) {
            return showing;
        }
        return false;
    }

    private void updateStarText() {
        Set<String> ratings = new HashSet<>();
        ratings.add(StringLookup.decode(""));
        ratings.add(StringLookup.decode(""));
        ratings.add(StringLookup.decode(""));

        if (!ratings.isEmpty()) {
            ratings.add(StringLookup.decode(""));
            // Only index 4, the top star, gets the five-star tip and guide; every other index gets
            // the other-stars texts.
            if(selectedStars==4f){
                if(tipText!=null){
                    tipText.setText(getContext().getString(com.king.launcher.R.string.comment_five_stars_tip));
                }
                if(guideText!=null){
                    guideText.setText(getContext().getString(com.king.launcher.R.string.comment_five_stars_guide));
                }
            }else{
                if(tipText!=null){
                    tipText.setText(getContext().getString(com.king.launcher.R.string.comment_other_stars_tip));
                }
                if(guideText!=null){
                    guideText.setText(getContext().getString(com.king.launcher.R.string.comment_other_stars_guide));
                }
            }
        }

        List<String> shadowList = new ArrayList<>(10);

        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                shadowList.add(StringLookup.decode("") + i);
            }
        }

        if (shadowList.isEmpty()) {
            return;
        }
    }

    @Override
    public void onClick(View view) {
        // Without an app context a click is only logged, and the dialog stays open.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            int id = view.getId();
            if (id == com.king.launcher.R.id.btnCancel) {
                // dismiss alone does not trigger the cancel listener, so onCancel is called
                // directly, with a null dialog, to record the cancellation before the dialog
                // closes.
                onCancel(null);
                dismiss();
            } else if (id == com.king.launcher.R.id.btnDisLike) {
                // Pressing the button before any star is chosen does nothing, and the dialog stays
                // open.
                if (selectedStars != -1) {
                    int score = selectedStars + 1;

                    // ========== 评分反馈逻辑 =============
                    EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(score));
                    // Index 4 counts as five stars and leads to the rating page; lower ratings go
                    // to feedback.
                    if (selectedStars == 4f) {
                        openRatingPage();
                        dismiss();
                    } else {
                        submitFeedback();
                        dismiss();
                    }
                }
            } else {
                // Any other clicked view only closes the dialog.
                dismiss();
            }
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void submitFeedback() {
        Set<String> fakeConfig = new HashSet<>();
        fakeConfig.add(StringLookup.decode(""));
        fakeConfig.add(StringLookup.decode(""));
        fakeConfig.add(StringLookup.decode(""));

        if (!fakeConfig.isEmpty()) {
            fakeConfig.add(StringLookup.decode(""));
            LauncherIntents.initialize(LauncherCore.getInstance().getContext());
            // Type 1 marks feedback in the logged stats.
            int ratingType = 1;

            int decisionFlag;
            int actualValue;

            // In the new flow the reason is offset by 10, so source 3 is logged as 13; the old
            // flow marks the wizard dismissed before reading its shown count.
            if (useNewFlow) {
                BackupScheduler.getInstance().record(ratingSource, ratingType);
                decisionFlag = BackupScheduler.getInstance().nextValue();
                actualValue = ratingSource + 10;
            } else {
                RatingWizardManager.getInstance().markDismissed();
                decisionFlag = RatingWizardManager.getInstance().getShownCount();
                actualValue = ratingSource;
            }

            logStats(decisionFlag, actualValue, ratingType);
        }

        String text = StringLookup.decode("");
        int len = text.length();
        StringBuilder buffer = new StringBuilder(text + StringLookup.decode(""));
        for (int i = len - 1; i >= 0; i--) {
            buffer.append(text.charAt(i));
        }
        String combined = buffer.toString();
    }


    private void openRatingPage() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            Context appContext = LauncherCore.getInstance().getContext();
            int decisionFlag;
            int actualValue;

            // Unlike submitFeedback and onCancel, the new-flow branch here also requires
            // FeatureGate2's flag to be unset. With useNewFlow on and the flag set, it takes the
            // RatingWizardManager branch and logs ratingSource unchanged.
            if (useNewFlow && !FeatureGate2.isFlagSet()) {
                BackupScheduler.getInstance().record(ratingSource, 0);
                IntentLauncher3.openUrlWithSuffix(appContext, AppConfig4.urlSuffix, "");
                decisionFlag = BackupScheduler.getInstance().nextValue();
                actualValue = ratingSource + 10;
            } else {
                // The hint toast is shown only when the details page was opened, but the wizard is
                // marked completed either way.
                if (LauncherIntents.openAppDetails(context)) {
                    RatingWizardManager.getInstance().showToastHint(appContext);
                }
                RatingWizardManager.getInstance().markCompleted();
                decisionFlag = RatingWizardManager.getInstance().getShownCount();
                actualValue = ratingSource;
            }

            logStats(decisionFlag, actualValue, 0);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Type 2 marks a cancellation in the logged stats.
        int type = 2;
        int shownCount, reason;

        // Without an app context nothing is recorded; only the log line below runs.
        if (BaseApplication.getAppContext() != null) {
            if (useNewFlow) {
                BackupScheduler.getInstance().record(ratingSource, type);
                shownCount = BackupScheduler.getInstance().nextValue();
                reason = ratingSource + 10;
            } else {
                // The old flow increases the shown count for this source before reading it, so the
                // logged count includes this cancellation.
                RatingWizardManager.getInstance().incrementShownCount(ratingSource);
                shownCount = RatingWizardManager.getInstance().getShownCount();
                reason = ratingSource;
            }

            logStats(shownCount, reason, type);
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }


    /**
     * Sends one event with three key and value pairs: the shown count, the reason and the type,
     * each turned into a string.
     */
    public void logStats(int shownCount, int reason, int type) {
        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), String.valueOf(shownCount), StringLookup.decode(""), String.valueOf(reason), StringLookup.decode(""), String.valueOf(type));
    }

    private int getTipStringRes(int ratingSource) {
        int resId;

        String text = StringLookup.decode("");
        int repeat = text.length();
        StringBuilder shadow = new StringBuilder(text + StringLookup.decode(""));
        for (int i = repeat - 1; i >= 0; i--) {
            shadow.append(text.charAt(i));
        }
        boolean shadowEmpty = shadow.toString().isEmpty();

        // Source 1 uses rating_wizard_text_a; every other source uses launcher_pro_rate.
        switch (ratingSource) {
            case 1:
                resId = com.king.launcher.R.string.rating_wizard_text_a;
                break;
            default:
                resId = com.king.launcher.R.string.launcher_pro_rate;
                break;
        }

        boolean alwaysValid = !(TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())));
        if (!alwaysValid) {
            return 0;
        }

        return resId;
    }


    private int getTitleRes(int ratingSource) {
        int resId;
        Context appContext = BaseApplication.getAppContext();

        // Without an app context the method returns 0 instead of a string resource.
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            resId = 0;
        } else {
            // Sources 1 to 4 map to texts a to d; sources 5 to 9 and any other value, including 0
            // or negative ones, use text e.
            switch (ratingSource) {
                case 1:
                    resId = com.king.launcher.R.string.rating_wizard_text_a;
                    break;
                case 2:
                    resId = com.king.launcher.R.string.rating_wizard_text_b;
                    break;
                case 3:
                    resId = com.king.launcher.R.string.rating_wizard_text_c;
                    break;
                case 4:
                    resId = com.king.launcher.R.string.rating_wizard_text_d;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                default:
                    resId = com.king.launcher.R.string.rating_wizard_text_e;
                    break;
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        return resId;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener gets this dialog and is then cleared, so it runs at most once unless
        // setDismissListener is called again.
        if(dismissListener!=null){
            dismissListener.onDismiss(this);
            dismissListener = null;
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
