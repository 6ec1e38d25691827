/*
 * Builds and drives a subscription prompt inside a caller-supplied root view. bindView must run
 * first: it wires the close image, then builds either the success screen (mode 1) or the offer
 * banner (any other mode), inflating each ViewStub once and hiding the other screen. The trial
 * checkbox updates trialChecked and switches the price, continue and discount views. Close,
 * dismiss and got-it paths report events through BillingEventTracker and RefEventLogger, then
 * releaseTask frees the ActivityHelper that startTimer made and drops the InsertDialog listener.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.widget.banner.BannerView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 订阅提示框
 */

class BillingDialogView implements Releasable, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Mirrors the trial checkbox. It is read when closing in banner mode and in onDismiss to
     * choose the reported value.
     */
    private boolean trialChecked;
    private Context context;
    /**
     * 1 selects the success screen in bindView and skips trial reporting on close. Any other value
     * selects the offer banner.
     */
    private int mode;
    private View rootView;
    private ViewStub bannerStub;
    /**
     * Inflated from bannerStub at most once and reused. setupResultView hides it rather than
     * removing it.
     */
    private View bannerLayout;
    private BannerView bannerView;
    private ViewStub resultStub;
    /**
     * Inflated from resultStub at most once. setupBannerView hides it when the banner is shown.
     */
    private View resultView;
    private TextView weekPriceText;
    private CheckBox tryCheckBox;
    private TextView continueText;
    private ImageView discountOffImg;
    private ImageView closeImg;
    private TextView gotItBtn;
    private View subscriptionBtnContainer;
    /**
     * Set by setListener. onClick uses it to close the dialog, and releaseTask clears it.
     */
    private InsertDialog listener;
    /**
     * Created by startTimer and released and cleared by releaseTask.
     */
    private ActivityHelper subscriptionTask;

    void bindView(View rootView) {
        // closeImg must be bound before either setup method runs, because both set its image.
        closeImg = rootView.findViewById(R.id.billing_close_img);
        closeImg.setOnClickListener(this);
        this.rootView = rootView;

        if (mode == 1) {
            setupResultView(rootView);
        } else {
            setupBannerView(rootView);
        }

        BillingEventTracker.trackName(StringDecoder.decode(""));
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
        }
    }

    /* setup subscription success dialog views of it */
    private void setupResultView(View root) {
        // Without an application context only a warning is logged, and the success views stay
        // unbound.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            closeImg.setImageResource(R.drawable.kbd_btn_back);
            closeImg.setVisibility(View.VISIBLE);
            resultStub = root.findViewById(R.id.view_stub_billing_result);
            if (resultStub != null) {
                if (bannerLayout != null) {
                    bannerLayout.setVisibility(View.INVISIBLE);
                }
                // ViewStub.inflate may only be called once, so an existing resultView is reused
                // instead.
                if (resultView == null) {
                    resultView = resultStub.inflate();
                }
                gotItBtn = resultView.findViewById(R.id.subscription_got_it_btn);
                gotItBtn.setOnClickListener(this);
                TextView firstTV = resultView.findViewById(R.id.billing_first_description_txt);
                TextView secondTV = resultView.findViewById(R.id.billing_second_description_txt);
                TextView thirdTV = resultView.findViewById(R.id.billing_third_description_txt);
                TextView fourthTV = resultView.findViewById(R.id.billing_forth_description_txt);

                // The gate picks the copy set. True shows three lines and hides the fourth; false
                // fills all four. setupBannerView repeats the same choice.
                if (FeatureGate2.runScheduledCheck()) {
                    firstTV.setText(R.string.billing_unlock_all_new_premium_themes);
                    secondTV.setText(R.string.billing_description_e);
                    thirdTV.setText(R.string.billing_more_customization_options);
                    fourthTV.setVisibility(View.GONE);
                } else {
                    firstTV.setText(R.string.billing_10000_themes);
                    secondTV.setText(R.string.billing_description_e);
                    thirdTV.setText(R.string.billing_customized_gestures);
                    fourthTV.setText(R.string.billing_description_c);
                    fourthTV.setVisibility(View.VISIBLE);
                }
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void setupBannerView(View root) {
        // View.setBackground, used below for the subscription button, exists only from API 16, so
        // older devices get no banner.
        if (Build.VERSION.SDK_INT >= 16) {
            closeImg.setImageResource(R.drawable.billing_close);
            bannerStub = root.findViewById(R.id.view_stub_billing_banner);
            if (bannerStub != null) {
                if (resultView != null) {
                    resultView.setVisibility(View.INVISIBLE);
                }
                if (bannerLayout == null) {
                    bannerLayout = bannerStub.inflate();
                }
                bannerView = bannerLayout.findViewById(R.id.banner_billing_view);
                ViewPager viewPager = bannerView.findViewById(R.id.banner_vp);
                LinearLayout.LayoutParams vpLp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                vpLp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Keeps a 360:181 ratio to the real screen width. A 1080 px wide screen gives 1080
                // / 360 * 181 = 543 px.
                int vpHeight = (int) (DensityUtils.getRealWidthPixels(context) / 360.0f * 181.0f);
                vpLp.height = vpHeight;
                viewPager.setLayoutParams(vpLp);

                bannerView.setIndicatorDrawables(R.drawable.indicator_normal, R.drawable.indicator_selected);

                // The provider returns a new BannerItemHolder on each call, because every holder
                // keeps the views of the one page it created.
                bannerView.setPages(createBannerItems(), new ViewHolderProvider<ViewFactory>() {
                    @Override
                    public ViewFactory getViewHolder() {
                        return new BannerItemHolder();
                    }
                });
                bannerView.start();
                // The default indicator is hidden only after start has run.
                bannerView.findViewById(R.id.banner_indicator_container).setVisibility(View.GONE); // 隐藏默认的指示器

                subscriptionBtnContainer = bannerLayout.findViewById(R.id.subscription_btn_container);
                subscriptionBtnContainer.setOnClickListener(this);
                discountOffImg = bannerLayout.findViewById(R.id.iv_billing_discount_off);
                bannerLayout.findViewById(R.id.subscription_btn).setBackground(new SubscriptionButtonDrawable(context));
                // The whole button container pulses, and its click is handled by onClick.
                startPulseAnimation(subscriptionBtnContainer);
                continueText = bannerLayout.findViewById(R.id.tv_subscription_continue);

                weekPriceText = bannerLayout.findViewById(R.id.tv_subscription_week_price);
                if (mode != 1 && weekPriceText != null) {
                    // The year-price string resource is formatted with a decoded argument.
                    String weekPrice = context.getResources().getString(R.string.billing_year_price_no_then, StringDecoder.decode(""));
                    weekPriceText.setText(weekPrice);
                }

                tryCheckBox = bannerLayout.findViewById(R.id.cb_subscription_try);
                // From here on, toggling the box runs onCheckedChanged, which updates trialChecked
                // and the price views.
                tryCheckBox.setOnCheckedChangeListener(this);

                TextView firstTV = bannerLayout.findViewById(R.id.tv_billing_description_one);
                TextView secondTV = bannerLayout.findViewById(R.id.tv_billing_description_two);
                TextView thirdTV = bannerLayout.findViewById(R.id.tv_billing_description_three);
                TextView fourthTV = bannerLayout.findViewById(R.id.tv_billing_description_four);

                if (FeatureGate2.runScheduledCheck()) {
                    firstTV.setText(R.string.billing_unlock_all_new_premium_themes);
                    secondTV.setText(R.string.billing_description_e);
                    thirdTV.setText(R.string.billing_more_customization_options);
                    fourthTV.setVisibility(View.GONE);
                } else {
                    firstTV.setText(R.string.billing_10000_themes);
                    secondTV.setText(R.string.billing_description_e);
                    thirdTV.setText(R.string.billing_customized_gestures);
                    fourthTV.setText(R.string.billing_description_c);
                    fourthTV.setVisibility(View.VISIBLE);
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    /**
     * Returns the three pages in order a, b, c. It returns null if the key-logging block throws,
     * or if the application context is null at the end, even though the items are already built.
     */
    private List createBannerItems() {
        try {
            List<String> strArrays = new ArrayList<>(8);
            strArrays.add(StringDecoder.decode(""));
            strArrays.add(StringDecoder.decode(""));
            strArrays.add(StringDecoder.decode(""));
            int len = strArrays.size();
            if (len == 0) {
                return null;
            }
            for (int i = 0; i < len; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(strArrays.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        List<BannerItem> items = new LinkedList<>();
        BannerItem itemOne = new BannerItem(R.drawable.vip_img_theme_a, R.string.billing_unlock_all_themes);
        BannerItem itemTwo = new BannerItem(R.drawable.vip_img_theme_b, R.string.billing_get_best_experience);
        BannerItem itemThree = new BannerItem(R.drawable.vip_img_theme_c, R.string.billing_more_for_vip);
        items.add(itemOne);
        items.add(itemTwo);
        items.add(itemThree);
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return items;
    }

    /**
     * An ActivityHelper is made only when the Launcher callback exists. This view is passed so the
     * helper can refer back to it.
     */
    public void startTimer() {
        Launcher callback  = LauncherCore.getInstance().getCallback();
        if (callback != null) {
            subscriptionTask = new ActivityHelper(callback, this);
        }
    }

    @Override
    public void onClick(View view) {
        String strA = StringDecoder.decode("");
        int len = strA.length();
        // The handling below is gated on this string (strA, a decoded suffix, then strA reversed)
        // being non-empty.
        StringBuilder strB = new StringBuilder(new StringBuffer().append(strA).append(StringDecoder.decode("")).toString());
        for (int i = len - 1; i >= 0; i--) {
            strB.append(strA.charAt(i));
        }
        boolean isEmpty = strB.toString().isEmpty();
        if (!isEmpty) {
            boolean idClose = view == closeImg;
            boolean idGotIt = view == gotItBtn;
            // Only the close image and the got-it button close the dialog. Other clicks, such as
            // on the subscription container, reach only the package-name log below.
            if (idClose || idGotIt) {
                BillingEventTracker.trackPair(StringDecoder.decode(""), StringDecoder.decode(""));
                // The listener is told to close with reason 0 first, and the timeout reason is set
                // afterwards.
                listener.closeWithReason(0);
                listener.setCloseReason(InsertDialog.REASON_TIMEOUT);
                // Trial state is reported only on the offer banner; it is not reported in success
                // mode.
                if (mode != 1) {
                    String action = "";
                    if (trialChecked) {
                        action = "";
                    }
                    RefEventLogger.logEventWithRef(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(action));
                }

                // Runs last, because releaseTask clears the listener used above.
                releaseTask();
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }
    }

    /**
     * Reports the trial state whatever the mode, then the pair event, then releases the task.
     */
    public void onDismiss() {
        String trial = trialChecked ? "" : "";
        RefEventLogger.logEventWithRef(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(trial));
        BillingEventTracker.trackPair(StringDecoder.decode(""), StringDecoder.decode(""));
        releaseTask();
    }

    /**
     * Unlike onDismiss, no trial state is reported here.
     */
    public void onClose() {
        BillingEventTracker.trackPair(StringDecoder.decode(""), StringDecoder.decode(""));
        releaseTask();
    }

    /**
     * Does nothing while the application context is null. Otherwise the helper is released once
     * and cleared, so later calls skip the release.
     */
    private void releaseTask() {
        if (BaseApplication.getAppContext() != null) {
            if (subscriptionTask != null) {
                subscriptionTask.release();
                subscriptionTask = null;
            }
            listener = null;
        }
        boolean isEmpty = TextUtils.isEmpty(StringDecoder.decode(""));
        String strTime = String.valueOf(System.currentTimeMillis());
        boolean isTime = TextUtils.isEmpty(strTime);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        trialChecked = isChecked;
        if (weekPriceText != null) {
            weekPriceText.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        }
        if (weekPriceText != null) {
            weekPriceText.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        }
        if (continueText != null) {
            // Checked shows the free-trial text centered; unchecked shows the continue text,
            // start-aligned and vertically centered.
            int continue_txt_id = isChecked ? R.string.setting_launcher_vip_free_trial : R.string.continue_text;
            continueText.setText(continue_txt_id);
            continueText.setGravity(isChecked ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        }
        if (discountOffImg != null) {
            // INVISIBLE keeps the image's space, so the layout does not shift when the box is
            // toggled.
            discountOffImg.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setListener(InsertDialog listener) {
        this.listener = listener;
    }

    private void startPulseAnimation(View view) {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // Clearing first stops a repeated call from leaving an older animation running.
            view.clearAnimation();
            // Scales from 1.0 to 1.1 around the view's center. Each cycle lasts 2000 ms and
            // repeats forever, shaped by WaveInterpolator2, and the view returns to normal size
            // when the animation ends.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(2000);
            scaleAnimation.setFillAfter(false);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setInterpolator(new WaveInterpolator2());
            view.startAnimation(scaleAnimation);
        }
        try {
            List<String> lab_key_list = new ArrayList<>(5);
            lab_key_list.add(StringDecoder.decode(""));
            lab_key_list.add(StringDecoder.decode(""));
            lab_key_list.add(StringDecoder.decode(""));
            int len = lab_key_list.size();
            if (len == 0) {
                return;
            }
            for (int i = 0; i < len; i++) {
                String str = lab_key_list.get(i);
                AppLog2.infoDefault(new StringBuffer().append("").append(str).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs a drawable id with a string id for one banner page. BannerItemHolder skips any id that
     * is 0.
     */
    class BannerItem {
        private int iconRes;
        private int titleRes;

        public BannerItem(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

    /**
     * Holds the views of the one page it created, so createView must run before bindView on the
     * same instance.
     */
    class BannerItemHolder implements ViewFactory<BannerItem> {
        private ImageView iconImg;
        private TextView titleText;

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so the layout params are built and set by hand below.
            View root = LayoutInflater.from(context).inflate(R.layout.billing_banner_item, null);

            iconImg = root.findViewById(R.id.iv_billing_banner_img);
            titleText = root.findViewById(R.id.tv_billing_banner_title);

            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) iconImg.getLayoutParams();
            flp.width = DensityUtils.getRealWidthPixels(context);
            // Uses the same 360:181 ratio as the ViewPager height, so each page fills the pager.
            flp.height = (int) (flp.width / 360.0f * 181);
            iconImg.setLayoutParams(flp);
            // The root reuses the image's params object, so both share the same width and height.
            root.setLayoutParams(flp);
            return root;
        }

        @Override
        public void bindView(Context context, int position, BannerItem item) {
            // A null item leaves the page showing whatever it had before.
            if (item == null) {
                return;
            }

            if (null != iconImg) {
                int iconRes = item.getIconRes();
                if (iconRes != 0) {
                    iconImg.setImageResource(iconRes);
                }
            }

            if (null != titleText) {
                int titleRes = item.getTitleRes();
                if (titleRes != 0) {
                    titleText.setText(titleRes);
                }
            }
        }
    }
}
