/*
 * Runs a timed Wi-Fi scan screen. Once the views are bound, it starts a WifiScanner and a 4000 ms
 * ValueAnimator that drives two Lottie animations in lockstep. Without fine location permission it
 * asks first, and the permission callback starts the same scan. When the scanner reports
 * completion, finishWithResult opens ResultPageActivity with the page source read from the
 * launching Intent and closes this screen. The finish override is where each exit path in this
 * class releases the scanner and cancels the animator; initViews also maps the page source to an
 * ad slot number and reports it.
 */
package com.welrovan.cleanboost.activity

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ActivityRouter
import app.util.AdDispatcher
import app.util.AdPlacement
import app.util.AppSettings2
import app.util.ConfigSource2
import app.util.DebugLogger
import app.util.PermissionHelper
import app.util.Router
import app.util.SlotController
import com.welrovan.cleanboost.activity.WifiScanner
import com.airbnb.lottie.LottieAnimationView
import com.welrovan.cleanboost.BaseActivity
import com.welrovan.cleanboost.R

class WifiSecurityActivity : BaseActivity() {
    // 功能：WiFi安全扫描页面，处理WiFi扫描和扫描动画展示
    // 布局：activity_wifi_security.xml - WiFi安全检测布局
    // 布局特点：
    // - 顶部工具栏（标题 + 返回按钮）
    // - Lottie扫描动画（wifi_scan）
    // - 进度Lottie动画
    // - 进度提示文本
    // - 安全威力值文本
    // 导航/跳转：
    //   - 结果页面（扫描完成或返回时，页面存活则跳转到ResultPageActivity）
    //   - 扫描进行中可通过返回按钮退出
    companion object {
        /**
         * Log tag used only by the onScanFinish debug line; it is built from WifiScanner's class
         * name, not this activity's.
         */
        private val tag = WifiScanner::class.simpleName

        /**
         * 启动WiFi安全扫描页面
         * @param context 上下文，为null时不启动
         * @param source 页面来源标识
         */
        fun start(context: Context?, source: Int) {
            // A null context makes start a no-op, so no Intent is built and nothing is launched.
            if (context != null) {
                // 创建启动Intent
                val starter = Intent(context, WifiSecurityActivity::class.java)
                // 添加页面来源参数
                starter.putExtra("key_page_source", source)
                context.startActivity(starter)
            }
        }
    }

    // ========== 控件引用 ==========
    private var titleView: TextView? = null               // 标题文本（显示"WiFi安全"）
    private var backButton: ImageView? = null             // 返回按钮图标
    private var processTipView: TextView? = null          // 进度提示文本（交给扫描器显示扫描信息）
    private var securityPowerView: TextView? = null       // 安全威力值文本
    private var scanAnimation: LottieAnimationView? = null // 扫描动画视图（显示WiFi扫描Lottie动画）
    private var processAnimation: LottieAnimationView? = null // 进度动画视图（显示进度Lottie动画）
    private var scanner: WifiScanner? = null                  // WiFi扫描器
    private var progressAnimator: ValueAnimator? = null       // 进度动画值动画器（控制两个Lottie动画的进度）

    // ========== 页面参数 ==========
    private var pageSource = 3                                // 页面来源标识
    private var funcName = "func_wifi"                        // 功能名称（传给结果页面）

    // ========== 常量 ==========
    private val scanDuration = 4000L                          // 扫描时长（毫秒，固定值）
    private val imageAssetsPath = "lottie/wifi_scan/images"  // Lottie图片资源路径
    private val animationPath = "lottie/wifi_scan/data.json"  // Lottie动画数据文件路径

    /**
     * 获取布局资源ID
     * @return 返回布局文件ID R.layout.activity_wifi_security
     */
    override fun getLayoutId(): Int? = R.layout.activity_wifi_security

    /**
     * checkIntent方法
     * 功能：检查Intent并提取页面来源参数
     * 参数：intent - 启动Intent，包含页面来源信息
     * 说明：1. 调用父类checkIntent进行基础检查
     *       2. 有extras时读取key_page_source（默认3）作为页面来源
     */
    override fun checkIntent(intent: Intent) {
        super.checkIntent(intent)
        val extras = intent.extras
        if (extras != null) {
            // The fallback 3 matches the field's initial value, so an Intent without this extra
            // leaves the page source at 3 and maps to ad slot 3.
            this.pageSource = extras.getInt("key_page_source", 3)
        }
    }

