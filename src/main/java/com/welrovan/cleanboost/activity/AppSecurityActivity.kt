/*
 * Shows an app security scan screen that either scans installed packages with ScanEngine or plays
 * a timed animation over the package list, then opens AppSecurityResultActivity. initViews reads
 * the scan duration from CloudConfigManager, picks the mode and requests ad slots. prepareScan
 * chooses between a real and a simulated pass by comparing the current package list with the JSON
 * list saved after the last finished real scan. Both paths end in showResults, which launches the
 * result screen and finishes this activity; the real path first waits in goToResult so the screen
 * stays up for at least scanDuration milliseconds. onStop cancels the scanner and both animations
 * and finishes the activity, so leaving the screen ends any scan.
 */
package com.welrovan.cleanboost.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ActivityRouter
import app.util.AdDispatcher
import app.util.AdPlacement
import app.util.AppSettings2
import app.util.AppUtils2
import app.util.CloudConfigManager
import app.util.ConfigSource2
import app.util.DebugLogger
import app.util.InstalledAppsLoader
import app.util.MainHandler
import app.util.PrefsStore7
import app.util.Router
import app.util.ScanCallback
import app.util.ScanEngine
import app.util.ScanRegion
import app.util.ScanResult
import app.util.SlotController
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.welrovan.cleanboost.BaseActivity
import com.welrovan.cleanboost.R

class AppSecurityActivity : BaseActivity(), View.OnClickListener {
    private val logTag = "AppSecurityActivity-----"
    private var processAnimation: LottieAnimationView? = null
    private var packageNameView: TextView? = null
    private var scanningAnimation: LottieAnimationView? = null
    private var scanner: ScanEngine? = null
    /**
     * Read from the key_page_source extra in checkIntent, with 2 as the default; it is passed on
     * to both result screens and mapped to an ad page type in loadAdConfig.
     */
    private var pageSource = 2
    private var fakeScanAnimator: ValueAnimator? = null
    /**
     * Set in onAnimationCancel so that onAnimationEnd, which ValueAnimator also calls after a
     * cancel, does not open the result screen.
     */
    private var fakeScanCanceled = false
    /**
     * Minimum time in milliseconds the scan screen stays up, and the length of the simulated scan;
     * initViews replaces it with the cloud value app_security_scan_duration and keeps 6000 as the
     * fallback.
     */
    private var scanDuration = 6000;
    private val gson = Gson()
    private var isOpenFirstResultPage = true

    override fun checkIntent(intent: Intent) {
        super.checkIntent(intent)
        pageSource = intent.getIntExtra("key_page_source", 2)
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_app_security
    }

    override fun initViews() {
        val title = findViewById<TextView>(R.id.tv_title)
        val back = findViewById<ImageView>(R.id.iv_back)
        processAnimation = findViewById<LottieAnimationView>(R.id.lottie_security_process)
        packageNameView = findViewById<TextView>(R.id.tv_security_package_name)
        scanningAnimation = findViewById<LottieAnimationView>(R.id.lottie_security_scanning)
        title.setText(R.string.app_security)
        title.visibility = View.VISIBLE
        back.setOnClickListener(this)
        // Read before chooseScanMode because startFakeScan and goToResult both depend on
        // scanDuration.
        scanDuration =
            CloudConfigManager.getInstance().getInt("app_security_scan_duration", scanDuration)
        chooseScanMode()
        loadAdConfig()
    }

    private fun chooseScanMode() {
        if (CloudConfigManager.getInstance().getBoolean("easy_app_security_scan_state", true)) {
            // 使用SDK进行真实App安全扫描
            DebugLogger.debug(logTag, "easy_app_security_scan_state 云控为true，开启使用sdkApp安全扫描")
            prepareScan()
        } else {
            //虚拟App安全扫描
            DebugLogger.debug(logTag, "easy_app_security_scan_state 云控为false，执行虚拟App安全扫描")
            startFakeScan()
        }
    }

