/*
 * Runs a two-stage cleaning animation. A looping pre-clean Lottie clip plays while a background
 * task gathers running apps, and on the clip's first repeat the fragment swaps in a single-play
 * post-clean clip. When that clip starts, the gathered app icons are shown one by one on a
 * main-thread handler. When it ends, the clean time and storage use are recorded and the host
 * activity is told the clean is over. runningApps is written by the background task and read by
 * the listeners and the icon runnable, and onDestroyView stops both the clip and the icon
 * stepping.
 */
package app.util

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.welrovan.cleanboost.R
import com.sys.launcher.utils.ThreadManager
import com.king.launcher.LauncherApplication
import java.util.ArrayList

class CleaningFragment : BaseFragment() {
    @Volatile
    private var runningApps: ArrayList<AdInfo>? = ArrayList()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Index of the next icon to show. It is never reset, so a second scroll resumes after the last
     * icon shown.
     */
    private var currentIndex = 0

    private var cleanFileSize: Long = 0
    /**
     * The default of 3 is also used when the argument is absent.
     */
    private var pageSource: Int = 3

    companion object {
        private val TAG: String = CleaningFragment::class.java.simpleName

        private val CLASS_NAME: String = CleaningFragment::class.java.name

        /**
         * Returns the fully qualified name, while TAG holds only the simple name used for logging.
         */
        fun getClassName(): String {
            return CLASS_NAME
        }
    }

    private fun loadRunningApps() {
        // The result can land before or after the pre-clip's first repeat, and that repeat only
        // sees whatever list is present at that moment.
        ThreadManager.post(6, object : Runnable {
            override fun run() {
                runningApps = RunningAppsHelper.getRunningApps(
                    LauncherApplication.getAppContext(),
                    true
                ) as ArrayList<AdInfo>?
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_clean_cleaning

    override fun onViewReady() {
        loadRunningApps()
        // A missing argument falls back to 0 bytes.
        cleanFileSize = arguments?.getLong("clean_file_size", 0) ?: 0
        pageSource = arguments?.getInt("key_page_source") ?: 3

        view?.findViewById<TextView>(R.id.mTvJunkSize)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.mTvJunkUnit)?.visibility = View.GONE
        val sizeStr = SizeFormatter.unitChange(cleanFileSize, true)
        // A result such as "12.5 MB" splits into value and unit. With no space in it, both views
        // keep their layout text.
        val array = sizeStr.split(" ")
        if (array.size > 1) {
            view?.findViewById<TextView>(R.id.mTvJunkSize)?.text = array[0]
            view?.findViewById<TextView>(R.id.mTvJunkUnit)?.text = array[1]
        }
        playFirstAnimation()
    }

    private fun playFirstAnimation() {
        AppLog2.i(TAG, "show first onAnimation")
        requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning).setAnimation("lottie/junk_clean/pre/data.json")

        requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning)
            .setImageAssetsFolder("lottie/junk_clean/pre/images")
        // With infinite repeat, the end of the first full pass fires onAnimationRepeat, which is
        // the only trigger that moves on to the post clip.
        requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning).repeatCount =
            LottieDrawable.INFINITE
        requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning)
            .addAnimatorListener(firstAnimListener)
        // The lambda looks the view up again with safe calls, so it does nothing if the view is
        // gone after the 200 ms delay.
        requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning)
            .postDelayed({ view?.findViewById<LottieAnimationView>(R.id.mLavCleaning)?.playAnimation() }, 200)
    }

    fun playPostAnimation() {
        view?.findViewById<TextView>(R.id.mTvJunkSize)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.mTvJunkUnit)?.visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning)
            .setAnimation("lottie/junk_clean/post/data.json")
        requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning)
            .setImageAssetsFolder("lottie/junk_clean/post/images")
        requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning).repeatCount =
            0
        requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning)
            .addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    startLogoScroll()
                }

                override fun onAnimationEnd(animation: Animator) {
                    AppLog2.i(TAG, "second onAnimationEnd")
                    CleanupTimestamps.getInstance().lastCleanTime = System.currentTimeMillis()
                    UsedSizeManager.getInstance().updateStorageUsed()
                    PrefsStore7.instance.saveLong(
                        "key_last_clean_boost_time",
                        System.currentTimeMillis()
                    )
                    (getHostActivity() as? JunkCleanActivity)?.apply {
                        if (this.isAlive())
                            // A live host gets onClearOver(true); otherwise the activity is simply
                            // finished.
                            this.onClearOver(true)
                        else finish()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning).playAnimation()

    }

    // Shows the icon of each running app in turn.
    private val logoRunnable = object : Runnable {
        override fun run() {
            // Example: with 3 apps, icons change at 0, 360 and 720 ms. The run at 1080 ms sees
            // index 3, does not repost, and the last icon stays.
            if (currentIndex < runningApps!!.size) {
                val item = runningApps!![currentIndex]

                requireView().findViewById<ImageView>(R.id.mIvRunningAppLogo)
                    .setImageDrawable(item.icon)

                currentIndex++
                handler.postDelayed(this, 360)
            }
        }
    }

    // After one loop of the pre-clean animation, switches to the post-clean animation.
    private val firstAnimListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
            AppLog2.i(
                TAG,
                "first onAnimationEnd mRunningAppList =" + if (runningApps == null) null else runningApps!!.size
            )
            // Only a non-empty list cancels the looping clip and drops all its listeners. With an
            // empty list, playPostAnimation replaces the clip without a cancel.
            if (runningApps != null && runningApps!!.size > 0) {
                requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning).cancelAnimation()
                requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning)
                    .removeAllAnimatorListeners()
            }

            // On the empty-list path removeAllAnimatorListeners was skipped, so this detaches the
            // listener from the clip that playPostAnimation sets up. On the other path the
            // listener is already gone.
            requireView().findViewById<LottieAnimationView>(R.id.mLavCleaning)
                .removeAnimatorListener(this)
            playPostAnimation()
        }
    }

    private fun startLogoScroll() {
        requireView().findViewById<ImageView>(R.id.mIvRunningAppLogo).visibility =
            View.VISIBLE
        // A zero delay still goes through the main looper queue, so the first icon appears on a
        // later main-thread pass.
        handler.postDelayed(logoRunnable, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (view?.findViewById<LottieAnimationView>(R.id.mLavCleaning)?.isAnimating() == true) {
            view?.findViewById<LottieAnimationView>(R.id.mLavCleaning)?.cancelAnimation()
            view?.findViewById<LottieAnimationView>(R.id.mLavCleaning)
                ?.removeAllAnimatorListeners()
        }
        // Drops any pending icon step, which would otherwise call requireView after the view is
        // destroyed.
        handler.removeCallbacks(logoRunnable)
    }
}
