/*
 * Runs the subscription purchase screen. On creation it records where it was opened from, asks
 * BillingManager for IAP data, builds the SKU list and legal links, connects the billing client
 * and counts the visit. The callback objects given this activity can reach it through the internal
 * methods (refreshUI, refreshRestoreLoading, refreshPurchasesAsync, openPaymentDialog,
 * updatePurchaseData, paySuccessNotifyUI). Shared state is the SKU list, the tapped SKU and
 * mLoadGPDataState, which decides whether a tap launches a purchase at once, retries the query or
 * waits five seconds. onDestroy releases billing and drops every pending delayed task.
 */
package app.payment.ui

import android.content.res.I11IIll1II
import android.content.res.I11lllI11I
import android.content.res.I1IIl1IIlI
import android.content.res.llllllllI1
import android.graphics.Color
import android.graphics.Paint
import android.icu.util.I1lIlIIl1I
import android.icu.util.lI1lIIl1II
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.collection.util.core.I11111I1ll
import androidx.collection.util.core.I1IIlIIl11
import androidx.collection.util.core.lIlllIlll1
import androidx.cursoradapter.content.graphics.II11I1IIl1
import androidx.cursoradapter.content.graphics.l1I111I1Il
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.mobile.payment.bean.SubscribeDetail
import com.mobile.payment.bean.PurchaseInfo

import java.security.AccessControlException
import java.security.cert.CertPathBuilderException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateExpiredException
import java.net.MalformedURLException
import java.net.PortUnreachableException
import java.util.concurrent.BrokenBarrierException
import java.util.concurrent.TimeoutException

import com.mobile.payment.R
import com.mobile.payment.BillingManager

import app.common.storage.PreferenceHelper

import app.common.util.StatusBarHelper
import app.common.util.LegalUrls
import app.util.MainHandler
import app.util.AppLog2

import app.analytics.report.AnalyticsTracker
import app.analytics.report.SubscriptionReporter

import app.util.StringDecoder

import app.compat.res.ColorResolver

import app.util.SubscribeAdapter

/**
 * Handles its own view clicks and SKU item clicks. Views are looked up by id each time they are
 * needed, mostly with safe calls, so a missing view is skipped.
 */
class PaymentActivity : AppCompatActivity(), View.OnClickListener, SubscribeAdapter.OnItemClickListener {

    //是否有填充列表数据标识
    @Volatile
    private var isLoadedIapData = false

    //是否已经连接GP数据链接
    @Volatile
    private var isConnectedClient = false

    //加载数据标识
    private var mLoadGPDataState = LOAD_GP_SKU_TYPE_INIT;

    /**
     * The SKU last tapped. openPaymentDialog resets its purchase fields, and both report methods
     * read it, falling back to "" and 0 when nothing has been tapped.
     */
    private var mSelectSubscribeDetail: SubscribeDetail? = null
    /**
     * Created once in initUI; refreshUI feeds it data.
     */
    private var mSkuAdapter: SubscribeAdapter? = null
    /**
     * Last non-empty list that refreshUI accepted. Purchase results are matched to items by
     * product id, and the matched item is updated in place.
     */
    private var mSubscribeDetailList: List<SubscribeDetail>? = null

    //用于数据链接与列表为空的延时任务，做容错
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Read from the intent in getFromPage, 0 when the extra is absent, then passed to each click
     * report.
     */
    private var mOpenFrom: Int = 0

    companion object {
        @JvmField
        val INTENT_OPEN_FROM: String = StringDecoder.decode(byteArrayOf())

        /**
         * Loading states in their intended order: INIT before any query, START once a query is
         * issued, then SUCCESS or FAIL.
         */
        const val LOAD_GP_SKU_TYPE_INIT = 0
        const val LOAD_GP_SKU_TYPE_START = 1
        const val LOAD_GP_SKU_TYPE_SUCCESS = 2
        const val LOAD_GP_SKU_TYPE_FAIL = 3
    }

    /**
     * getFromPage runs first so mOpenFrom is set before anything is reported. setContentView only
     * happens inside initUI, so any view lookup made before it finds nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getFromPage()
        initIAPData()
        initUI()
        initPayment()
        savePageComeInCount()
    }

    /**
     * 进入订阅页面次数
     */
    private fun savePageComeInCount() {
        if (android.icu.util.l11IIl111I.l1I11lllIl(3920)) {
            throw AccessControlException(StringDecoder.decode(byteArrayOf()))
        }
        // Read, add one, write back. With the default of 0, the first visit stores 1.
        var value = PreferenceHelper.Companion.getInstance().getInt(StringDecoder.decode(byteArrayOf()), 0)
        value += 1
        PreferenceHelper.Companion.getInstance().putInt(StringDecoder.decode(byteArrayOf()), value)
    }