    private fun prepareScan() {
        val packageNameList: List<String>
        // The cloud flag app_security_scanning_from_gp picks the source list: true takes
        // getUserPackageNames, false takes getNonStorePackages; the chosen list is the one cached
        // after a finished real scan.
        if (CloudConfigManager.getInstance().getBoolean("app_security_scanning_from_gp", true)) {
            //根据云控配置（app_security_scanning_from_gp），决定是否只扫描来自Google Play商店安装的应用
            DebugLogger.debug(logTag, "app_security_scanning_from_gp 云控为true，扫描来自Google Play商店安装的应用")
            packageNameList = InstalledAppsLoader.INSTANCE.getUserPackageNames(this)
        } else {
            DebugLogger.debug(logTag, "app_security_scanning_from_gp 云控为false，不扫描来自Google Play商店安装的应用")
            packageNameList = InstalledAppsLoader.INSTANCE.getNonStorePackages(this)
        }

        val cachedPkgListJson: String =
            PrefsStore7.INSTANCE.getString("security_scanning_pkg_name_list", "")
        // The stored list is written only in onScanFinished, so an empty value means no real scan
        // has finished yet and a real scan runs; otherwise compareCachedPackages decides.
        if (TextUtils.isEmpty(cachedPkgListJson)) {
            // 首次扫描（需要真实扫描）
            createScanner()
            startScan(packageNameList)
        } else {
            compareCachedPackages(cachedPkgListJson, packageNameList)
        }
    }

    /**
     * Builds a fresh ScanEngine for the INTL region with both timeouts set to 30000; it must run
     * before startScan, which does nothing while scanner is null.
     */
    private fun createScanner() {
        //使用扫描引擎
        val engineBuilder: ScanEngine.Builder = ScanEngine.Builder(this)
        scanner = engineBuilder
            .setRegion(ScanRegion.INTL)
            .setTimeout(30000)
            .setReadTimeout(30000)
            .build()
    }

    private fun loadAdConfig() {
        // 将页面来源映射为广告页面类型
        val adPage = when (pageSource) {
            2 -> 1
            3 -> 3
            4 -> 2
            5 -> 7
            9 -> 8
            10 -> 11
            else -> 0
        }

        // If the router returns null or an object of another type, the as? cast yields null and ad
        // preloading is skipped.
        val configSource: ConfigSource2? = Router.getInstance().build("/launcher/clean_adcfg").navigation()  as? ConfigSource2
        if (configSource != null) {
            //加载广告位配置
            val adPlacement = configSource.secondaryValue as AdPlacement
            ActivityRouter.getInstance().preload(this, adPlacement)
        }

        AdDispatcher.showSlot("app_security", 2, adPage)

        AdDispatcher.showSlot("app_security", 1, adPage)

        SlotController.show(false, adPage)
    }

