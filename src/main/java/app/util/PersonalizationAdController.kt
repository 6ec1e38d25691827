/*
 * Decides whether to show a fullscreen interstitial or a native ad for the personalization flow,
 * reading its rules from a config object that Router returns for
 * "/launcher/personalization_adcfg". showFullscreen runs a chain of early-exit checks, and each
 * one calls callback.onUpdate so the caller can move on. It then tries a primary placement and
 * falls back to a second one, passing the loaded ad to requestAd, which attaches the show, paid,
 * click and close listener. showBanner makes the same primary-or-backup choice for a native ad,
 * and showNativeAdView inflates the ad into the container. The constructor flags fromSetting and
 * resultPage go to every stats call and pick the logging scene.
 */
package app.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.welrovan.cleanboost.R
import com.sys.launcher.app.BaseApplication
import kotlin.jvm.internal.Ref

/**
 * PersonalizationAdController - Shows the fullscreen and native ads of the Personalization module
 */
class PersonalizationAdController(private var fromSetting: Boolean,
                                  private val resultPage: Boolean,
                                  private var isClosed: Boolean) : AdProvider() {

    /**
     * Fixed at construction: settings plus result page gives SETTING_RESULT_INTERSTITIAL, settings
     * alone gives SETTING_INTERSTITIAL, and anything not from settings gives
     * PERSONALIZATION_INTERSTITIAL whatever resultPage is. Only requestAd's paid and click logging
     * use it.
     */
    private var adScene = if(fromSetting){
        if(resultPage)AdFormat.SETTING_RESULT_INTERSTITIAL else AdFormat.SETTING_INTERSTITIAL
    }else{
        AdFormat.PERSONALIZATION_INTERSTITIAL
    }

    /**
     * Called from the anonymous listener in requestAd's onShow to read the same resultPage value.
     */
    fun getResultPage(): Boolean {
        return resultPage
    }

    /**
     * Show interstitial ad for Personalization module
     * @param activity Current activity
     * @param callback Callback when the ad is skipped, closed or failed
     */
    override fun showFullscreen(activity: Activity?, callback: UpdateCallback?) {
        // Exits before the config lookup, so no stats or error code are recorded for a closed
        // controller.
        if(isClosed){
            callback?.onUpdate()
            return
        }
        // Only a JsonValueReader result is used; any other value, or null, leaves sh null.
        val rc=Router.getInstance().build("/launcher/personalization_adcfg").navigation()
        val sh = rc as? JsonValueReader

        // Runs before the null and activity checks and applies only to the settings result page.
        // It reports the same code "6" as the key check below.
        if (fromSetting && resultPage && sh != null && sh.endObject()) {
            FullscreenAdStats.showWithError(fromSetting, resultPage,"6")
            callback?.onUpdate()
            return
        }

        // A missing config ends the call quietly, without an error code.
        if(sh == null) {
            callback?.onUpdate()
            return
        }

        // With a null activity both comparisons are false, so loading goes ahead with a null
        // activity.
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            FullscreenAdStats.showWithError(fromSetting, resultPage,"2")
            callback?.onUpdate()
            return
        }

        // Reached only after the checks above pass, so it runs even when the key check below then
        // skips the ad.
        FullscreenAdStats.preloadAll(fromSetting, resultPage)

        // This is the key that onShow stamps through setKeyedTimestamp.
        if (sh.hasKey("personalization_set_success_ad_show")) {
            FullscreenAdStats.showWithError(fromSetting, resultPage,"6")
            callback?.onUpdate()
            return
        }

        // An unchecked cast, which throws ClassCastException if the value is not an AdPlacement.
        val highAdSetting =  sh.nextValue() as AdPlacement
        FullscreenAdStats.showWithType(fromSetting, resultPage,highAdSetting.getMediationCode())
        // The backup placement is loaded only when this returns null. logResult then gets 1 for
        // the primary ad and 2 for the backup ad.
        val maxAd = ActivityRouter.getInstance().load(activity, highAdSetting, null)
        val oguryAd = if (maxAd == null) {
            val lowPlacement = sh.beginArray() as AdPlacement
            ActivityRouter.getInstance().load(activity, lowPlacement, null)
        } else {
            null
        }
        if (maxAd != null) {
            FullscreenAdStats.logResult(fromSetting, resultPage,1, maxAd.getKind(),
                maxAd.getLevel(), maxAd.getOwner())
            requestAd(activity, maxAd, callback)
        } else if (oguryAd != null) {
            FullscreenAdStats.logResult(fromSetting, resultPage,2, oguryAd.getKind(),
                oguryAd.getLevel(), oguryAd.getOwner())
            requestAd(activity, oguryAd, callback)
        } else {
            // Code "1" means neither placement returned an ad.
            FullscreenAdStats.showWithError(fromSetting, resultPage,"1")
            callback?.onUpdate()
        }
    }

    /**
     * The caller's callback runs only on error or on close, not on show, so the flow waits until
     * the interstitial is dismissed.
     */
    private fun requestAd(activity: Activity?, cm :ConfigSource5, callback: UpdateCallback?){
        val adCallback = object : ActivityRequest{

            override fun onError(
                errorCode: Int,
                errorMessage: String
            ) {
                // For example, errorCode 3 with the message "no fill" is logged as "3_3_no fill".
                FullscreenAdStats.showWithError(fromSetting, resultPage,"3_${errorCode}_${errorMessage}")
                callback?.onUpdate()
            }

            override fun onShow() {
                // Only on the settings result page, which is the same combination checked through
                // endObject() in showFullscreen.
                if(fromSetting && getResultPage())
                {
                    val rc=Router.getInstance().build("/launcher/personalization_adcfg").navigation()
                    val sh = rc as? JsonValueReader
                    sh?.skipValue()
                }
                FullscreenAdStats.showAt(fromSetting, resultPage,cm.getKind(), cm.getLevel(), cm.getOwner())

                // Read back by the hasKey check in showFullscreen.
                AppSettings2.getInstance().setKeyedTimestamp("personalization_set_success_ad_show")
            }

            override fun onPaid(
                value: Long,
                precision: Int,
                currencyCode: String
            ) {
                // Revenue is tagged with the interstitial scene chosen in adScene.
                val eventLogger = EventLogger.getInstance(adScene)
                eventLogger.logEvent(
                    cm.getSize(),
                    cm.getLabel(),
                    cm.getOwner().getName(),
                    value,
                    precision,
                    currencyCode,
                    cm.getKind(),
                    cm.getLevel())
            }

            override fun onClick() {
                FullscreenAdStats.showAtAll(fromSetting, resultPage,cm.getKind(), cm.getLevel(), cm.getOwner())
                // log event
                EventLogger.getInstance(adScene).logOnce(cm.getOwner().getName(),
                    cm.getKind(),
                    cm.getLevel(),
                    cm.getAuthor(),
                    cm.getNote(),
                    cm.getCode(),
                    cm.getSubtitle(),
                    cm.getDescription())

            }

            override fun onClose() {
                // Dismissal hands control back to the caller.
                callback?.onUpdate()
            }
        }

        ActivityRouter.getInstance().showAd(activity, cm, adCallback)
    }

    override fun showBannerWithOptions(
        activity: Activity?,
        viewGroup: ViewGroup?,
        callback: CompletionCallback?
    ) {
        // Completes at once without showing anything.
        callback?.onComplete()
    }

    override fun isReady(): Boolean {
        // Uses the same two checks as showBanner. A missing config counts as ready.
        val rc=Router.getInstance().build("/launcher/personalization_adcfg").navigation()
        val sh = rc as? JsonValueReader
        if(sh == null) return true

        if (sh.hasNext()) {
            return false
        }

        // The native listener's onShow stamps this key.
        if (sh.nextStringOf("personalization_result_native_ad_show")) {
            return false
        }

        return true
    }

    override fun showBanner(activity: Activity?, viewGroup: ViewGroup?) {
        val rc=Router.getInstance().build("/launcher/personalization_adcfg").navigation()
        val sh = rc as? JsonValueReader
        // Unlike the other exits, a missing config leaves the container's visibility unchanged.
        if(sh == null) return

        if (sh.hasNext()) {
            viewGroup?.visibility = View.GONE
            return
        }

        if (sh.nextStringOf("personalization_result_native_ad_show")) {
            Logger11.logMessage("6")
            viewGroup?.visibility = View.GONE
            return
        }
        // The container is made visible before any ad is known, so it can stay empty while the
        // primary load's callback is pending.
        viewGroup?.visibility = View.VISIBLE
        val adSetting = sh.beginObject() as AdPlacement
        Logger11.setSource(adSetting.getMediationCode())
        // Set once an ad is available right away, so the load callback is ignored
        val flags = Ref.BooleanRef()
        // Only this primary load gets a callback; the backup load passes null, so only the primary
        // can deliver an ad later.
        val sourceA = ActivityRouter.getNativeManager().load(activity, adSetting, NativeAdLoadCallback(flags, this, activity, viewGroup))
        val cacheA = sourceA?.also { flags.element = true }

        val sourceB = if (cacheA == null) {
            val backupSetting = sh.nextName() as AdPlacement
            ActivityRouter.getNativeManager().load(activity, backupSetting, null)
        } else null
        val cacheB = sourceB?.also { flags.element = true }

        // When both loads return null, nothing is shown now, and only
        // NativeAdLoadCallback.onLoaded can fill the view later.
        if (cacheA != null) {
            Logger11.logAdEventWithId(1, cacheA.getKind(), cacheA.getLevel(), cacheA.getOwner())
            showNativeAdView(activity, viewGroup, cacheA)
        } else if (cacheB != null) {
            Logger11.logAdEventWithId(2, cacheB.getKind(), cacheB.getLevel(), cacheB.getOwner())
            showNativeAdView(activity, viewGroup, cacheB)
        }
    }

    /**
     * Holds the outer controller so a late load can reuse showNativeAdView. It shares the flag
     * with showBanner to ignore results after an ad has already been shown.
     */
    class NativeAdLoadCallback(
        private val flags: Ref.BooleanRef,
        private val outer: PersonalizationAdController,
        private val activity: Activity?,
        private val viewGroup: ViewGroup?,
    ) : AdLoadListener {
        override fun onLoaded(cache: ConfigSource5?) {
            // The flag is checked first, so a late success or error does nothing once an immediate
            // ad has been used.
            if (flags.element) return
            if (cache == null) return

            // Id 3 marks an ad delivered by the callback, after the immediate ids 1 and 2.
            Logger11.logAdEventWithId(3, cache.getKind(), cache.getLevel(), cache.getOwner())

            outer.showNativeAdView(activity, viewGroup, cache)
        }

        override fun onError(code: Int, msg: String?) {
            if (flags.element) return
            Logger11.logMessage("1_${code}_${msg}")
        }
    }

    private fun showNativeAdView(activity: Activity?, viewGroup: ViewGroup?, cm :ConfigSource5){
        // Returns without showing when the activity is finishing or destroyed; a null activity
        // passes this check.
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            Logger11.logMessage("2")
            return
        }
        val appConfigPayload =Router.getInstance().build("/launcher/personalization_adcfg").navigation()
        val cfg = appConfigPayload as? JsonValueReader
        // Falls back to style type 2 when the config is missing or peekType() returns null.
        val stateType = cfg?.peekType()?: 2
        val style = NativeAdStyleProvider(stateType)
        style.setCtaBackground(createButtonBackground())
        val nativeScene = if (fromSetting) AdFormat.SETTING_NATIVE else AdFormat.PERSONALIZATION_NATIVE

        // The style is cast to PageContainer, which throws if the provider is not one.
        val sourceView = ActivityRouter.getNativeManager().inflateNativeAd(activity, cm, style as PageContainer, NativeAdListener(nativeScene, cm))
        viewGroup?.apply {
            // Old views are cleared only when inflation returned a view, so a null result keeps
            // the previous content.
            if(sourceView!=null) {
                removeAllViews()
                addView(sourceView)
            }
        }
    }
    /**
     * Listener for native ads, carrying the native scene for revenue and click logging.
     */
    class NativeAdListener(private val adScene: AdFormat, private val cm: ConfigSource5) : ActivityRequest{
        override fun onShow() {
            // log event
            EventLogger.getInstance(adScene).logMessage(cm.getOwner().getName(),
                cm.getKind(),
                cm.getLevel(),
                cm.getAuthor(),
                cm.getNote(),
                cm.getCode(),
                cm.getSubtitle(),
                cm.getDescription())
            Logger11.logAdEvent(cm.getKind(), cm.getLevel(), cm.getOwner())
            // Read back by nextStringOf in isReady and showBanner.
            AppSettings2.getInstance().setKeyedTimestamp("personalization_result_native_ad_show")

        }

        override fun onPaid(
            value: Long,
            precision: Int,
            currencyCode: String
        ) {
            val eventLogger = EventLogger.getInstance(adScene)
            eventLogger.logEvent(
                cm.getSize(),
                cm.getLabel(),
                cm.getOwner().getName(),
                value,
                precision,
                currencyCode,
                cm.getKind(),
                cm.getLevel())
        }

        override fun onError(
            errorCode: Int,
            errorMessage: String
        ) {
            Logger11.logMessage("3_${errorCode}_${errorMessage}")
        }

        override fun onClick() {
            // log event
            EventLogger.getInstance(adScene).logOnce(cm.getOwner().getName(),
                cm.getKind(),
                cm.getLevel(),
                cm.getAuthor(),
                cm.getNote(),
                cm.getCode(),
                cm.getSubtitle(),
                cm.getDescription())
            Logger11.logAdEventFailure(cm.getKind(), cm.getLevel(), cm.getOwner())
        }

        /**
         * Nothing happens on close, because the native path has no caller callback to resume.
         */
        override fun onClose() {

        }
    }

    /**
     * A solid rounded background for the call-to-action button, built from the application
     * context. The 6dp radius is converted to pixels with DensityUtils2.
     */
    private fun createButtonBackground(): Drawable {
        val outline = GradientDrawable()
        outline.setColor(
            ContextCompat.getColor(
                BaseApplication.getAppContext(),
                R.color.color_00895D
            )
        )
        outline.cornerRadius = DensityUtils2.dpToPxF(BaseApplication.getAppContext(),6f)
        return outline
    }

    companion object
}
