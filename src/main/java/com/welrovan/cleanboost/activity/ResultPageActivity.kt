/*
 * Shows the result screen after a function finishes, then drives the sequence of ads and
 * animations around it. The launch helpers put the function type, page source and flags into the
 * intent, and onCreate reads them back and picks one of two AdProvider implementations. For theme
 * and wallpaper the fullscreen ad is shown at once. For other types a Lottie loading animation
 * plays first and the fullscreen ad follows when it ends. The fullscreen callback sets resultReady
 * and starts two 500 ms delays that reveal the result, report an event, animate the header, slide
 * the details in and show a banner. The flags resultReady and canFinish gate back navigation
 * during this, and a home-key broadcast receiver stays registered from onCreate until the
 * fullscreen ad is requested or the activity is destroyed.
 */
package com.welrovan.cleanboost.activity

import app.util.ActivityCallbacks
import app.util.ActivityRouter
import app.util.AdPlacement
import app.util.AdProvider
import app.util.ApiConfig
import app.util.CompletionCallback
import app.util.ConfigSource2
import app.util.Dimens
import app.util.FeatureCardBinder
import app.util.FeatureStringMapper
import app.util.FunctionAdLoader
import app.util.FunctionTypes
import app.util.JunkCleanActivity
import app.util.PersonalizationAdController
import app.util.PopupHostHolder
import app.util.PrefsStore7
import app.util.ResultInfo
import app.util.Router
import app.util.EventReporter4
import app.util.StatusBarTinter
import app.util.TextBinder
import app.util.UpdateCallback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.airbnb.lottie.LottieAnimationView
import com.welrovan.cleanboost.BaseActivity
import com.king.launcher.HomeWatcherReceiver
import com.welrovan.cleanboost.R
import com.welrovan.cleanboost.view.AutoLTRImageView

/**
 * Implements OnClickListener so onClick can handle both the back icon and the close button of the
 * big card.
 */
class ResultPageActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set only when the intent carried extras; onBackPressed also uses it to allow leaving while
     * the header animation runs.
     */
    private var hasExtras: Boolean = false
    private var adContainer: FrameLayout? = null
    /**
     * Replaced by a new set on each header animation, so onBackPressed's isRunning check always
     * sees the latest one.
     */
    private var animatorSet = AnimatorSet()
    /**
     * Cleared by startExitDelay and set again when the header animation ends or when the ad helper
     * is not ready, so back presses are ignored in between.
     */
    private var canFinish = true
    /**
     * While true, initResultType asks for the "func_big_card" type; closing the card or finishing
     * the banner-with-options flow clears it.
     */
    private var cardVisible = true
    private var clickCleanIconShown: Boolean = false
    private var firstSettingPersonalization: Boolean = false
    private var fromThemeGuide: Boolean = false
    /**
     * Kept as the function type when the activity starts without extras.
     */
    private var funcType: String = "func_boost"
    private val handler = Handler(Looper.getMainLooper())

    private var homeWatcher: HomeWatcherReceiver? = null
    private lateinit var resultPageAdHelper: AdProvider
    private var resultInfo: ResultInfo? = null
    /**
     * Stays false while the non-theme Lottie plays, so back is ignored until the fullscreen ad
     * callback sets it.
     */
    private var resultReady = true
    /**
     * Overwritten by initResultType before the feature card is bound.
     */
    private var resultType = 1
    /**
     * Defaults to 2 without extras; onCreate falls back to 3 when extras exist but lack the
     * page-source key.
     */
    private var pageSource = 2
    private var stopped: Boolean = false
    private var backToResult: Boolean = false

    companion object {
        /**
         * Delegates to launch with fromThemeGuide and backToResult both false.
         */
        fun launchBasic(
            context: Activity,
            funcType: String,
            pageSource: Int,
            IS_OVER_INTERVAL: Boolean,
            clickCleanIconShown: Boolean,
            firstSettingPersonalization: Boolean
        ) {
            launch(
                context,
                funcType,
                pageSource,
                IS_OVER_INTERVAL,
                clickCleanIconShown,
                firstSettingPersonalization,
                false,
                false
            )
        }

        /**
         * Same as launchBasic, except that fromThemeGuide is passed through.
         */
        fun launchWithExtra(
            context: Activity,
            funcType: String,
            pageSource: Int,
            IS_OVER_INTERVAL: Boolean,
            clickCleanIconShown: Boolean,
            firstSettingPersonalization: Boolean,
            fromThemeGuide: Boolean
        ) {
            launch(
                context,
                funcType,
                pageSource,
                IS_OVER_INTERVAL,
                clickCleanIconShown,
                firstSettingPersonalization,
                fromThemeGuide,
                false
            )
        }

        /**
         * Function type, page source, IS_OVER_INTERVAL and backToResult go into a Bundle, while
         * the three remaining flags are set as direct extras. onCreate reads both groups back from
         * the same intent.
         */
        fun launch(
            context: Activity,
            funcType: String,
            pageSource: Int,
            IS_OVER_INTERVAL: Boolean,
            clickCleanIconShown: Boolean = false,
            firstSettingPersonalization: Boolean = false,
            fromThemeGuide: Boolean = false,
            backToResult: Boolean = false
        ) {
            val intent = Intent(context, ResultPageActivity::class.java)
            val bundle = Bundle()
            bundle.putString("key_function_type", funcType)
            bundle.putInt("key_page_source", pageSource)
            bundle.putBoolean("IS_OVER_INTERVAL", IS_OVER_INTERVAL)
            bundle.putBoolean("key_back_to_result", backToResult)
            intent.putExtra("click_clean_icon_and_tag_is_show", clickCleanIconShown)
            intent.putExtra("key_first_setting_personalization", firstSettingPersonalization)
            intent.putExtra("key_from_theme_guide", fromThemeGuide)
            // putExtras merges the bundle into the intent's own extras, so intent.extras in
            // onCreate holds all seven keys.
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Intent values and the ad helper are assigned before super.onCreate. They therefore already
     * hold their values if the base class calls wrapDelegate, getLayoutId or initViews during it,
     * and all of these read funcType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        // Without extras the defaults stay in place: func_boost, page source 2, and all flags
        // false.
        if (bundle != null) {
            funcType = bundle.getString("key_function_type", "func_boost")
            pageSource = bundle.getInt("key_page_source", 3)
            hasExtras = true
            clickCleanIconShown =
                intent.getBooleanExtra("click_clean_icon_and_tag_is_show", false)
            firstSettingPersonalization =
                intent.getBooleanExtra("key_first_setting_personalization", false)
            fromThemeGuide = intent.getBooleanExtra("key_from_theme_guide", false)
            backToResult = bundle.getBoolean("key_back_to_result", false)
        }
        cardVisible = true
        // The non-personalization helper gets a code derived from the page source
        resultPageAdHelper =
            if (isThemeOrWallpaper()) PersonalizationAdController(
                funcType == "func_theme",
                fromThemeGuide,
                firstSettingPersonalization
            ) else FunctionAdLoader(
                when (pageSource) {
                    // Example: source 2 gives code 6 when the clean icon tag was shown and 1
                    // otherwise; source 4 gives 2; an unlisted source such as 6 gives 0.
                    2 -> {
                        if (clickCleanIconShown) 6 else 1
                    }

                    3 -> 3
                    4 -> 2
                    5 -> 7
                    9 -> 8
                    10 -> 11
                    else -> 0
                }, funcType
            )

        super.onCreate(savedInstanceState)

        // For the clean function, the current time is stored under the clean-use key and the popup
        // host, if one exists, is made cancelable.
        if (funcType == "func_clean") {
            PrefsStore7.INSTANCE.saveLong(
                ApiConfig.cleanUseTimeKey,
                System.currentTimeMillis()
            )
            PopupHostHolder.getInstance()?.setCancelable(true)
        }
        // Registered here and removed in showResultAd or onDestroy, whichever comes first.
        registerHomeWatcher()
    }

    override fun onResume() {
        super.onResume()
        stopped = false
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    /**
     * Theme and wallpaper pages use a white background, so the status bar is put in light mode to
     * match the black back icon.
     */
    override fun wrapDelegate(delegate: StatusBarTinter): StatusBarTinter {
        delegate.setLightMode(isThemeOrWallpaper())
        return super.wrapDelegate(delegate)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_result_page
    }

    /**
     * resultType must be set before setupViews, because the feature card binder receives it. Theme
     * and wallpaper pages show the fullscreen ad immediately, while every other type waits for the
     * Lottie animation to end.
     */
    override fun initViews() {
        applyPageStyle()
        initResultType()
        setupViews()
        // Posted so the header has been laid out and its bottom is known when the detail margin is
        // set.
        findViewById<View>(R.id.resultScreen_header).post { adjustTopMarginLater() }
        applyPageBackground(R.drawable.drawable_fun_booster_bg)
        if (isThemeOrWallpaper()) {
            resultReady = true
            showResultAd()
        } else {
            // Blocks the back icon and the back key until the fullscreen ad callback runs.
            resultReady = false
            loadLottieAndAd()
        }
    }

    private fun adjustTopMarginLater() {
        adjustDetailTopMargin()
    }

    /**
     * Theme and wallpaper get dark text on white, a hidden title and tip, 33 sp status text and
     * larger icon and Lottie sizes. Every other type gets white text, 20 sp status text and a 110
     * dp tick. These 33 and 20 sp values are the same bounds updateStatusTextSize uses.
     */
    private fun applyPageStyle() {
        if (isThemeOrWallpaper()) {
            findViewById<AutoLTRImageView>(R.id.iv_back).setImageResource(R.drawable.ic_back_black)
            findViewById<AppCompatTextView>(R.id.tv_title).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black
                )
            )
            findViewById<AppCompatTextView>(R.id.tv_title).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.resultScreen_imvOptimized).setImageResource(R.drawable.ic_result_header_theme_complete)
            findViewById<TextView>(R.id.resultScreen_tvStatus1).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_333333
                )
            )
            findViewById<TextView>(R.id.resultScreen_tvStatus1).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                33f
            )
            findViewById<TextView>(R.id.resultScreen_tvDes1).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_333333
                )
            )
            findViewById<TextView>(R.id.tv_tip).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_333333
                )
            )
            findViewById<TextView>(R.id.tv_tip).visibility = View.INVISIBLE
            val imvOptimized = findViewById<ImageView>(R.id.resultScreen_imvOptimized)
            setViewSize(imvOptimized, 180, 125)
            val lottie = findViewById<LottieAnimationView>(R.id.resultScreen_animateLoadFirst)
            setViewSize(lottie, 180, 180)
        } else {
            findViewById<AutoLTRImageView>(R.id.iv_back).setImageResource(R.drawable.ic_back)
            findViewById<AppCompatTextView>(R.id.tv_title).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            findViewById<AppCompatTextView>(R.id.tv_title).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.resultScreen_imvOptimized).setImageResource(R.drawable.ic_tick)
            findViewById<TextView>(R.id.resultScreen_tvStatus1).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            findViewById<TextView>(R.id.resultScreen_tvStatus1).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                20f
            )
            findViewById<TextView>(R.id.resultScreen_tvDes1).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            findViewById<TextView>(R.id.tv_tip).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            val imvOptimized = findViewById<ImageView>(R.id.resultScreen_imvOptimized)
            setViewSize(imvOptimized, 110, 110)
            val lottie = findViewById<LottieAnimationView>(R.id.resultScreen_animateLoadFirst)
            setViewSize(lottie, 116, 116)
        }
    }

    /**
     * Width and height are in dp, e.g. 180 becomes Dimens.dp(180) pixels; the view must sit in
     * a RelativeLayout or the cast throws.
     */
    private fun setViewSize(view: View, width: Int, height: Int) {
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = Dimens.dp(width)
        layoutParams.height = Dimens.dp(height)
        view.layoutParams = layoutParams
    }

    /**
     * Pushes the detail scroll view below the header by setting its top margin to the header's
     * bottom edge. Any exception, such as a failed cast of the layout params, is printed and the
     * layout is left as it was.
     */
    private fun adjustDetailTopMargin() {
        try {
            val layoutParams =
                findViewById<NestedScrollView>(R.id.resultScreen_src_detail_infor).layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = findViewById<View>(R.id.resultScreen_header).bottom
            findViewById<NestedScrollView>(R.id.resultScreen_src_detail_infor).layoutParams =
                layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: func_boost with the card visible looks up "func_big_card", and after the card is
     * closed it looks up "func_boost". func_clean always ends as "func_notify", and theme and
     * wallpaper always keep their own type.
     */
    private fun initResultType() {
        val type =
            if (isThemeOrWallpaper()) funcType else if (cardVisible) "func_big_card" else funcType
        resultType = FunctionTypes.mapper.getTypeId(type)
        if (funcType == "func_clean") resultType = FunctionTypes.mapper.getTypeId("func_notify")
    }

    /**
     * The close-card view is looked up as nullable, so a layout without it simply gets no
     * listener.
     */
    private fun setupViews() {
        findViewById<AppCompatTextView>(R.id.tv_title).setText(FeatureStringMapper.getInstance().getTitleResId(funcType))
        findViewById<AutoLTRImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView?>(R.id.iv_close_super_card)?.setOnClickListener(this)
        setupFeatureCard()
        updateStatusText()
    }

    /**
     * Each call creates a new binder and replaces adContainer and resultInfo with its view and
     * info. Callers therefore rebind after changing resultType, and updateStatusText must run
     * after this call to see the info.
     */
    private fun setupFeatureCard() {
        val resultLayout = findViewById<LinearLayout>(R.id.resultScreen_ctBgFeature)
        val binder = FeatureCardBinder(this)
        binder.bind(
            funcType,
            resultType,
            resultLayout,
            hasExtras,
            backToResult,
            object : TextBinder {
                override fun bindText(view: View, increaseType: String) {
                    handleIncreaseType(increaseType)
                }
            })
        // The banner calls in onClick and showResultAfterDelay use whichever container the most
        // recent bind produced.
        adContainer = binder.getView()
        resultInfo = binder.getResultInfo()
    }

    /**
     * Each known type opens the next screen and then finishes this one; any other type is only
     * logged.
     */
    private fun handleIncreaseType(type: String) {
        Log.i("devtrace", "click  increaseType:$type")
        when (type) {
            "func_clean" -> {
                JunkCleanActivity.companion.start(this, 5)
                finish()
            }

            "func_theme" -> {
                PopupHostHolder.getInstance()?.show(this, -1)
                finish()
            }

            "func_notify" -> {
                PopupHostHolder.getInstance()?.showAt(this, 5)
                finish()
            }
        }
    }

    private fun isThemeOrWallpaper(): Boolean {
        return funcType == "func_theme" || funcType == "func_wallpaper"
    }

    /**
     * Writes the same title and description to the text views shown before and after the header
     * animation. A null or empty description hides both description views.
     */
    private fun updateStatusText() {
        findViewById<TextView>(R.id.resultScreen_tvStatus1).text = resultInfo?.getTitle()
        findViewById<TextView>(R.id.resultScreen_tvStatus).text = resultInfo?.getTitle()
        if (TextUtils.isEmpty(resultInfo?.getDescription())) {
            findViewById<TextView>(R.id.resultScreen_tvDes1).visibility = View.GONE
            findViewById<TextView>(R.id.resultScreen_tvDes).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.resultScreen_tvDes1).text = resultInfo?.getDescription()
            findViewById<TextView>(R.id.resultScreen_tvDes).text = resultInfo?.getDescription()
            findViewById<TextView>(R.id.resultScreen_tvDes1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.resultScreen_tvDes).visibility = View.VISIBLE
        }
    }

    /**
     * Sets canFinish to false before the delay so the back key cannot close the page while the
     * result is being revealed.
     */
    private fun startExitDelay() {
        canFinish = false
        handler.postDelayed({ this.onExitDelayElapsed() }, 500L)
    }

    /**
     * Skipped if the page is already finishing. Otherwise the result views show now and
     * showResultAfterDelay runs 500 ms later, about one second after the fullscreen callback.
     */
    private fun onExitDelayElapsed() {
        if (!isFinishing) {
            showResultViews()
            scheduleResultShow()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Ignored until resultReady, so the Lottie phase cannot be left through the back icon.
            R.id.iv_back -> {
                if (!resultReady) return
                closePage()
            }

            // Closing the big card hides its button and rebinds the card with the non-big type. It
            // then replays the detail slide-in and shows a plain banner in the new container.
            R.id.iv_close_super_card -> {
                findViewById<ImageView>(R.id.iv_close_super_card).visibility = View.INVISIBLE
                cardVisible = false
                initResultType()
                setupFeatureCard()
                startDetailEnterAnimation()
                this.resultPageAdHelper.showBanner(this, adContainer)
            }
        }
    }

    private fun closePage() {
        finish()
    }

    /**
     * While the header animation runs, back is blocked only when the page started without extras.
     * In every other case, leaving requires both resultReady and canFinish.
     */
    override fun onBackPressed() {
        if (animatorSet.isRunning && !hasExtras) return
        if (resultReady && canFinish) {
            super.onBackPressed()
            closePage()
        }
    }

    /**
     * Empties and drops the ad container, removes animation listeners, and unregisters the home
     * watcher if showResultAd has not already done so.
     */
    override fun onDestroy() {
        this.adContainer?.removeAllViews()
        this.adContainer = null
        super.onDestroy()
        animatorSet.removeAllListeners()
        findViewById<LottieAnimationView>(R.id.resultScreen_animateLoadFirst).removeAllAnimatorListeners()
        unregisterHomeWatcher()
    }

    /**
     * For boost and clean, the router path is looked up. If it resolves to a ConfigSource2, its
     * primary value is cast to AdPlacement and preloaded, and that cast throws if the value is of
     * another type. The Lottie end listener then hands control to showResultAd.
     */
    private fun loadLottieAndAd() {
        if (funcType == "func_boost" || funcType == "func_clean") {
            val configSource = Router.getInstance().build("/launcher/clean_adcfg")
                .navigation() as? ConfigSource2
            if (configSource != null) {
                val placement = configSource.getPrimaryValue() as AdPlacement
                ActivityRouter.getInstance().preload(this, placement)
            }
        }
        findViewById<LottieAnimationView>(R.id.resultScreen_animateLoadFirst).setAnimation("lottie/result/data.json")
        findViewById<LottieAnimationView>(R.id.resultScreen_animateLoadFirst).playAnimation()
        findViewById<LottieAnimationView>(R.id.resultScreen_animateLoadFirst).addAnimatorListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                findViewById<LottieAnimationView>(R.id.resultScreen_animateLoadFirst).clearAnimation()
                showResultAd()
            }
        })
    }

    /**
     * Hides the loading animation and tip and reveals the result layout that the header animation
     * will move within.
     */
    private fun showResultViews() {
        findViewById<LottieAnimationView>(R.id.resultScreen_animateLoadFirst)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
        applyPageBackground(R.drawable.drawable_fun_booster_bg)
        findViewById<RelativeLayout>(R.id.layout_result)?.visibility = View.VISIBLE
    }

    /**
     * For theme and wallpaper, drawableRes is ignored and the container is set to plain white.
     */
    private fun applyPageBackground(drawableRes: Int) {
        if (isThemeOrWallpaper()) {
            findViewById<RelativeLayout>(R.id.resultScreen_container)
                .setBackgroundResource(R.color.white)
        } else {
            findViewById<RelativeLayout>(R.id.resultScreen_container)
                .setBackgroundResource(drawableRes)
        }
    }

    private fun scheduleResultShow() {
        findViewById<RelativeLayout>(R.id.resultScreen_container).postDelayed(
            { this.showResultAfterDelay() },
            500L
        )
    }

    private fun showResultAfterDelay() {
        // Report the finished function together with where the page was opened from
        val ct = when {
            funcType == "func_boost" -> 2
            funcType == "func_clean" -> 1
            funcType == "func_theme" -> 3
            funcType == "func_wallpaper" -> 4
            funcType == "func_wifi" -> 6
            funcType == "app_security" -> 5
            else -> 1
        }
        // Example: func_wifi opened from source 10 reports (5, 6). An unknown function type falls
        // back to 1, the same as clean, and an unlisted source such as 9 falls back to 3.
        val st = when (pageSource) {
            2 -> 2
            3 -> 3
            4 -> 4
            10 -> 5
            else -> 3
        }
        // The source code is passed first and the content code second.
        EventReporter4.report(st, ct)
        findViewById<LottieAnimationView>(R.id.resultScreen_animateLoadFirst).visibility = View.GONE
        findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
        applyPageBackground(R.drawable.drawable_fun_booster_bg)
        findViewById<RelativeLayout>(R.id.layout_result).visibility = View.VISIBLE

        // When the ad helper is not ready, the page can be closed and the result stays static: no
        // header animation, no detail slide-in and no banner.
        if (!this.resultPageAdHelper.isReady()) {
            this.canFinish = true
            return
        }
        // Both header animations replace animatorSet and set canFinish when they end.
        if (isThemeOrWallpaper()) playThemeAnimation() else playCleanAnimation()
        startDetailEnterAnimation()
        cardVisible = true
        // The big card is shown with a banner first. When the helper reports completion, the page
        // switches to the normal card type, rebinds, and shows a plain banner in the new
        // container.
        this.resultPageAdHelper.showBannerWithOptions(this, adContainer, object : CompletionCallback {
            override fun onComplete() {
                cardVisible = false
                initResultType()
                setupFeatureCard()
                this@ResultPageActivity.resultPageAdHelper.showBanner(
                    this@ResultPageActivity,
                    adContainer
                )
            }
        })
    }

    /**
     * The home watcher is removed before the fullscreen ad is requested. The callback marks the
     * page ready and starts the exit delay chain, and for theme and wallpaper this runs directly
     * from initViews.
     */
    private fun showResultAd() {
        unregisterHomeWatcher()
        resultPageAdHelper.showFullscreen(this, object : UpdateCallback {
            override fun onUpdate() {
                resultReady = true
                startExitDelay()
            }
        })
    }

    /**
     * Left gravity is applied first so the text blocks line up with their targets. The window
     * positions are read once at the start, so the views must already be laid out. Example: if the
     * target x is 400, the icon x is 100 and dp(30) is 90 px, the icon moves 210 px while
     * shrinking to 45%.
     */
    fun playCleanAnimation() {
        findViewById<LinearLayout>(R.id.resultScreen_llBgText).gravity = Gravity.LEFT
        findViewById<TextView>(R.id.resultScreen_tvStatus1).gravity = Gravity.LEFT
        findViewById<TextView>(R.id.resultScreen_tvDes1).gravity = Gravity.LEFT
        findViewById<LinearLayout>(R.id.resultScreen_llBgTextAfter).gravity = Gravity.LEFT
        findViewById<TextView>(R.id.resultScreen_tvStatus).gravity = Gravity.LEFT
        findViewById<TextView>(R.id.resultScreen_tvDes).gravity = Gravity.LEFT

        val location = IntArray(2)
        findViewById<ImageView>(R.id.resultScreen_imvOptimized).getLocationInWindow(location)
        val location2 = IntArray(2)
        findViewById<ImageView>(R.id.resultScreen_animateDone).getLocationInWindow(location2)
        val location3 = IntArray(2)
        findViewById<LinearLayout>(R.id.resultScreen_llBgText).getLocationInWindow(location3)
        val location4 = IntArray(2)
        findViewById<LinearLayout>(R.id.resultScreen_llBgTextAfter).getLocationInWindow(location4)

        val animator1 = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.resultScreen_imvOptimized),
            View.TRANSLATION_X, 0.0f,
            (location2[0] - Dimens.dp(30.0f) - location[0]).toFloat()
        )
        val animator2 = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.resultScreen_imvOptimized),
            View.TRANSLATION_Y, 0.0f,
            (location2[1] - Dimens.dp(30.0f) - location[1]).toFloat()
        )
        val animator3 = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.resultScreen_imvOptimized),
            View.SCALE_X, 1.0f, 0.45f
        )
        val animator4 = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.resultScreen_imvOptimized),
            View.SCALE_Y, 1.0f, 0.45f
        )
        // The text block moves by the difference between its own position and the after-text
        // block, landing exactly on it.
        val animator5 = ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(R.id.resultScreen_llBgText),
            View.TRANSLATION_X, 0.0f,
            (location4[0] - location3[0]).toFloat()
        )
        val animator6 = ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(R.id.resultScreen_llBgText),
            View.TRANSLATION_Y, 0.0f,
            (location4[1] - location3[1]).toFloat()
        )
        animatorSet = AnimatorSet()
        animatorSet.playTogether(animator1, animator2, animator3, animator4, animator5, animator6)
        animatorSet.duration = 1000
        // When the animation ends, the moving views are swapped for their final counterparts. The
        // close button appears only if the big card is still shown, and back is allowed again.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                findViewById<ImageView>(R.id.resultScreen_imvOptimized).clearAnimation()
                findViewById<LinearLayout>(R.id.resultScreen_llBgText).clearAnimation()
                findViewById<ImageView>(R.id.resultScreen_imvOptimized).visibility = View.GONE
                findViewById<ImageView>(R.id.resultScreen_animateDone).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.resultScreen_llBgText).visibility = View.GONE
                findViewById<LinearLayout>(R.id.resultScreen_llBgTextAfter).visibility =
                    View.VISIBLE
                (findViewById<View?>(R.id.iv_close_super_card))?.visibility =
                    if (cardVisible) View.VISIBLE else View.INVISIBLE
                hideBottomColor()
                canFinish = true
            }
        })
        animatorSet.start()
    }

    private fun hideBottomColor() {
        if (isThemeOrWallpaper())
            findViewById<View>(R.id.viewBootomColor).visibility = View.GONE
        else
            findViewById<View>(R.id.viewBootomColor).visibility = View.GONE
    }

    /**
     * Moves the icon to the theme done image, offset by 40 dp and 28 dp, and shrinks it to 56%.
     * The text block is slid onto the theme status text and the status text is scaled to 82%. When
     * it ends, the final views are swapped in and the ranking page is requested.
     */
    private fun playThemeAnimation() {
        val optimizedLocation = IntArray(2)
        findViewById<ImageView>(R.id.resultScreen_imvOptimized).getLocationInWindow(optimizedLocation)
        val doneLocation = IntArray(2)
        findViewById<ImageView>(R.id.resultScreen_animateDone_theme).getLocationInWindow(doneLocation)
        val containerLocation = IntArray(2)
        findViewById<LinearLayout>(R.id.resultScreen_llBgText).getLocationInWindow(containerLocation)
        val textViewLocation = IntArray(2)
        findViewById<TextView>(R.id.resultScreen_tvStatus1).getLocationInWindow(textViewLocation)
        val rightAfterTextLocation = IntArray(2)
        findViewById<TextView>(R.id.resultScreen_tvStatus_theme).getLocationInWindow(rightAfterTextLocation)

        val rightAfterTextWidth = findViewById<TextView>(R.id.resultScreen_tvStatus_theme).measuredWidth
        val containerWidth = findViewById<LinearLayout>(R.id.resultScreen_llBgText).measuredWidth
        // The half-difference of widths centres the moved block over the narrower target text. For
        // example, a 300 px container and a 200 px text give 50 px.
        val leftMargin = (containerWidth - rightAfterTextWidth) / 2

        val animatorX = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.resultScreen_imvOptimized),
            View.TRANSLATION_X, 0.0f,
            (doneLocation[0] - optimizedLocation[0] - Dimens.dp(40.0f)).toFloat()
        )
        val animatorY = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.resultScreen_imvOptimized),
            View.TRANSLATION_Y, 0.0f,
            (doneLocation[1] - optimizedLocation[1] - Dimens.dp(28.0f)).toFloat()
        )
        val animatorScaleX = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.resultScreen_imvOptimized),
            View.SCALE_X, 1.0f, 0.56f
        )
        val animatorScaleY = ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.resultScreen_imvOptimized),
            View.SCALE_Y, 1.0f, 0.56f
        )
        val animatorContainerX = ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(R.id.resultScreen_llBgText),
            View.TRANSLATION_X, 0.0f,
            (rightAfterTextLocation[0] - containerLocation[0]).toFloat() - leftMargin
        )
        val animatorContainerY = ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(R.id.resultScreen_llBgText),
            View.TRANSLATION_Y, 0.0f,
            (rightAfterTextLocation[1] - containerLocation[1]).toFloat() - Dimens.dp(4.0f)
        )
        val animatorTextY = ObjectAnimator.ofFloat(
            findViewById<TextView>(R.id.resultScreen_tvStatus1),
            View.SCALE_Y, 1.0f, 0.82f
        )
        // Only the SCALE_Y animator drives the text-size change, and SCALE_X runs alongside it
        // without a listener.
        animatorTextY.addUpdateListener { animation -> updateStatusTextSize(animation) }
        val animatorTextX = ObjectAnimator.ofFloat(
            findViewById<TextView>(R.id.resultScreen_tvStatus1),
            View.SCALE_X, 1.0f, 0.82f
        )

        animatorSet = AnimatorSet()
        animatorSet.playTogether(
            animatorX, animatorY, animatorScaleX, animatorScaleY,
            animatorContainerX, animatorContainerY, animatorTextY, animatorTextX
        )
        animatorSet.duration = 1000
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                findViewById<ImageView>(R.id.resultScreen_imvOptimized).clearAnimation()
                findViewById<LinearLayout>(R.id.resultScreen_llBgText).clearAnimation()
                findViewById<TextView>(R.id.resultScreen_tvStatus1).clearAnimation()
                findViewById<ImageView>(R.id.resultScreen_imvOptimized).visibility = View.GONE
                findViewById<ImageView>(R.id.resultScreen_animateDone_theme).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.resultScreen_llBgText).visibility = View.GONE
                findViewById<TextView>(R.id.resultScreen_tvStatus_theme).visibility = View.VISIBLE
                canFinish = true
                openRankingPage()
            }
        })
        animatorSet.start()
    }

    /**
     * The animated value runs from 1.0 to 0.82, so the size goes from 33 sp to 27.06 sp, with 20
     * sp as the lower bound. For example, 0.9 gives 29.7 sp.
     */
    private fun updateStatusTextSize(animation: ValueAnimator) {
        val size = (animation.animatedValue as Float) * 33
        findViewById<TextView>(R.id.resultScreen_tvStatus1).setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (size > 20f) size else 20f
        )
    }

    /**
     * Looks up the router path and calls onActivity only when the result is an ActivityCallbacks;
     * otherwise it does nothing.
     */
    private fun openRankingPage() {
        (Router.getInstance().build("/launcher/ranking_cfg")
            .navigation() as? ActivityCallbacks)?.onActivity(this)
    }

    /**
     * Posted so the scroll view has a measured height to slide in from.
     */
    private fun startDetailEnterAnimation() {
        findViewById<NestedScrollView>(R.id.resultScreen_src_detail_infor).post { animateDetailIn() }
    }

    /**
     * The scroll view starts one full height below its place and fully transparent, and reaches
     * its place at full opacity over 1000 ms. This set is local, so the back-key check on
     * animatorSet does not see it.
     */
    private fun animateDetailIn() {
        val detailView = findViewById<LinearLayout>(R.id.resultScreen_ctBgFeature)
        detailView.visibility = View.VISIBLE
        val translationY =
            findViewById<NestedScrollView>(R.id.resultScreen_src_detail_infor).height.toFloat()
        val alphaAnimator = ObjectAnimator.ofFloat(
            findViewById<NestedScrollView>(R.id.resultScreen_src_detail_infor),
            View.ALPHA, 0.0f, 1.0f
        )
        val translationAnimator = ObjectAnimator.ofFloat(
            findViewById<NestedScrollView>(R.id.resultScreen_src_detail_infor),
            View.TRANSLATION_Y, translationY, 0.0f
        )
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alphaAnimator, translationAnimator)
        animatorSet.duration = 1000
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                findViewById<NestedScrollView>(R.id.resultScreen_src_detail_infor).clearAnimation()
            }
        })
    }

    /**
     * The null check prevents registering a second receiver. It listens for the system
     * close-dialogs broadcast with this page's type, source and theme-guide flag.
     */
    private fun registerHomeWatcher() {
        if (homeWatcher == null) {
            homeWatcher = HomeWatcherReceiver(funcType, pageSource, false, fromThemeGuide)
            registerReceiver(
                homeWatcher,
                IntentFilter().apply { addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS") })
        }
    }

    /**
     * Clearing the field makes a later call, such as the one in onDestroy after showResultAd, do
     * nothing.
     */
    private fun unregisterHomeWatcher() {
        if (homeWatcher != null) {
            unregisterReceiver(homeWatcher)
            homeWatcher = null
        }
    }
}
