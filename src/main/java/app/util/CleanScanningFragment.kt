/*
 * Starts a junk scan through BoostManager and, once it completes, fills the RecyclerView with the
 * found groups. If permissions are already held it plays the scan animation at once; otherwise it
 * plays it after the permission request is granted. The animation runs for three seconds, counts
 * the shown size up to the scanned total and shifts the root background colour. When it ends, the
 * total is passed to the host JunkCleanActivity to show the cleaning fragment. Views are looked up
 * through a per-fragment cache that onDestroyView empties.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.welrovan.cleanboost.R

import java.util.LinkedHashMap

/**
 * Fragment that scans for junk files and animates the total junk size found.
 */
class CleanScanningFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_clean_scanning
    }

    /**
     * Created in startScanAnimation and cancelled in onDetach.
     */
    private var animator: ValueAnimator? = null
    private val argbEvaluator = ArgbEvaluator()
    private var gradientBackground: GradientDrawable? = null

    private var totalSize: Long = 0
    /**
     * Holds the scanner returned by scan; the completion callback reads totalSize and groups from
     * it, using 0 and an empty array when it is null.
     */
    private var junkInfo: CacheScanner? = null

    private var adapter: JunkScanAdapter? = null

    override fun onViewReady() {
        junkInfo = BoostManager.getInstance().scan(true, object :
            BoostManager.ScanListener {
            override fun onScanComplete() {
                DebugLogger.debug("clean", "onScanJunkComplete")
                // UI work is posted to the main thread, and it is dropped if the list view, the
                // context or the fragment's readiness is gone by then.
                MainExecutor.runOnMain {
                    if (findCachedView(R.id.mRvContent) == null
                        || attachedContext == null) {
                        return@runOnMain
                    }
                    if (!LifecycleUtils.isFragmentReady(this@CleanScanningFragment)) {
                        return@runOnMain
                    }

                    totalSize = junkInfo?.totalSize ?: 0L

                    adapter = JunkScanAdapter(attachedContext!!, junkInfo?.groups ?: emptyArray())
                    (findCachedView(R.id.mRvContent) as RecyclerView).adapter = adapter

                    // Decides whether the animation starts now or only after
                    // onRequestPermissionsResult reports a grant.
                    if (PermissionHelper3.checkAllPermissions(activity as Context?)) {
                        DebugLogger.info(SIMPLE_CLASS_NAME, "checkHasSdCardPermission true")
                        startScanAnimation()
                    } else {
                        DebugLogger.info(SIMPLE_CLASS_NAME, "checkHasSdCardPermission false")
                        PermissionHelper3.requestPermissionsFromFragment(this@CleanScanningFragment)
                    }
                }
            }
        })
        (findCachedView(R.id.mTvDesc) as TextView).text = getString(R.string.scanning_junk_files)
    }

    private fun startScanAnimation() {
        DebugLogger.info(SIMPLE_CLASS_NAME, "total size = $totalSize")
        animator = ValueAnimator.ofFloat(0f, 1f)
        animator?.duration = ANIMATION_DURATION
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                DebugLogger.info(SIMPLE_CLASS_NAME, "onAnimationEnd")
                finishWithTotalSize()
            }

            override fun onAnimationCancel(animation: Animator) {
                DebugLogger.info(SIMPLE_CLASS_NAME, "onAnimationCancel")
            }
        })
        // Below 1 the shown size is the truncated share of the total, e.g. a total of 2000 at 0.25
        // shows 500; exactly 1 shows the full total.
        animator?.addUpdateListener { animation ->
            val currentValue = animation.animatedValue as Float
            if (currentValue < 1.0f) {
                updateJunkSizeText((totalSize * currentValue).toLong())
            } else if (currentValue == 1.0f) {
                updateJunkSizeText(totalSize)
            }

            updateGradient(currentValue)
        }
        animator?.start()
    }

    /**
     * Builds a new drawable on every frame: the top colour moves from color_2697FA at 0 to
     * color_00C3CB at 1, and the bottom stays white.
     */
    private fun updateGradient(fraction: Float) {
        val currentColor = argbEvaluator.evaluate(
            fraction,
            ContextCompat.getColor(attachedContext!!, R.color.color_2697FA),
            ContextCompat.getColor(attachedContext!!, R.color.color_00C3CB)
        )
        gradientBackground = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(currentColor as Int, ContextCompat.getColor(attachedContext!!, R.color.white))
        )
        gradientBackground?.setGradientType(GradientDrawable.LINEAR_GRADIENT)
        (findCachedView(R.id.mLlRoot) as LinearLayoutCompat?)?.background = gradientBackground
    }

    /**
     * Expects the formatter to return a number and a unit separated by a space. A comma is turned
     * into a dot before parsing, so "1,5" reads as 1.5. A parse or index failure is caught and
     * printed, which leaves the previous text in place.
     */
    private fun updateJunkSizeText(fileSize: Long) {
        try {
            val unitChange = SizeFormatter.unitChange(fileSize, true).split(" ")
            val sizeF = unitChange[0].replace(",", ".").toFloat()
            // Values under 100 keep the formatted text; larger ones drop the fraction, so "123.4"
            // shows as "123".
            if (sizeF < 100) {
                (findCachedView(R.id.mTvJunkSize) as TextView?)?.text = unitChange[0]
            } else {
                (findCachedView(R.id.mTvJunkSize) as TextView?)?.text = sizeF.toInt().toString()
            }
            (findCachedView(R.id.mTvJunkUnit) as TextView?)?.text = unitChange[1]
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun finishWithTotalSize() {
        val activity = attachedActivity
        // Navigation happens only when the host is a JunkCleanActivity; with any other host
        // nothing follows the animation.
        if (activity is JunkCleanActivity) {
            activity.showFragment(CleaningFragment.getClassName(), totalSize)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Nothing is done when there is no activity or it is finishing.
        val activity = attachedActivity ?: return
        if (activity.isFinishing) {
            return
        }
        if (requestCode == PermissionHelper3.PERMISSION_REQUEST_CODE) {
            // Only the first grant result is checked, and an empty result counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DebugLogger.info(SIMPLE_CLASS_NAME, "onRequestPermissionsResult PERMISSION_GRANTED")
                startScanAnimation()
            }
            else {
                DebugLogger.info(SIMPLE_CLASS_NAME, "onRequestPermissionsResult PERMISSION_DENIED")
                // A false result from shouldShowRationale makes the dialog's setting action open
                // the app details page; a true result makes it request the permissions again.
                if (!PermissionHelper3.shouldShowRationale(
                        this.activity as Activity?)) {
                    showPermissionRejectionDialog(true)
                } else {
                    showPermissionRejectionDialog(false)
                }
            }
        }
    }

    /**
     * Each denial shows a new dialog. Choosing cancel finishes the activity, and the settings
     * route opens this package's details screen and then finishes the activity as well.
     */
    private fun showPermissionRejectionDialog(showGo2Settings: Boolean) {
        val dialog = PermissionRejectDialog.newInstance()
        dialog.show(attachedActivity!!.supportFragmentManager, "PermissionRejectionTipDialog")
        dialog.setSettingListener {
            if (showGo2Settings) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", attachedActivity?.packageName, null)
                attachedActivity?.startActivity(intent)
                attachedActivity?.finish()
            } else {
                PermissionHelper3.requestPermissions(activity as Activity?)
            }
        }

        dialog.setCancelListener {
            attachedActivity?.finish()
        }
    }

    override fun onDetach() {
        super.onDetach()
        animator?.cancel()
    }

    companion object {
        private val SIMPLE_CLASS_NAME = CleanScanningFragment::class.java.simpleName
        private val CLASS_NAME = CleanScanningFragment::class.java.name
        /**
         * Three seconds, in milliseconds.
         */
        private val ANIMATION_DURATION = ((3 * 1000).toLong())

        fun getTag(): String {
            return CLASS_NAME
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache stops views from a destroyed hierarchy from being returned after the
        // view is recreated.
        clearViewCache()
    }

    @JvmField
    val viewCache4: MutableMap<Int, View> = LinkedHashMap()

    /**
     * A cache hit returns at once. Otherwise the view is searched in the fragment's root view and
     * cached only when found. The method returns null while no root view exists.
     */
    override fun findCachedView(id: Int): View? {
        var view: View? = viewCache4[id]
        if (view != null) {
            return view
        }

        view = getView()
        if (view == null) {
            return null
        }

        view = view.findViewById(id)
        if (view != null) {
            viewCache4[id] = view
        }

        return view
    }

    override fun clearViewCache() {
        viewCache4.clear()
    }
}
