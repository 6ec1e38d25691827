/*
 * Plays a boost animation over a host view group while cycling through icons of a list of apps,
 * then records the clean and notifies a callback. All the work starts in the constructor: init
 * picks a total cycle time from the list size, inflates the layout into rootView, and starts the
 * Lottie animation and a Timer that swaps icons on the UI thread. Nothing starts unless funcType
 * is "func_boost". When the last icon is shown, or the list is empty, finishBoost stops both,
 * updates memory stats, stores the clean time and calls onClearOver.
 */
package app.util

import android.animation.Animator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.welrovan.cleanboost.R
import java.util.Timer
import java.util.TimerTask

class ProcessAnimPresenter(
    val activity: Activity,
    private val rootView: ViewGroup,
    private val funcType: String,
    private val mode: Int,
    private var appsList: List<AppInfo2>,
    val finishListener: ProcessCallback?,
    private val appListProvider: ItemListCallback
) {

    // UI Variables
    private lateinit var view: View
    private lateinit var lottieView: LottieAnimationView
    private lateinit var tvAppNum: TextView
    private lateinit var tvApps: TextView
    private lateinit var tvTip: TextView
    private lateinit var ivAppIcon: ImageView

    // Logic Variables
    private var hasEndListener = false
    /**
     * Total time spread across all icon swaps, not the time per icon.
     */
    private var intervalMs = 5000L
    private var timer: Timer? = null

    init {
        // Example: 3 apps give 3000 ms; 5 or more keep 5000 ms; 0 or 1 give 2000 ms.
        if (appsList.size in 2..4) intervalMs = appsList.size * 1000L
        if (appsList.size < 2) intervalMs = 2000
        initViews()
        startAnimation()
    }

    private fun initViews() {
        view = LayoutInflater.from(activity).inflate(R.layout.view_process_3, rootView)
        lottieView = view.findViewById(R.id.lottieView)
        ivAppIcon = view.findViewById(R.id.iv_icon)
        tvAppNum = view.findViewById(R.id.tv_app_num)
        tvApps = view.findViewById(R.id.tv_apps)
        tvTip = view.findViewById(R.id.tv_tip)

        // Stretches the animation to fill the parent, less 60dp on each side; the cast needs
        // lottieView to sit in a ConstraintLayout.
        if (funcType == "func_boost") {
            tvTip.text = activity.resources.getText(R.string.optimizing)
            val params = lottieView.layoutParams as ConstraintLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.setMarginStart(DensityUtils.dpToPx(60f))
            params.setMarginEnd(DensityUtils.dpToPx(60f))
            lottieView.layoutParams = params
        }

        if (hasEndListener) {
            lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    finishListener?.onClearOver(true)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    private fun startAnimation() {
        if (funcType == "func_boost") {
            rootView.setBackgroundResource(R.drawable.drawable_fun_booster_bg)
            val lottieDir = "lottie/booster/post"
            lottieView.imageAssetsFolder = "$lottieDir/images"
            lottieView.setAnimation("$lottieDir/data.json")
            lottieView.playAnimation()
            startAppIconCycle()
        }
    }

    private fun startAppIconCycle() {
        if (appsList.isEmpty()) {
            finishBoost()
            return
        }
        appListProvider.onLoad(activity, appsList)
        val clearAppList = appListProvider.filterItems(20, appsList)

        ivAppIcon.visibility = View.VISIBLE
        // Element 0 is read directly, so the filtered list must not be empty.
        ivAppIcon.setImageDrawable(clearAppList[0].icon)
        // Integer split of the cycle time, e.g. 3000 ms over 3 icons gives a 1000 ms period.
        val duration = intervalMs / clearAppList.size
        var index = 0

        timer = Timer()
        // The first run fires at once and shows index 0 again, then each period advances one icon;
        // with 3 icons at 1000 ms, finishBoost runs at about 2000 ms.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so view changes are posted to the main
                // thread.
                activity.runOnUiThread {
                    if (index < clearAppList.size) {
                        ivAppIcon.setImageDrawable(clearAppList[index].icon)
                        index++
                    }
                    if (index == clearAppList.size) {
                        timer?.cancel()
                        if (lottieView.isAnimating) {
                            lottieView.cancelAnimation()
                        }
                        finishBoost()
                    }
                }
            }
        }, 0, duration)
    }

    private fun finishBoost() {
        // Stops here when the activity is gone, leaving the timer and animation untouched.
        if (LifecycleUtils.isActivityDead(activity)) return

        // Listeners are removed before cancelling so the cancel cannot fire end callbacks that
        // would report completion a second time.
        lottieView.removeAllAnimatorListeners()
        if (lottieView.isAnimating) lottieView.cancelAnimation()
        timer?.cancel()
        timer = null

        if (funcType == "func_boost") {
            UsedSizeManager.getInstance().updateMemoryUsed()
            PrefsStore7.INSTANCE.saveLong("key_last_clean_boost_time", System.currentTimeMillis())
            val usedSize = UsedSizeManager.getInstance()
            // Broadcasts the RAM figure that was just refreshed above.
            usedSize.broadcastCleanResult(activity.applicationContext, UsedSizeManager.getInstance().ramUsed.toInt())
        }

        finishListener?.onClearOver(true)
    }

    // Public API
    fun release() {
        // lottieView is lateinit, so this needs init to have run; it also empties and hides the
        // shared rootView.
        lottieView.cancelAnimation()
        lottieView.removeAllUpdateListeners()
        rootView.removeAllViews()
        rootView.visibility = View.GONE
    }
}