    /**
     * initViews方法
     * 功能：初始化视图并检查定位权限，开始WiFi扫描，上报广告位
     * 说明：1. 设置标题可见并显示"WiFi安全"
     *       2. 设置返回按钮点击事件（onBackClicked）
     *       3. 检查定位权限，有权限则调用startScan()开始扫描，否则申请权限
     *       4. 按页面来源换算广告位，加载广告配置并上报广告位
     */
    override fun initViews() {
        this.titleView = findViewById<TextView?>(R.id.tv_title)
        this.backButton = findViewById<ImageView?>(R.id.iv_back)
        this.scanAnimation = findViewById<LottieAnimationView?>(R.id.lottieWifi)
        this.processTipView = findViewById<TextView?>(R.id.tv_process_tip)
        this.processAnimation = findViewById<LottieAnimationView?>(R.id.lottieWifiProcess)
        this.securityPowerView = findViewById<TextView?>(R.id.tv_security_power)
        titleView?.visibility = View.VISIBLE
        titleView?.setText(resources.getText(R.string.wifi_security))
        // The lambda forwards the clicked view to onBackClicked, which ignores it.
        backButton?.setOnClickListener(View.OnClickListener { v: View? -> onBackClicked(v) }) // 点击返回
        if (PermissionHelper.hasPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) { // 权限检查
            startScan() // 开始扫描
        } else {
            // The result arrives in onRequestPermissionsResult, which does not check the request
            // code 111 or the grant results.
            PermissionHelper.requestPermissions(
                this,
                111,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
        // 页面来源 -> 广告位
        val slotID: Int
        // Example: a page source of 4 maps to slot 2, the default 3 maps to slot 3, and any
        // unlisted value such as 7 falls through to slot 0.
        when (this.pageSource) {
            2 -> slotID = 1
            3 -> slotID = 3
            4 -> slotID = 2
            5 -> slotID = 7
            9 -> slotID = 8
            else -> slotID = 0
        }

        val builder = Router.getInstance().build("/launcher/clean_adcfg")
        // The safe cast yields null when the route does not resolve to a ConfigSource2, and then
        // the preload is skipped.
        val cfgService = builder.navigation() as? ConfigSource2
        if (cfgService != null) {
            // This cast is unchecked, so a secondary value that is not an AdPlacement throws
            // ClassCastException out of initViews.
            val config = cfgService.getSecondaryValue() as AdPlacement
            ActivityRouter.getInstance().preload(this, config)
        }

        // The same computed slot is reported twice under "func_wifi", first with 2 and then with 1
        // as the middle argument, and is then passed to SlotController.
        AdDispatcher.showSlot("func_wifi", 2, slotID)
        AdDispatcher.showSlot("func_wifi", 1, slotID)
        SlotController.show(true, slotID)
    }

    /**
     * startScan方法
     * 调用者：initViews()方法或权限回调（onRequestPermissionsResult）
     * 功能：开始WiFi扫描
     * 说明：1. 创建WifiScanner实例
     *       2. 调用setupScanAnimation()设置扫描动画并启动扫描
     *       3. 调用startProgressAnimation()开始进度动画
     */
    private fun startScan() {
        // A new scanner replaces the field on every call, so a scan started from initViews and
        // again from the permission callback leaves only the later scanner referenced.
        this.scanner = WifiScanner(this)
        setupScanAnimation()
        startProgressAnimation()
    }

    /**
     * startProgressAnimation方法
     * 调用者：startScan()方法内部调用
     * 功能：开始进度动画（0到1，持续scanDuration毫秒）
     * 说明：动画更新时同步更新扫描动画和进度动画的进度
     */
    private fun startProgressAnimation() {
        // With the default accelerate-decelerate interpolator, the value is 0.5 at 2000 ms, so
        // both Lottie views then sit at half their progress.
        progressAnimator = ValueAnimator.ofFloat(0f, 1f)
        progressAnimator?.setDuration(this.scanDuration)
        progressAnimator?.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val progress =
                animation.getAnimatedValue() as Float
            scanAnimation?.setProgress(progress)
            processAnimation?.setProgress(progress)
        })
        progressAnimator?.start()
    }

