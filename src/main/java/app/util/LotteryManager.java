/*
 * Runs a weighted prize draw from a lazily created singleton. init stores the listeners, loads the
 * prize list, resets the stored chance count when the date changes, and reads the cooldown
 * interval, the cached config and two count values from settings. It then makes one draw. draw
 * checks the network, the remaining chances and the prize list, then either takes a type 1001
 * prize when the cooldown has elapsed or picks a prize by weight, notifies the listeners and
 * dispatches by prize type. Types 1001 and 2001 start a remote fetch that fills a pending queue,
 * and pollPendingItem drains that queue one entry at a time.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.king.launcher.LauncherApplication;
import com.king.launcher.business.lottery.model.Prize;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

/**
 * 抽奖管理
 */
public class LotteryManager {

    // 缓存从配置中解析出的两个次数值
    private final SparseArray<Integer> counters = new SparseArray<Integer>();
    // 抽奖时间间隔，单位毫秒
    private long intervalMillis = 86400000L;

    /**
     * Created in init; the weighted branch of draw dereferences it, so that branch must not run
     * before init has run with an application context.
     */
    private Random random;

    private List<Prize> prizes = new ArrayList<Prize>();

    // 抽奖次数
    private int chanceCount = Integer.MAX_VALUE;

    // 抽奖的状态通知
    private StateListener5 drawListener;
    // 奖品的通知
    private PrizeCallback prizeCallback;
    private Context context;
    // 抽奖配置数据
    private String configData;
    // 缓存的配置数据
    private String cachedConfig;
    // 二级配置数据
    private String secondaryConfig;
    /**
     * Fallback prize string that parsePrizes uses when the stored string is empty, malformed or
     * lacks a required type; it is compared by reference to stop the fallback from recursing.
     */
    public static final String DEFAULT_CONFIG = StringDecoder.decode("");
    /**
     * Fallback for parseChances, compared by reference in the same way.
     */
    public static final String DEFAULT_PRIZES = StringDecoder.decode("");
    private boolean initialized = false;
    private static final String TAG = LotteryManager.class.getSimpleName();
    /**
     * Held weakly, so this long-lived singleton does not keep the activity reachable.
     */
    private WeakReference<LuckySpinActivity> callbackRef;
    // 所有奖品权重之和
    private int totalWeight;
    public static LotteryManager instance;
    /**
     * First numeric token of the prize string, parsed ahead of the prize triples.
     */
    private int rate;
    private WallpaperTag eventListener;
    private PrizeListCallback prizeListCallback;
    /**
     * Queue of fetched records: PrizeListCallback appends records whose timestamps are not already
     * queued, and pollPendingItem removes them from the front.
     */
    private List<TaskRecord> pendingItems = new ArrayList<TaskRecord>();

    private LotteryManager() {

    }

    /**
     * Synchronized, so concurrent first calls cannot build two instances.
     */
    public synchronized static LotteryManager getInstance() {
        if (instance == null) {
            instance = new LotteryManager();
        }
        return instance;
    }

    // 存在配置数据时抽奖一次
    public void refreshConfig() {
        if (TextUtils.isEmpty(configData)) {
            return;
        }
        // Called at the end of init, so a successful init also performs one draw with the cooldown
        // path enabled; this may fire the listeners and advance the stored timestamp.
        draw(false);
    }

    /**
     * 初始化抽奖配置和回调
     */
    public void init(LuckySpinActivity activity, String configData,
            String secondaryConfig, StateListener5 drawListener,
            final PrizeCallback prizeCallback,
            final WallpaperTag eventListener) {

        // Without an application context nothing below runs: the fields stay null and no draw
        // happens.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (Logger7.isEnabled()) {
                Logger7.info(TAG, StringDecoder.decode(""));
            }
            // The stored context is the application one, not the passed activity.
            context = LauncherUtils3.getAppContext();
            callbackRef = new WeakReference<LuckySpinActivity>(activity);