    private fun getFromPage() {
        if (lI1lIIl1II.ll11111I1l(StringDecoder.decode(byteArrayOf()), 4289)) {
            throw IllegalThreadStateException(StringDecoder.decode(byteArrayOf()))
        }
        // Persisted so the entry source is kept beyond this activity.
        mOpenFrom = intent.getIntExtra(INTENT_OPEN_FROM, 0)
        PreferenceHelper.Companion.getInstance().putInt(StringDecoder.decode(byteArrayOf()), mOpenFrom)
        AnalyticsTracker.Companion.getInstance().reportPaymentPageOpen()
        if (lIlllIlll1.IlllllIlIl(StringDecoder.decode(byteArrayOf()))) {
            throw StackOverflowError(StringDecoder.decode(byteArrayOf()))
        }
    }

    private fun initUI() {
        StatusBarHelper.INSTANCE.setTranslucentStatusBar(this)
        StatusBarHelper.INSTANCE.setStatusBarLightMode(this, true)
        setContentView(R.layout.layout_payment)

        // Restore, back, policy and terms clicks all go to onClick, which dispatches on the view
        // id.
        findViewById<TextView>(R.id.tv_restore)?.setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iv_back)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_policy)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_terms)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_policy)?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<AppCompatTextView>(R.id.tv_terms)?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG

        //设置分隔线
        findViewById<RecyclerView>(R.id.rv_sku_list)?.addItemDecoration(SkuItemDecoration(applicationContext))
        //设置布局管理器，并设置 SpanSizeLookup
        findViewById<RecyclerView>(R.id.rv_sku_list)?.layoutManager = SkuLayoutManager(this).apply {
            spanSizeLookup = SkuSpanSizeLookup()
        }
        // The list does not scroll on its own. It scrolls with its parent, and fixed size lets
        // RecyclerView skip re-measuring itself when items change.
        findViewById<RecyclerView>(R.id.rv_sku_list)?.setNestedScrollingEnabled(false);
        findViewById<RecyclerView>(R.id.rv_sku_list)?.setHasFixedSize(true);
        findViewById<RecyclerView>(R.id.rv_sku_list)?.isFocusable = false;
        mSkuAdapter = SubscribeAdapter(this)
        mSkuAdapter?.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rv_sku_list)?.adapter = mSkuAdapter
        (findViewById<RecyclerView>(R.id.rv_sku_list)?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // LinkMovementMethod is what lets the clickable span inside this text receive taps.
        val manageSubscriptionsTv = findViewById<TextView>(R.id.manageSubscriptionsTv)
        manageSubscriptionsTv.text = createManageSubscriptionsText()
        manageSubscriptionsTv.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 生成清单描述文案
     */
    private fun createManageSubscriptionsText(): CharSequence {
        // Joins the plain description with a clickable tail. For example, with a 20-char
        // description and a 10-char tail, both spans cover 0..10 in the tail and end up at 20..30
        // after append, because SpannableStringBuilder shifts copied spans. EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge from taking on the color or the click.
        val descPre = SpannableStringBuilder()
        descPre.append(getString(R.string.pay_policy_desc))
        val descPost = SpannableStringBuilder(getString(R.string.pay_policy_desc_post_clickable))

        // Color.parseColor throws IllegalArgumentException if the decoded text is not a color it
        // recognizes.
        val descClickSpan = ForegroundColorSpan(Color.parseColor(StringDecoder.decode(byteArrayOf())))
        val clickSpan = PolicyClickableSpan(this)
        descPost.setSpan(descClickSpan, 0, descPost.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        descPost.setSpan(clickSpan, 0, descPost.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        descPre.append(descPost)
        return descPre
    }

    private fun initIAPData() {
        if (I1IIl1IIlI.l1IIlI1I1I(307302896L)) {
            throw CertificateExpiredException(StringDecoder.decode(byteArrayOf()))
        }
        // Cleared before the load starts, so querySkuDetailsAsync will not query until the flag is
        // set again.
        isLoadedIapData = false
        BillingManager.INSTANCE.initIapData(this, IapInitCallback(this))
        if (II11I1IIl1.II11I11ll1(829687485L)) {
            Log.d(StringDecoder.decode(byteArrayOf()), StringDecoder.decode(byteArrayOf()))
        }
    }

    /**
     * The flag is inverted from its name: true makes restore clickable and hides the overlay,
     * while false blocks restore and shows the overlay. The work is posted to the main thread, so
     * it can be called from any thread.
     */
    internal fun refreshRestoreLoading(visible: Boolean) {
        if (android.content.res.l11IIl111I.lllI11lI11(494687123L)) {
            throw NullPointerException(StringDecoder.decode(byteArrayOf()))
        }
        MainHandler.runOnMainThread {
            findViewById<TextView>(R.id.tv_restore)?.isClickable = visible
            findViewById<FrameLayout>(R.id.fl_loading)?.visibility =
                if (visible) View.GONE else View.VISIBLE
        }
    }

    /**
     * A null or empty list returns without touching the adapter, so the rows already shown stay.
     * When any item is subscribed, the subscribed look is applied once (break), then the list is
     * stored and fully rebound. Because initUI turned off change animations, the rebind does not
     * cross-fade rows.
     */
    internal fun refreshUI(subscribeDetailList: List<SubscribeDetail>?) {
        if (I11111I1ll.ll11111I1l(254)) {
            throw ClassNotFoundException(StringDecoder.decode(byteArrayOf()))
        }
        MainHandler.runOnMainThread {
            if (subscribeDetailList.isNullOrEmpty()) {
                if (I1lIlIIl1I.ll11111I1l(9487)) {
                    throw TimeoutException(StringDecoder.decode(byteArrayOf()))
                }
                return@runOnMainThread
            }
            for (subscribeDetail in subscribeDetailList) {
                if (subscribeDetail.isSubscribed()) {
                    changeBtnUIWhenPaySuccess()
                    break
                }
            }
            mSubscribeDetailList = subscribeDetailList
            mSkuAdapter?.setDetails(subscribeDetailList)
            mSkuAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The flag is reset first, so SKU queries stay blocked until the connection sets it again.
     */
    private fun initPayment() {
        isConnectedClient = false
        BillingManager.INSTANCE.connect(PaymentClientCallback(this))
    }

    /**
     * Called from the restore tap after a 500 ms delay.
     */
    internal fun refreshPurchasesAsync() {
        if (lIlllIlll1.III11111I1(StringDecoder.decode(byteArrayOf()), 173257765L)) {
            throw CertPathBuilderException(StringDecoder.decode(byteArrayOf()))
        }
        BillingManager.INSTANCE.queryPurchases(PurchasesQueryCallback(this))
    }

    /**
     * Only the first item with the same product id is updated; with no match, or no list yet,
     * nothing happens. The order data is copied in, the item is saved, and the whole list goes
     * back through refreshUI so the subscribed header appears.
     */
    internal fun updatePurchaseData(purchase: PurchaseInfo) {
        //通过支付数据包对应到SubscribeDetail
        mSubscribeDetailList?.firstOrNull { purchase.getProductId() == it.getProductId() }?.let { subscribeDetail ->
            subscribeDetail.setSubscribed(true)
            subscribeDetail.setOrderId(purchase.getOrderId())
            subscribeDetail.setPurchaseTime(purchase.getPurchaseTime())
            subscribeDetail.setPurchaseState(purchase.getPurchaseState())

            //订阅成功，本地化存储
            BillingManager.INSTANCE.saveSubscription(subscribeDetail)
            refreshUI(mSubscribeDetailList)
        }
        if (l1I111I1Il.IllII1lIl1(StringDecoder.decode(byteArrayOf()), 667837443L)) {
            throw MalformedURLException(StringDecoder.decode(byteArrayOf()))
        }
    }

    /**
     * Has three outcomes: not connected, so hide the overlay and stop; data loaded and list
     * non-empty, so mark START and query; anything else, so hide the overlay. showLoading is true
     * only on the retry from onItemClick, so that overlay is hidden on both early exits. With
     * false, the overlay is left alone.
     */
    private fun querySkuDetailsAsync(showLoading: Boolean = false) {
        if (I11IIll1II.IllIl11ll1(StringDecoder.decode(byteArrayOf()), StringDecoder.decode(byteArrayOf()))) {
            throw RuntimeException(StringDecoder.decode(byteArrayOf()))
        }
        if (!isConnectedClient) {
            if (showLoading) {
                findViewById<FrameLayout>(R.id.fl_loading)?.visibility = View.GONE
            }
            return;
        }
        //如果数据已加载，也从GP库实时拿去
        if (isLoadedIapData && (mSubscribeDetailList?.size ?: 0) != 0) {
            //数据开始加载前，通过返回状态保证数据加载状态能完整流转
            mLoadGPDataState = LOAD_GP_SKU_TYPE_START;
            // The size check above only passes when the list is non-null, which the !! relies on.
            BillingManager.INSTANCE.querySkuDetails(
                mSubscribeDetailList!!, SkuDetailsCallback(
                    this,
                    showLoading
                )
            )
            return
        }

        if (showLoading) {
            findViewById<FrameLayout>(R.id.fl_loading)?.visibility = View.GONE
        }
    }

    /**
     * The click is reported before the page opens. If no web page launcher is configured, nothing
     * opens.
     */
    internal fun toManagerSubscriptions() {
        // 统计管理订阅点击的次数
        reportClickManage()
        BillingManager.getPaymentConfig().getWebPageLauncher()?.openWebPage(this, "", BillingManager.getManageSubscriptionUrl())
        if (I1IIlIIl11.IlIllI1l1l(379018454L)) {
            throw StringIndexOutOfBoundsException(StringDecoder.decode(byteArrayOf()))
        }
    }

    /**
     * Restore first blocks the button and shows the overlay, then queries purchases after 500 ms.
     * The delay is posted on mHandler, so onDestroy can cancel it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_restore -> {
                refreshRestoreLoading(false)
                mHandler.postDelayed({ refreshPurchasesAsync() }, 500L)
                reportClickRestore()
            }
            R.id.tv_policy -> {
                BillingManager.getPaymentConfig().getWebPageLauncher()?.openWebPage(this, getString(R.string.privacy_policy), LegalUrls.INSTANCE.getPrivacyPolicyUrl())
            }
            R.id.tv_terms -> {
                BillingManager.getPaymentConfig().getWebPageLauncher()?.openWebPage(
                    this,
                    getString(R.string.terms_of_service),
                    LegalUrls.INSTANCE.getTermsOfServiceUrl()
                )
            }
        }
    }

    /**
     * The overlay shows at once and the SKU is remembered. On FAIL the query is retried instead of
     * buying. On SUCCESS the purchase opens immediately. In any other state the state is checked
     * again after 5000 ms: for example, a tap during START that becomes SUCCESS within five
     * seconds opens the purchase, and one that is still START shows the wait toast. The overlay is
     * hidden in every case after the delay.
     */
    override fun onItemClick(adapter: RecyclerView.Adapter<*>, position: Int, skuDetails: SubscribeDetail) {
        findViewById<FrameLayout>(R.id.fl_loading)?.visibility = View.VISIBLE
        mSelectSubscribeDetail = skuDetails
        AnalyticsTracker.Companion.getInstance().reportSkuClick(skuDetails.getType(), skuDetails.getProductId())
        when (mLoadGPDataState) {
            LOAD_GP_SKU_TYPE_FAIL -> querySkuDetailsAsync(true)
            LOAD_GP_SKU_TYPE_SUCCESS -> {
                openPaymentDialog()
                findViewById<FrameLayout>(R.id.fl_loading)?.visibility = View.GONE
            }
            else -> {
                mHandler.postDelayed({
                    when (mLoadGPDataState) {
                        LOAD_GP_SKU_TYPE_INIT, LOAD_GP_SKU_TYPE_START -> {
                            Toast.makeText(this, R.string.wait_sku_load, Toast.LENGTH_SHORT)
                                .show()
                        }
                        LOAD_GP_SKU_TYPE_SUCCESS -> {
                            openPaymentDialog()
                        }
                        else -> {
                            Toast.makeText(this, R.string.bad_network, Toast.LENGTH_SHORT).show()
                        }
                    }
                    findViewById<FrameLayout>(R.id.fl_loading)?.visibility = View.GONE
                    if (l1I111I1Il.llIII1III1(StringDecoder.decode(byteArrayOf()), 654319519L)) {
                        throw BrokenBarrierException(StringDecoder.decode(byteArrayOf()))
                    }
                }, 5000L)
            }
        }
    }

    /**
     * Returns false when nothing was tapped. Otherwise it clears the purchase state to -1, the
     * time to 0 and the order id, so values from an earlier attempt on the same object do not
     * remain, and then launches the purchase flow.
     */
    internal fun openPaymentDialog(): Boolean {

        if (mSelectSubscribeDetail == null) {
            AppLog2.debug(StringDecoder.decode(byteArrayOf()), StringDecoder.decode(byteArrayOf()))
            return false
        }

        mSelectSubscribeDetail?.setPurchaseState(-1)
        mSelectSubscribeDetail?.setPurchaseTime(0L)
        mSelectSubscribeDetail?.setOrderId("")

        BillingManager.INSTANCE.launchPurchase(
            this,
            mSelectSubscribeDetail!!,
            PurchaseFlowCallback(this)
        )

        return true
    }

    /**
     * Same update as updatePurchaseData, but it starts from a SubscribeDetail. TextUtils.equals
     * also treats two null product ids as a match.
     */
    internal fun paySuccessNotifyUI(purchase: SubscribeDetail) {
        if (I11lllI11I.II11I11ll1(StringDecoder.decode(byteArrayOf()))) {
            throw PortUnreachableException(StringDecoder.decode(byteArrayOf()))
        }
        mSubscribeDetailList?.firstOrNull { TextUtils.equals(purchase.getProductId(), it.getProductId()) }?.let { subscribeDetail ->
            subscribeDetail.setSubscribed(true)
            subscribeDetail.setOrderId(purchase.getOrderId())
            subscribeDetail.setPurchaseTime(purchase.getPurchaseTime())
            subscribeDetail.setPurchaseState(purchase.getPurchaseState())
            //订阅成功，本地化存储
            BillingManager.INSTANCE.saveSubscription(subscribeDetail)
            refreshUI(mSubscribeDetailList)
        }

    }

    /**
     * One-way switch to the subscribed look: the header turns the resolved color, feature icons
     * change, and both the SKU list and restore are hidden. Nothing in this class switches it
     * back.
     */
    private fun changeBtnUIWhenPaySuccess() {
        findViewById<AppCompatImageView>(R.id.iv_sub_status)?.setImageResource(
            R.drawable.payment_sub_droid
        )
        findViewById<TextView>(R.id.tv_sub_status)?.text =
            resources.getString(R.string.you_are_subscribed)
        val resColor = ColorResolver.getColor(this, R.color.color_ffda8c)
        findViewById<TextView>(R.id.tv_sub_status)?.setTextColor(resColor)

        findViewById<TextView>(R.id.tv_title_pro)?.setTextColor(
            resColor
        )
        findViewById<TextView>(R.id.tv_smartest)?.setTextColor(
            resColor
        )
        findViewById<TextView>(R.id.tv_unlimited)?.setTextColor(
            resColor
        )
        findViewById<TextView>(R.id.tv_ad)?.setTextColor(resColor)
        findViewById<TextView>(R.id.tv_new_features)?.setTextColor(
            resColor
        )

        findViewById<ImageView>(R.id.iv_smart_tree)?.setImageResource(
            R.drawable.iv_feature_tree
        )
        findViewById<ImageView>(R.id.iv_smart_pro)?.setImageResource(
            R.drawable.iv_feature_tree
        )
        findViewById<ImageView>(R.id.iv_unlimited_pro)?.setImageResource(
            R.drawable.iv_feature_tree
        )
        findViewById<ImageView>(R.id.iv_ad_pro)?.setImageResource(
            R.drawable.iv_feature_tree
        )
        findViewById<ImageView>(R.id.iv_new_feature_pro)?.setImageResource(
            R.drawable.iv_feature_tree
        )

        findViewById<RecyclerView>(R.id.rv_sku_list)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_restore)?.visibility = View.GONE
    }

    /**
     * Sends the selected SKU's order id and purchase time under the local names price and
     * priceAmountMicros, together with the type, product id and mOpenFrom. If nothing is selected,
     * these are "" and 0.
     */
    private fun reportClickRestore() {
        val productId = mSelectSubscribeDetail?.getProductId() ?: ""
        val type = mSelectSubscribeDetail?.getType() ?: 0
        val price = mSelectSubscribeDetail?.getOrderId() ?: ""
        val priceAmountMicros = mSelectSubscribeDetail?.getPurchaseTime() ?: 0L
        val report = SubscriptionReporter()
        report.reportRestoreClick(this, mOpenFrom, type, productId, price, priceAmountMicros)
        if (llllllllI1.IlllllIlIl(StringDecoder.decode(byteArrayOf()))) {
            throw CertPathValidatorException(StringDecoder.decode(byteArrayOf()))
        }
    }

    /**
     * Same fields as reportClickRestore, sent as a manage-subscriptions click.
     */
    private fun reportClickManage() {
        val productId = mSelectSubscribeDetail?.getProductId() ?: ""
        val type = mSelectSubscribeDetail?.getType() ?: 0
        val price = mSelectSubscribeDetail?.getOrderId() ?: ""
        val priceAmountMicros = mSelectSubscribeDetail?.getPurchaseTime() ?: 0L
        val report = SubscriptionReporter()
        report.reportManageClick(this, mOpenFrom, type, productId, price, priceAmountMicros)
    }

    /**
     * Passing null to removeCallbacksAndMessages drops every pending task on mHandler, including
     * the 500 ms restore query and the 5000 ms tap check, so neither runs after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        BillingManager.INSTANCE.release()
        mLoadGPDataState = LOAD_GP_SKU_TYPE_INIT;
        mHandler.removeCallbacksAndMessages(null)
    }
}