    private fun startScan(packageNameList: List<String>) {
        DebugLogger.debug(logTag, "开始真实App安全扫描")

        // Start time of the real scan; goToResult subtracts it to pad the time on screen up to
        // scanDuration.
        val scanningTime = System.currentTimeMillis()
        scanner?.startScan(packageNameList, object : ScanCallback {
            override fun onScanStarted() {
                DebugLogger.debug(logTag, "onScanStarted")
            }

            override fun onScanProgress(
                currentCount: Int,
                totalPkgCount: Int,
                result: ScanResult?
            ) {
                DebugLogger.debug(
                    logTag,
                    "onScanProgress currentCount $currentCount $totalPkgCount ${result?.getPackageName()}"
                )
                // Progress is the fraction of packages done; for example, 3 of 12 gives 0.25.
                processAnimation?.progress = (currentCount * 1f) / (totalPkgCount * 1f)
                // With ten or fewer packages, each name is posted with a delay of currentCount *
                // 500 ms, so count 4 shows after 2000 ms; the delayed block rechecks isDestroyed
                // because it can run after the activity is gone.
                if (totalPkgCount <= 10) {
                    packageNameView?.postDelayed({
                        if (result != null && !isDestroyed) {
                            packageNameView?.setText(result.getPackageName())
                        }
                    }, currentCount * 500L)
                } else {
                    if (result != null && !isDestroyed) {
                        packageNameView?.setText(result.getPackageName())
                    }
                }
            }

            override fun onScanError(errorCode: Int, message: String) {
                DebugLogger.debug(logTag, "onScanError")
                var errorMsg = ""
                // The code only becomes a log message; every error still goes on to goToResult
                // with null results.
                when (errorCode) {
                    1 -> errorMsg = "Error $errorCode: HOST_NOT_DEFINED"
                    2 -> errorMsg = "Error  $errorCode: INVALID_INPUT, no samples to scan"
                    3 -> errorMsg =
                        "Error $errorCode: SERVER_NOT_AVAILABLE, please check the key in AndroidManifest.xml"

                    4 -> errorMsg = "Error $errorCode: JSON_EXCEPTION"
                    5 -> errorMsg = "Error $errorCode: IO_EXCEPTION"
                    6 -> errorMsg = "Error $errorCode: NO_NETWORK"
                    7 -> errorMsg = "Error $errorCode: SOCKET_TIMEOUT_EXCEPTION"
                    8 -> errorMsg =
                        "Error $errorCode: INVALID_KEY, please check the key in AndroidManifest.xml"

                    9 -> errorMsg = "Error $errorCode: UNSTABLE_NETWORT"
                    11 -> errorMsg = "Error $errorCode: INVALID_SIGNATURE"
                    else -> errorMsg = "Error $errorCode $message"
                }
                DebugLogger.debug(logTag, "scanning error $errorMsg")
                goToResult(scanningTime, null)
            }

            override fun onScanCanceled() {
                DebugLogger.debug(logTag, "onScanCanceled")
            }

            override fun onScanFinished(scanResults: List<ScanResult>) {
                DebugLogger.debug(logTag, "onScanFinished")
                // The package list is cached only on success, so compareCachedPackages later
                // compares against the last completed real scan.
                PrefsStore7.INSTANCE.saveString("security_scanning_pkg_name_list", gson.toJson(packageNameList))
                // as? yields null when the engine's List is not an ArrayList, and goToResult then
                // takes the same path as an error.
                goToResult(scanningTime, scanResults as? ArrayList<ScanResult>)
            }
        }, false)
    }

    private fun goToResult(scanningTime: Long, scanResults: ArrayList<ScanResult>?) {
        val curTime = System.currentTimeMillis()
        val difTime: Long = (curTime - scanningTime).toLong()
        DebugLogger.debug(
            logTag,
            "goToResult mScanDuration - scanningTime = " + (scanDuration - difTime)
        )
        // Pads the remaining time; with scanDuration 6000, a scan that took 2500 ms waits 3500 ms
        // more, and one that took over 6000 ms continues at once.
        val delayTime = if (difTime > scanDuration) 0L else scanDuration - difTime
        MainHandler.postDelayed({
            if (!isDestroyed) {
                // Null results come from an error or a non-ArrayList result, where progress may
                // not have reached the end, so the bar is filled before leaving.
                if (scanResults == null) {
                    processAnimation?.progress = 1f
                }
                showResults(scanResults)
            }
        }, delayTime)
    }

    private fun compareCachedPackages(cachedPkgListJson: String, packageNameList: List<String>) {
        // The TypeToken subclass keeps the List<String> element type that Gson needs to parse a
        // generic list.
        val type = PackageListToken().type
        val cachedPackages: List<String>? =
            gson.fromJson<List<String>>(cachedPkgListJson, type)
        // Gson returns null for JSON such as null; a real scan then runs as it does on a first
        // launch.
        if (cachedPackages == null) {
            createScanner()
            startScan(packageNameList)
        } else if (cachedPackages == packageNameList) {
            startFakeScan()
        } else {
            // Only packages added since the cached scan force a real scan; a list that merely lost
            // packages or changed order, e.g. cached [a, b, c] and current [c, a], runs the
            // simulated scan.
            var hasNewPkg = false
            for (p in packageNameList) {
                if (!cachedPackages.contains(p)) {
                    hasNewPkg = true
                    break
                }
            }

            if (hasNewPkg) {
                createScanner()
                startScan(packageNameList)
            } else {
                startFakeScan()
            }
        }
    }