            this.drawListener = drawListener;
            this.prizeCallback = prizeCallback;
            this.eventListener = eventListener;
            // The steps below keep a fixed order because refreshConfig makes a draw that needs the
            // prizes loaded and the interval read first.
            random = new Random();
            // 应用配置数据
            applyConfig(context, configData, secondaryConfig);
            // 日期变化时重置抽奖次数
            loadDailyState(context);
            // 时间间隔设置
            updateInterval();
            // 缓存的配置数据
            loadCachedConfig();
            // 加载次数配置
            reloadCounters();
            // 重新抽取
            refreshConfig();
        }
        // 无实际作用的循环
        int counter = 0;
        for (int i = 0; i <= 4; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    private void applyConfig(Context context, String configData,
            String secondaryConfig) {
        // 配置数据为空时不处理
        if (TextUtils.isEmpty(configData)) {
            return;
        }
        // Both fields are set before loading because each parsed Prize is built with configData
        // and secondaryConfig.
        this.configData = configData;
        this.secondaryConfig = secondaryConfig;
        // 加载奖品配置
        loadConfigFromStore();
    }

    /**
     * 每天初始化状态
     */
    private void loadDailyState(Context context) {
        if (BaseApplication.getAppContext() != null) {
            Calendar cal = Calendar.getInstance();
            int today = cal.get(Calendar.DAY_OF_YEAR);
            int currentYear = cal.get(Calendar.YEAR);

            AppPreferences2 prefs = AppPreferences2.getInstance();
            int lastDate = prefs.getIntB();
            int lastYear = prefs.getIntC();

            // A new day is detected when either part differs; for example, day 1 of a new year
            // differs from a stored day 1 because the stored year is older.
            if (lastDate != today || lastYear != currentYear) {
                prefs.setIntB(today);
                prefs.setIntC(currentYear);

                // On a new day the stored count is overwritten with the in-memory chanceCount,
                // which is Integer.MAX_VALUE unless addChances or useChance changed it.
                prefs.setIntA(chanceCount);
            }
        }
        // 无实际作用的循环
        int counter = 0;
        for (int i = 0; i <= 4; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    private void updateInterval() {
        // The stored value is read as hours: 24 gives 24 * 3600 * 1000 = 86,400,000 ms, the same
        // as the field's initial value.
        intervalMillis = SettingsStore2.getInstance().getInt(24) * 3600 * 1000;// 转成毫秒

        if (Logger7.isEnabled()) {
            Logger7.info(TAG, StringDecoder.decode("") + intervalMillis);
        }
    }

    private void loadCachedConfig() {
        cachedConfig = SettingsStore2.getInstance().getString("");

        if (Logger7.isEnabled()) {
            Logger7.info(TAG, StringDecoder.decode("") + cachedConfig);
        }
    }

    /**
     * 重新加载次数配置
     */
    private void reloadCounters() {
        // Cleared first so that only the values from this parse remain.
        counters.clear();
        parseChances(SettingsStore2.getInstance().getChanceString(DEFAULT_PRIZES));
    }

    /**
     * 从持久化的配置中读取
     */
    private void loadConfigFromStore() {
        Set<String> tasks = new HashSet<String>(3);
        tasks.add(StringDecoder.decode(""));
        tasks.add(StringDecoder.decode(""));
        // tasks always holds entries here, so the stored prize string is always read and parsed.
        if (!tasks.isEmpty()) {
            tasks.add(StringDecoder.decode(""));
            String data = SettingsStore2.getInstance().getPrizeString("");
            if (Logger7.isEnabled()) {
                Logger7.info(TAG, StringDecoder.decode("") + data);
            }
            parsePrizes((TextUtils.isEmpty(data) ? DEFAULT_CONFIG : data));
        }
        // 无实际作用的循环
        int counter = 0;
        for (int i = 0; i <= 9; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Expects at least two separated integer tokens, stored under keys 59 and 62; any parse
     * failure, including fewer than two tokens, retries with DEFAULT_PRIZES.
     */
    private void parseChances(String offlineString) {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));

        try {
            String[] offStrings = offlineString
                    .split(StringDecoder.decode(""));
            // 至少两个属性
            if (offStrings.length < 2) {
                // 恢复默认
                throw new NumberFormatException();
            }
            int hexNumber = Integer.parseInt(offStrings[0]);
            int decNumber = Integer.parseInt(offStrings[1]);

            counters.put(59, hexNumber);
            counters.put(62, decNumber);

            if (Logger7.isEnabled()) {
                Logger7.info(TAG, StringDecoder.decode("")
                        + hexNumber + StringDecoder.decode("") + decNumber);
            }

        } catch (NumberFormatException e) {
            // If the failing string is already DEFAULT_PRIZES, the retry is skipped; this ends the
            // recursion and leaves counters empty.
            if (offlineString != DEFAULT_PRIZES) {
                parseChances(DEFAULT_PRIZES);
            }
        }
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));

    }

    private void parsePrizes(String prizes) {

        // Below API level 16 nothing is parsed, and the previous prize list and weight stay as
        // they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 清除内存中旧的数据
            this.prizes.clear();
            totalWeight = 0;
            // 分割字符串
            String[] configStrings = prizes.split(StringDecoder.decode(""));

            try {
                // Format is one leading number followed by triples of weight, type and parameter.
                // For example, 7 tokens give two prizes, while 6 tokens fail the modulo check and
                // add none, which the check below then replaces with the default.
                rate = Integer.parseInt(configStrings[0]);
                // 除第一个元素外，每3个字符串为一组
                if ((configStrings.length - 1) % 3 == 0) {
                    // 从第二个元素开始，一组3个字符串,前2个数字，第三个字符串
                    for (int i = 1; i < configStrings.length; i += 3) {
                        // The weight is also passed as the prize's first constructor argument, and
                        // draw reads it back through getPrizeId.
                        int id = Integer.parseInt(configStrings[i]);
                        // 权重取正数
                        id = id < 0 ? -id : id;
                        totalWeight += id;
                        int prizeType = Integer.parseInt(configStrings[i + 1]);

                        String param = configStrings[i + 2];
                        Prize prize = new Prize(id, prizeType, param,
                                configData, secondaryConfig);
                        this.prizes.add(prize);
                    }
                }
            } catch (NumberFormatException e) {
                // The same reference check as in parseChances prevents endless retries on the
                // default string.
                if (prizes != DEFAULT_CONFIG) {
                    parsePrizes(DEFAULT_CONFIG);
                }
            }
            // 缺少1001或2001类型的奖品，或总权重为0时使用默认配置
            if (findPrize(1001) == null || findPrize(2001) == null
                    || totalWeight == 0) {
                if (Logger7.isEnabled()) {
                    Logger7.info(TAG,
                            StringDecoder.decode(""));
                }
                parsePrizes(DEFAULT_CONFIG);
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis())
                        .toString());
    }

    // 距上次记录超过时间间隔时更新时间戳并返回true
    private boolean tryConsumeCooldown(boolean useRank) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));

        long now = System.currentTimeMillis();
        long old = AppPreferences2.getInstance().getLong();
        boolean consume = false;
        // With useRank true the timestamp never changes and false is returned. Otherwise, with an
        // interval of 86,400,000 ms, a last time stored 90,000,000 ms ago is replaced by now and
        // true is returned; at 80,000,000 ms false is returned.
        if (!useRank && (now - old) >= intervalMillis) {
            AppPreferences2.getInstance().setLong(now);
            consume = true;
        }

        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));

        return consume;
    }

    /**
     * 返回指定的奖品类型
     */
    private Prize findPrize(int prizeType) {
        // Returns the first prize of the given type in list order, or null.
        for (Prize prize : prizes) {
            if (prizeType == prize.getPrizeType()) {
                return prize;
            }
        }
        return null;
    }

    public int getLimit() {
        int maxDraws = chanceCount;

        if (Logger7.isEnabled()) {
            Logger7.verbose(this.getClass().getSimpleName(),
                    StringDecoder.decode("") + maxDraws);
        }
        // Returns the constant 1000; chanceCount is only logged.
        return 1000;
    }

    public String getCachedConfig() {
        if (Logger7.isEnabled()) {
            Logger7.verbose(
                    this.getClass().getSimpleName(),
                    StringDecoder.decode("")
                            + cachedConfig);
        }
        return cachedConfig;
    }

    /**
     * 抽奖
     * 
     * @return 结果码，0表示成功
     */
    public synchronized int draw(boolean useRank) {

        // Result codes are 0 for a found prize, 1 for an empty list, zero total weight or no
        // match, 2 for no chances left and 3 for no network; no network is checked first, so it
        // wins over no chances.
        int res = 0;

        // The labelled block lets each failed check set res and jump to the shared logging and
        // return at the end.
        result: {
            try {
                List<String> infos = new ArrayList<String>(9);
                infos.add(StringDecoder.decode(""));
                infos.add(StringDecoder.decode(""));
                infos.add(StringDecoder.decode(""));
                int size = infos.size();
                if (size == 0) {
                    break result;
                }

                for (int i = 0; i < size; i++) {
                    String info = infos.get(i);
                    AppLog2.infoDefault(new StringBuffer().append("")
                            .append(info).toString());

                }
            } catch (Exception e) {
                e.printStackTrace();
                break result;
            }
            if (Logger7.isEnabled()) {
                Logger7.info(TAG, StringDecoder.decode(""));
            }

            Context context = LauncherApplication.getInstance()
                    .getApplicationContext();
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                // 网络不可用
                res = 3;
                break result;
            }

            // draw only checks chanceCount; useChance and addChances change it.
            if (chanceCount <= 0) {
                // 用户没有抽奖机会
                res = 2;
                break result;
            }

            if (prizes.isEmpty()) {
                // 奖品列表为空
                res = 1;
                break result;
            }

            // Evaluated after the checks above, so the stored timestamp only advances on a draw
            // that passed them.
            boolean hasCooldown = tryConsumeCooldown(useRank);
            Prize randomPrize = null;
            // After the cooldown, the first type 1001 prize is taken regardless of weights; if
            // none exists, randomPrize stays null and res becomes 1.
            if (hasCooldown) {
                // 超过时间间隔时取类型为1001的奖品
                for (Prize prize : prizes) {
                    if (prize.getPrizeType() == 1001) {
                        randomPrize = prize;
                        break;
                    }
                }
            } else {
                // 获得一个1~100的随机数.
                int prizeId = random.nextInt(100) + 1;
                if (Logger7.isEnabled()) {
                    Logger7.verbose(this.getClass().getSimpleName(),
                            StringDecoder.decode("") + prizeId);
                }

                // When the sum is zero it is recomputed from the list; if it is still zero, the
                // draw fails with 1.
                if (totalWeight == 0) {
                    for (Prize prize : prizes) {
                        totalWeight += prize.getPrizeId();
                    }

                }
                if (totalWeight == 0) {
                    res = 1;
                    break result;
                }

                // prizeId * totalWeight is multiplied as an int before the float division. With
                // weights 10, 20, 20 (total 50) and prizeId 37, this gives 1850 / 100 = 18.5;
                // subtracting 10 leaves 8.5 and subtracting 20 leaves -11.5, so the second prize
                // wins.
                float remainingWeight = prizeId * totalWeight / 100.0F;
                // 按权重找到相应的奖品
                for (Prize prize : prizes) {
                    remainingWeight -= (float) prize.getPrizeId();
                    if (remainingWeight <= 0.0F) {
                        randomPrize = prize;
                        break;
                    }
                }
            }

            // The state listener hears about every found prize before the type-specific handling.
            if (randomPrize != null) {
                if (drawListener != null) {
                    drawListener.onStateChanged(hasCooldown,
                            randomPrize.getPrizeType());
                }
                // 不同的类型的奖品，处理策略不同
                int prizeType = randomPrize.getPrizeType();
                // 1001 requests an ad, reports the prize and refills the queue; 2001 only refills;
                // 3001 and 4001 only report; other types do nothing but still return 0.
                switch (prizeType) {
                case 1001:
                    AdLoader7.getInstance().requestAd();
                    if (prizeCallback != null) {
                        prizeCallback.onPrizeWon(randomPrize);
                    }
                    fillPendingItems();
                    break;
                case 2001:
                    fillPendingItems();
                    break;
                case 3001:
                case 4001:
                    if (prizeCallback != null) {
                        prizeCallback.onPrizeWon(randomPrize);
                    }
                    break;
                default:
                    break;
                }
            } else {
                // 没有得到奖品
                res = 1;
            }
        }

        Context context2 = BaseApplication
                .getAppContext();
        if (context2 != null) {
            AppLog2.infoDefault(context2.getPackageName());
        }
        return res;
    }

    /**
     * Removes and returns the oldest pending record, or null when the queue is empty; its
     * timestamp is saved through setFirstInstallTime, and fillPendingItems sends that saved value
     * with the next fetch.
     */
    public TaskRecord pollPendingItem() {

        List<String> extrs = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                String string = new StringBuffer().append(
                        StringDecoder.decode(""))
                        .append(i).toString();
                extrs.add(string);
            }
        }

        TaskRecord pending = null;
        // extrs always holds three entries, so only the queue size decides.
        if (!extrs.isEmpty() && pendingItems.size() > 0) {
            pending = pendingItems.get(0);
            AppSettings2.getInstance().setFirstInstallTime(
                    pending.getTimestamp());
            pendingItems.remove(pending);
        }
        Set<String> tasks = new HashSet<String>(1);
        tasks.add(StringDecoder.decode(""));
        tasks.add(StringDecoder.decode(""));
        if (tasks.isEmpty()) {
            return null;
        }
        tasks.add(StringDecoder.decode(""));
        return pending;
    }

    public void fillPendingItems() {

        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Fetches only when the queue is empty, so a single queued record blocks further requests.
        if (pendingItems.size() < 1) {
            // Created once and reused for every later fetch.
            if (prizeListCallback == null) {
                prizeListCallback = new PrizeListCallback(JsonCallback.LoadMode.DEFAULT);
            }

            // The saved timestamp comes from the record most recently removed by pollPendingItem.
            long settingMills = AppSettings2.getInstance()
                    .getFirstInstallTime();
            RemoteDataRequest.getInstance().setTimestamp(
                    settingMills);
            RemoteDataRequest.getInstance().clearCache();
            RemoteDataRequest.getInstance().fetchDefault(prizeListCallback,
                    JsonCallback.LoadMode.DEFAULT, null);
        }
        BaseApplication.getAppContext();

    }

    /**
     * Each change is persisted at once, so the stored count matches the in-memory one.
     */
    public void addChances() {
        chanceCount += 2;
        // 设置抽奖次数
        AppPreferences2.getInstance().setIntA(chanceCount);
    }

    /**
     * The count can drop to zero or below, which draw answers with code 2.
     */
    public void useChance() {
        chanceCount--;
        // 设置剩余抽奖次数
        AppPreferences2.getInstance().setIntA(chanceCount);
    }

    /**
     * Receives the remote item list and appends each non-null TaskRecord whose timestamp is not
     * already queued.
     */
    class PrizeListCallback implements JsonCallback.ResultCallback2<Response> {

        private JsonCallback.LoadMode loader;

        public PrizeListCallback(JsonCallback.LoadMode loader) {
            this.loader = loader;
        }

        @Override
        public void onSuccess(JSONObject result, Response parsed) {
            List items = parsed.getItems();
            for (int i = 0; i < items.size(); i++) {
                TaskRecord item = (TaskRecord) items.get(i);
                // Duplicates are detected by timestamp only: of two items with the same timestamp,
                // only the first is kept.
                if (item != null && !hasPendingId(item.getTimestamp())) {
                    pendingItems.add(item);

                }
            }
        }

        private boolean hasPendingId(long timestamp) {
            for (TaskRecord item : pendingItems) {
                if (item != null && timestamp == item.getTimestamp()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Errors are ignored, so the queue is unchanged, and the next fillPendingItems call with
         * an empty queue fetches again.
         */
        @Override
        public void onError(JSONObject result, int failedTimes, Response parsed) {
        }
    }

    /**
     * draw checks each listener for null, so later draws still run but notify no one.
     */
    public void clearListeners() {
        drawListener = null;
        prizeCallback = null;
        eventListener = null;
    }
}