    /**
     * setupScanAnimation方法
     * 调用者：startScan()方法内部调用
     * 功能：设置扫描动画并启动扫描
     * 说明：1. 调用WifiScanner.prepare()准备扫描器
     *       2. 设置Lottie动画图片资源路径和数据文件
     *       3. 调用WifiScanner.start()启动扫描，传入扫描时长、进度提示文本和监听器
     *       4. 扫描完成后，结束扫描器并执行finishWithResult()
     */
    private fun setupScanAnimation() {
        // The scanner is prepared before the Lottie asset folder and animation file are set, and
        // it is started only after both are set.
        if (this.scanner != null) {
            this.scanner!!.prepare()
        }
        this.scanAnimation?.setImageAssetsFolder(this.imageAssetsPath)
        this.scanAnimation?.setAnimation(this.animationPath)
        if (this.scanner != null) {
            // The same 4000 ms value drives both the scanner and the progress animator; the
            // scanner gets baseContext rather than the activity itself.
            this.scanner!!.start(
                this.scanDuration,
                baseContext,
                this.processTipView,
                object : WifiScanner.ScanListener() {
                    /**
                     * WiFi扫描完成回调：记录日志，结束扫描并跳转结果页面
                     */
                    override fun onScanFinish() {
                        DebugLogger.debug(
                            WifiSecurityActivity.Companion.tag,
                            "onScanFinish--->"
                        )
                        // The null check covers a completion callback arriving after finish has
                        // already released the scanner and cleared the field.
                        if (this@WifiSecurityActivity.scanner != null) {
                            this@WifiSecurityActivity.scanner!!.finishScan()
                        }
                        this@WifiSecurityActivity.finishWithResult()
                    }
                })
        }
    }

    /**
     * finishWithResult方法
     * 调用者：扫描完成回调（onScanFinish）、返回按钮点击事件或系统返回键
     * 功能：页面存活时启动结果页面，然后关闭当前页面
     */
    private fun finishWithResult() {
        // The result page is opened only when isAlive() is true, but finish() below runs in every
        // case.
        if (isAlive()) {
            // 启动结果页面
            ResultPageActivity.Companion.launch(
                this,
                this.funcName,
                this.pageSource,
                true
            )
        }

        finish()
    }

    /**
     * finish方法
     * 功能：释放扫描器、取消进度动画后关闭页面
     * 说明：释放过程中的异常被捕获并打印，随后调用父类finish()
     */
    override fun finish() {
        // Each resource is nulled right after it is released, so repeated finish calls, such as
        // onBackClicked calling it twice, release each one only once.
        try {
            if (this.scanner != null) {
                this.scanner!!.release()
                this.scanner = null
            }
            if (this.progressAnimator != null) {
                this.progressAnimator!!.cancel()
                this.progressAnimator = null
            }
        } catch (ex: Exception) {
            // A failing release is printed rather than rethrown, so super.finish() still runs.
            ex.printStackTrace()
        }

        super.finish()
    }

    /**
     * onBackPressed方法
     * 功能：处理系统返回键，先执行finishWithResult()，再调用父类onBackPressed()
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // This already calls finish() through finishWithResult before the platform's own back
        // handling runs.
        this.finishWithResult()
        super.onBackPressed()
    }

    /**
     * onBackClicked方法
     * 功能：处理返回按钮点击事件，执行finishWithResult()后结束当前页面
     */
    private fun onBackClicked(v: View?) {
        // finishWithResult has already called finish(); this second call finds both fields null
        // and only repeats super.finish().
        this.finishWithResult()
        finish()
    }

    /**
     * onStop方法
     * 功能：页面进入后台时，若wasFinished()返回false则关闭页面
     */
    override fun onStop() {
        super.onStop()
        // This path calls finish() directly rather than finishWithResult, so no result page is
        // opened.
        if (!wasFinished()) {
            finish()
        }
    }

    /**
     * onRequestPermissionsResult方法
     * 功能：处理权限请求结果，无论权限是否授予都开始扫描
     * 参数：requestCode - 权限请求码（定位权限为111），permissions - 权限数组，
     *      grantResults - 授权结果数组
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The scan is started before delegating to super, for any request code.
        this.startScan()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The result is the negation of AppSettings2's isRecentlyStored flag.
     */
    override fun isRedirectRequired(): Boolean = !AppSettings2.getInstance().isRecentlyStored()
}