    /**
     * 开始虚拟扫描App安全，在扫描时长内遍历应用列表
     */
    private fun startFakeScan() {
        DebugLogger.debug(logTag, "开始模拟App安全扫描")
        // Always walks getUserPackageNames, whatever app_security_scanning_from_gp says.
        val packageNameList: List<String> = InstalledAppsLoader.INSTANCE.getUserPackageNames(this)
        // Indices count from 0 to size - 1 over scanDuration; each update shows that package and
        // sets progress to (index + 1) / size, e.g. index 4 of 10 gives 0.5.
        fakeScanAnimator = ValueAnimator.ofInt(0, packageNameList.size - 1)
        fakeScanAnimator?.setDuration(scanDuration.toLong())
        fakeScanAnimator?.addUpdateListener { animation ->
            val indexStr: Int = animation.animatedValue as Int
            // getOrNull and the empty check skip any update whose index has no non-empty name.
            val packageName = packageNameList.getOrNull(indexStr)
            if (!TextUtils.isEmpty(packageName)) {
                packageNameView?.text = packageName
                processAnimation?.progress = (indexStr + 1f) / packageNameList.size
            }
        }
        fakeScanAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                DebugLogger.debug(logTag, "fake scan onAnimationEnd")
                if (fakeScanCanceled) {
                    return
                }
                // The simulated result comes from the list stored under security_danger_app_list;
                // a missing or empty entry leaves dangerPackages empty, and no results are shown.
                val dangerPkgListJson: String =
                    PrefsStore7.INSTANCE.getString("security_danger_app_list", "")
                var dangerPackages : List<String> = ArrayList<String>()
                if(!TextUtils.isEmpty(dangerPkgListJson)){
                    dangerPackages = gson.fromJson<List<String>>(PrefsStore7.INSTANCE.getString("security_danger_app_list", ""), DangerListToken().type)
                }

                if (!dangerPackages.isEmpty()) {
                    val fakeScanResults = arrayListOf<ScanResult>()
                    for (packageName in dangerPackages) {
                        // Only packages that AppUtils2.isAppEnabled accepts are reported, each as
                        // a ScanResult with score 9; if none pass, showResults gets an empty list
                        // rather than null.
                        if (AppUtils2.isAppEnabled(packageName)) {
                            val result = ScanResult(packageName)
                            result.setScore(9)
                            fakeScanResults.add(result)
                        }
                    }
                    showResults(fakeScanResults)
                } else {
                    showResults(null)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                DebugLogger.debug(logTag, "fake scan onAnimationCancel")
                fakeScanCanceled = true
            }
        })
        fakeScanAnimator?.start()
    }

    private fun showResults(scanResults: ArrayList<ScanResult>?) {
        isOpenFirstResultPage = false
        // The launch depends on isAlive, but finish runs either way, so this screen always closes
        // once results are ready.
        if (isAlive) {
            AppSecurityResultActivity.Companion.start(this, pageSource, scanResults)
        }
        finish()
    }

    /**
     * Opens ResultPageActivity for app_security with the page source and fixed flags; it is used
     * when the user leaves through the back icon or a back press.
     */
    private fun openGenericResultPage() {
        ResultPageActivity.launch(
            this,
            "app_security",
            pageSource,
            true,
            false,
            false,
            false,
            true
        )
    }

    /**
     * Stopping cancels whichever scan is running and finishes the activity, so a scan never
     * resumes after the user returns; cancelling the animator sets fakeScanCanceled, which keeps
     * onAnimationEnd from opening results.
     */
    override fun onStop() {
        super.onStop()
        scanner?.cancelScan()
        fakeScanAnimator?.cancel()
        scanningAnimation?.cancelAnimation()
        processAnimation?.cancelAnimation()
        if (!wasFinished()) {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                openGenericResultPage()
                finish()
            }
        }
    }

    /**
     * Opens the generic result page before the default back handling finishes this activity.
     */
    override fun onBackPressed() {
        openGenericResultPage()
        super.onBackPressed()
    }

    override fun isRedirectRequired(): Boolean {
        return !AppSettings2.getInstance().isRecentlyStored()
    }

    companion object {
        /**
         * Puts the page source under key_page_source, which checkIntent reads back; a null context
         * starts nothing.
         */
        fun launch(context: Context?, pageSource: Int) {
            val intent = Intent(context, AppSecurityActivity::class.java)
            intent.putExtra("key_page_source", pageSource)
            context?.startActivity(intent)
        }
    }

}
