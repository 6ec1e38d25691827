/*
 * Shows feature-result ads for one feature type: a fullscreen interstitial and an in-layout native
 * view. Each is chosen from placements held by a ConfigSource2, which every method fetches again
 * from the route "/launcher/clean_adcfg". showFullscreen and showBanner each try a primary
 * placement and then a fallback, reporting each step to AdDispatcher with slot 1 for fullscreen
 * and 2 for native. They hand the loaded ConfigSource5 to requestInterstitial or inflateNativeAd.
 * Those map increaseType to an AdFormat for EventLogger and write a keyed timestamp on show, and
 * that same key is checked before later loads.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.welrovan.cleanboost.R
import com.sys.launcher.app.BaseApplication

/**
 * securityType and increaseType go unchanged into every AdDispatcher report, and increaseType also
 * picks the AdFormat. Only "func_clean", "func_boost", "func_wifi" and "app_security" map to a
 * format, so any other value makes both show paths end without displaying an ad.
 */
class FunctionAdLoader(private val securityType: Int, private val increaseType: String) :
    AdProvider() {

    //全屏
    override fun showFullscreen(activity: Activity?, listener: UpdateCallback?) {
        // The safe cast turns any other route result into null.
        val config =
            Router.getInstance().build("/launcher/clean_adcfg").navigation() as? ConfigSource2
        // If the route yields no ConfigSource2, no ad is shown and the listener completes at once.
        if (config == null) {
            listener?.onUpdate()
            return
        }
        config.apply {
            //window invalid
            if (activity?.isFinishing == true || activity?.isDestroyed == true) {
                AdDispatcher.showSlotWithError(increaseType, 1, securityType, "2")
                listener?.onUpdate()
                return@apply
            }

            // The load is reported before the gate below, so a call that the gate blocks is still
            // counted as a load for slot 1.
            AdDispatcher.loadSlot(increaseType, 1, securityType)
            // This is the key that onShow in requestInterstitial writes, so once an interstitial
            // has shown, later calls stop here with code "6" for as long as containsEntry reports
            // the key.
            if (containsEntry("result_before_interstitial_ad_show")) {
                AdDispatcher.showSlotWithError(increaseType, 1, securityType, "6")
                listener?.onUpdate()
                return@apply
            }

            // Hard cast: a primary value that is not an AdPlacement throws ClassCastException
            // instead of falling back.
            val fa1 = getPrimaryValue() as AdPlacement
            AdDispatcher.showSlotWithNetwork(increaseType, 1, securityType, fa1.mediationCode)
            // Only a null result from the primary placement leads to the tertiary one; the
            // position passed to showSlotAt is 1 for the primary ad and 2 for this fallback.
            val result = ActivityRouter.getInstance().load(activity, fa1, null)
            if (result == null) {
                val fa4 = getTertiaryValue() as AdPlacement
                val result4 = ActivityRouter.getInstance().load(activity, fa4, null)
                if (result4 != null) {
                    AdDispatcher.showSlotAt(
                        increaseType,
                        1,
                        securityType,
                        2,
                        result4.kind,
                        result4.level,
                        result4.owner
                    )
                    requestInterstitial(activity, result4, listener)
                }else{
                    // Both placements came back empty, so code "1" is reported and the listener
                    // completes so the caller is not left waiting.
                    AdDispatcher.showSlotWithError(increaseType, 1, securityType, "1")
                    listener?.onUpdate()
                }
            } else {
                AdDispatcher.showSlotAt(
                    increaseType, 1, securityType, 1,
                    result.kind, result.level, result.owner
                )
                requestInterstitial(activity, result, listener)
            }
        }
    }

    /**
     * Shows an interstitial that is already loaded and turns its callbacks into reports. The
     * listener completes on error, on close, or at once when increaseType has no AdFormat.
     */
    private fun requestInterstitial(
        activity: Activity?,
        result: ConfigSource5,
        listener: UpdateCallback?
    ) {
        val adType = when (increaseType) {
            "func_clean" -> AdFormat.CLEAN_INTERSTITIAL
            "func_boost" -> AdFormat.BOOST_INTERSTITIAL
            "func_wifi" -> AdFormat.WIFI_INTERSTITIAL
            "app_security" -> AdFormat.SECURITY_INTERSTITIAL
            else -> null
        }
        adType?.let { type ->
            ActivityRouter.getInstance().showAd(activity, result, object : ActivityRequest {
                override fun onPaid(
                    valueMicros: Long,
                    precisionType: Int,
                    currencyCode: String
                ) {
                    // Revenue is logged under the AdFormat chosen above, with the ad's own fields
                    // taken from result.
                    EventLogger.getInstance(type)
                        .logEvent(
                            result.size,
                            result.label,
                            result.owner.name,
                            valueMicros,
                            precisionType,
                            currencyCode,
                            result.kind,
                            result.level
                        )
                }

                override fun onShow() {
                    AdDispatcher.showSlotAtPos(
                        increaseType, 1, securityType,
                        result.kind, result.level, result.owner
                    )
                    // Writing this key is what makes the containsEntry check in showFullscreen
                    // block later interstitials.
                    AppSettings2.getInstance()
                        .setKeyedTimestamp("result_before_interstitial_ad_show")
                }

                override fun onClick() {
                    AdDispatcher.loadSlotAt(
                        increaseType, 1, securityType,
                        result.kind, result.level, result.owner
                    )
                    EventLogger.getInstance(type)
                        .logOnce(
                            result.owner.name, result.kind,
                            result.level, result.author, result.note,
                            result.code, result.subtitle, result.description
                        )
                }

                override fun onError(code: Int, errorMessage: String) {
                    // The error string joins prefix 3, the code and the message, so code 5 with
                    // message "err" reports "3_5_err".
                    AdDispatcher.showSlotWithError(
                        increaseType, 1, securityType,
                        "3_" + code + "_" + errorMessage
                    )
                    listener?.onUpdate()
                }

                override fun onClose() {
                    listener?.onUpdate()
                }

            })
        } ?: run {
            listener?.onUpdate()
        }
    }

    //native
    override fun showBanner(activity: Activity?, container: ViewGroup?) {
        // Reported before the config lookup, so a load is counted even when the route yields
        // nothing; with a null config the block below is skipped and the container's visibility is
        // left as it was.
        AdDispatcher.loadSlot(increaseType, 2, securityType)
        val config =
            Router.getInstance().build("/launcher/clean_adcfg").navigation() as? ConfigSource2
        config?.apply {

            // isActive hides the container and skips loading; isReady returns false for the same
            // case.
            if (isActive) {
                container?.visibility = View.GONE
                return@apply
            }

            // The native onShow in inflateNativeAd writes this same key, so once a native ad has
            // shown, the container is hidden and code "6" is reported while hasEntry holds.
            if (hasEntry("result_page_native_ad_show")) {
                AdDispatcher.showSlotWithError(
                    increaseType, 2, securityType,
                    "6"
                )
                container?.visibility = View.GONE
                return@apply
            }
            container?.visibility = View.VISIBLE
            val fa1 = getQuinaryValue() as AdPlacement

            AdDispatcher.showSlotWithNetwork(increaseType, 2, securityType, fa1.mediationCode)

            // set once an ad has been taken, so late load callbacks are ignored
            var loaded = false

            // The primary load can return an ad at once or deliver one later through this
            // listener; a late ad is reported with position 3, and a late error is reported as
            // "1_" plus code and message.
            val result = ActivityRouter.getNativeManager().load(activity, fa1, object : AdLoadListener {
                override fun onError(code: Int, err: String?) {
                    // After an ad has been taken synchronously, late errors are ignored as well as
                    // late ads.
                    if (loaded) return
                    AdDispatcher.showSlotWithError(
                        increaseType, 2, securityType,
                        "1_"+code + "_" + err
                    )
                }

                override fun onLoaded(adResult: ConfigSource5?) {
                    if (loaded) return
                    adResult?.let {
                        AdDispatcher.showSlotAt(
                            increaseType, 2, securityType, 3,
                            it.kind,
                            it.level,
                            it.owner
                        )
                        inflateNativeAd(activity, container, it)
                    }
                }
            })

            // Trace: if the primary and the fallback both return null, loaded stays false, so a
            // later onLoaded from the primary still inflates its ad. If either returns an ad, a
            // callback arriving afterwards is dropped.
            if (result == null) {
                // The fallback load gets no listener, so it has no late-delivery path.
                val fa4 = getQuaternaryValue() as AdPlacement
                val result4 =
                    ActivityRouter.getNativeManager().load(activity, fa4, null)
                if (result4 != null) {
                    loaded = true

                    AdDispatcher.showSlotAt(
                        increaseType,
                        2,
                        securityType,
                        2,
                        result4.kind,
                        result4.level,
                        result4.owner
                    )
                    inflateNativeAd(activity, container, result4)
                }
            } else {
                loaded = true
                AdDispatcher.showSlotAt(
                    increaseType, 2, securityType, 1,
                    result.kind, result.level, result.owner
                )
                inflateNativeAd(activity, container, result)
            }
        }
    }

    /**
     * Mirrors the two gates of showBanner; with no config both comparisons are false, so it
     * returns true.
     */
    override fun isReady() : Boolean{
        val config =
            Router.getInstance().build("/launcher/clean_adcfg").navigation() as? ConfigSource2
        if (config?.isActive == true){
            return false
        }
        if (config?.hasEntry("result_page_native_ad_show") == true){
            return false
        }
        return true
    }

    override fun showBannerWithOptions(
        activity: Activity?, container: ViewGroup?,
        options: CompletionCallback?
    ) {
        // Ignores activity and container and completes the callback straight away without loading
        // anything.
        options?.onComplete()
    }

    /**
     * Builds and attaches the native view for a loaded ad; the primary, fallback and late-loaded
     * results all pass through here.
     */
    private fun inflateNativeAd(
        activity: Activity?,
        container: ViewGroup?,
        adResult: ConfigSource5
    ) {
        // Unlike the fullscreen path, there is no listener to complete here, so only code "2" is
        // reported.
        if (activity?.isFinishing == true || activity?.isDestroyed == true) {
            AdDispatcher.showSlotWithError(increaseType, 2, securityType, "2")
            return
        }
        val config =
            Router.getInstance().build("/launcher/clean_adcfg").navigation() as? ConfigSource2
        // entryCount picks the style number, and a null config gives style 2; the same number is
        // passed to createRoundedBackground.
        val styleType = config?.entryCount ?: 2
        val style = NativeAdStyleProvider(styleType)
        style.ctaBackground = createRoundedBackground(styleType)
        val adType = when (increaseType) {
            "func_clean" -> AdFormat.CLEAN_NATIVE
            "func_boost" -> AdFormat.BOOST_NATIVE
            "func_wifi" -> AdFormat.WIFI_NATIVE
            "app_security" -> AdFormat.SECURITY_NATIVE
            else -> null
        }
        adType?.let { type ->
            val adView = ActivityRouter.getNativeManager().inflateNativeAd(
                activity,
                adResult,
                style,
                object : ActivityRequest {

                    override fun onPaid(
                        valueMicros: Long,
                        precisionType: Int,
                        currencyCode: String
                    ) {
                        EventLogger.getInstance(type).logEvent(
                            adResult.size,
                            adResult.label,
                            adResult.owner.name,
                            valueMicros,
                            precisionType,
                            currencyCode,
                            adResult.kind,
                            adResult.level
                        )
                    }

                    // Unlike the interstitial onShow, the native one also logs the ad's details
                    // through logMessage before reporting the show.
                    override fun onShow() {
                        EventLogger.getInstance(type)
                            .logMessage(
                                adResult.owner.name,
                                adResult.kind,
                                adResult.level,
                                adResult.author,
                                adResult.note,
                                adResult.code,
                                adResult.subtitle,
                                adResult.description
                            )
                        AdDispatcher.showSlotAtPos(
                            increaseType, 2, securityType,
                            adResult.kind, adResult.level, adResult.owner
                        )
                        // This timestamp feeds the hasEntry gate in showBanner and isReady.
                        AppSettings2.getInstance().setKeyedTimestamp("result_page_native_ad_show")
                    }

                    override fun onClick() {
                        EventLogger.getInstance(type)
                            .logOnce(
                                adResult.owner.name,
                                adResult.kind,
                                adResult.level,
                                adResult.author,
                                adResult.note,
                                adResult.code,
                                adResult.subtitle,
                                adResult.description
                            )
                        AdDispatcher.loadSlotAt(
                            increaseType, 2, securityType,
                            adResult.kind, adResult.level, adResult.owner
                        )
                    }

                    override fun onError(code: Int, errorMessage: String) {
                        AdDispatcher.showSlotWithError(
                            increaseType, 2, securityType,
                            "3_" + code + "_" + errorMessage
                        )
                    }

                    override fun onClose() {

                    }
                })

            // The view is attached only when both exist; removeAllViews first clears any earlier
            // ad, so repeated calls leave a single view.
            if (adView != null && container != null) {
                container.removeAllViews()
                container.addView(adView)
            }
        }

    }


    /**
     * Returns a new solid drawable filled with color_00895D, with a 6 dp corner radius converted
     * to pixels through the application context.
     */
    private fun createRoundedBackground(style: Int): Drawable {
        val drawable = GradientDrawable()
        val color: Int =
            ContextCompat.getColor(BaseApplication.getAppContext(), R.color.color_00895D)
        drawable.setColor(color)
        val radius = DensityUtils2.dpToPxF(BaseApplication.getAppContext(), 6f)
        drawable.cornerRadius = radius
        return drawable
    }
}
