/*
 * Runs one weather fetch at a time for the app and reports the outcome to registered
 * WeatherListener objects on the main thread. requestWeather either asks the WeatherProvider for a
 * location fix, with a timeout, or goes straight to requestByLocation with stored coordinates.
 * requestByLocation decides whether the network client should fetch again: it does so if the
 * position moved or the cached data is older than five hours. The client calls back
 * onLocationChanged and then onWeatherLoaded, which checks the result, converts it and posts
 * onSuccess. The static flags isRefreshing and isLoading stop a second location or network request
 * from starting while one is pending, and cancelled silences callbacks after destroy. Every error,
 * empty or success path posts to the listeners and then calls stopRequest.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;
import com.today.weather.request.model.CityWeatherDataModel;
import com.today.weather.request.model.HourlyForecastData;
import com.today.weather.request.model.ILocationData;
import com.today.weather.request.model.SunPhaseTimeInfo;
import com.today.weather.request.model.WeatherData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the location listener passed to the provider and as the result listener passed to the
 * network client, so both sets of callbacks come back to this object.
 */
public class WeatherManager2 implements LocationListener, WeatherResultListener {
    private static final String TAG = StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f");

    /**
     * Static, so it is shared by every instance. It is true from the moment
     * provider.requestLocation is called until a location result or error arrives, or until
     * stopRequest runs, and it keeps a second location search from starting.
     */
    private static volatile AtomicBoolean isRefreshing=new AtomicBoolean(false);
    /**
     * Static and shared like isRefreshing. It is true while a network weather request is pending,
     * is set after each request call and in onLocationChanged, and is cleared only in
     * onWeatherLoaded, not by stopRequest.
     */
    private static volatile AtomicBoolean isLoading=new AtomicBoolean(false);


    /**
     * 工作调度，负责业务实现
     */
    private WeatherProvider provider;
    /**
     * 请求结果监听
     */
    private ArrayList<WeatherListener> listeners;
    /**
     * Application级别的Context
     */
    private Context appContext;
    /**
     * 保存缓存数据
     */
    private ILocationData location;

    private boolean running;
    /**
     * Set by destroy and cleared by requestWeather. When it is true, location and weather
     * callbacks drop their results instead of notifying listeners.
     */
    private boolean cancelled;
    /**
     * Bound to the main looper. It only schedules and removes timeoutTask.
     */
    private Handler handler;
    /**
     * 天气数据请求的当前配置参数
     */
    private RequestConfig config;
    /**
     * 天气请求初始化时间
     */
    private long requestTime;

    /**
     * Its last timestamp, in seconds, is what isExpired compares against the clock.
     */
    private LocationStore  clock=LocationStore.getInstance();

    private static WeatherManager2 instance;

    /** The weather requests the app shares. */
    public static synchronized WeatherManager2 getInstance() {
        if (instance == null) {
            instance = new WeatherManager2(BaseApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Besides setting up fields, it installs a new NetworkCallback on the shared network client
     * factory, so each construction replaces that global callback.
     */
    public WeatherManager2(final Context context) {
        appContext=context;
        listeners=new ArrayList<>();
        provider=WeatherProviderFactory.getInstance().create(appContext);
        handler=new Handler(Looper.getMainLooper());
        NetworkClientFactory.getInstance().setCallback(new NetworkCallback());
    }

    /**
     * 超时管理
     */
    private Runnable timeoutTask=new Runnable() {
        @Override
        public void run() {
            // Fires config.timeoutMillis after a location search starts unless stopRequest has
            // removed it first. Listeners then get onEmpty instead of data.
            notifyEmpty();
        }
    };

    /**
     * 请求天气数据
     * @param requestConfig 请求配置
     */
    public void requestWeather(RequestConfig requestConfig) {
        AppLog2.error(StringDecoder.decode("44fc85184b305492dee95e988a0e805fcda5a43ec743279d5bd1dd7264a33dc8"), StringDecoder.decode("2c01748a6f0965df67b4cab71c388941"));
        Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"),
                StringDecoder.decode("6bdb43065aee5a78d0b29dd9b30b87f0ff070788c91ebeafa5a22bd9e95d4b59"));
        // Mode 2 is rejected only when passed in explicitly. A null config falls back to the
        // defaults below.
        if (requestConfig != null && requestConfig.mode == 2) {
            throw new UnsupportedOperationException(
                    StringDecoder.decode("c59b5588e5018229f0be243fdc281ebc85dedfaf02d16a0859dec189c2580a65"));
        }
        // Cleared on every new request so a manager that was destroyed can run again.
        cancelled=false;
        //设置配置
        if (requestConfig != null) {
            config=requestConfig;
        } else {
            config=new RequestConfig();
        }
        //开始请求，重置时间
        requestTime=System.currentTimeMillis();
        //请求位置
        if (!(config.mode == 0
                || config.mode == 2)) {
            // Modes other than 0 and 2 skip the location search and use the stored coordinates. No
            // timeout is scheduled on this path.
            this.requestByLocation(null);
        } else {
            //定位实例
            if (!(provider instanceof DefaultLocationProvider)) {
                // Restores a provider from the factory when an earlier fallback in onWeatherError
                // left a different provider type in place.
                provider=WeatherProviderFactory.getInstance().create(appContext);
            }
            Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"),
                    StringDecoder.decode("4af7fd4ed712ee37d498512023ba8bd85de6d2ddc7c4aa773e02b38f50c10436")+isRefreshing.get());
            // Without the permission, no search is started and listeners get error -1 at once.
            if (PermissionHelper.hasPermission(appContext, StringDecoder.decode("64cd2a978f0304a0d095d49173efe3ea71272691ece40db1536cf60ff1b0882f"))) {
                //判断是否正在开启定位，减少不必要的启动
                if (!isRefreshing.get()) {
                    //询问WeatherProvider进行位置搜索，搜索结束后回调 onWeatherResult 或 onWeatherError
                    Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"), StringDecoder.decode("563aba7b8e085df93a41a1f4cb511a4edf48bd6aa8f5496607edb53dc4c9e14e"));
                    // The location search gets half of the overall timeout, leaving the rest for
                    // the network fetch. For example, with 30000 ms the fix may take 15000 ms, and
                    // timeoutTask fires at 30000 ms.
                    provider.requestLocation(config.timeoutMillis / 2, config.distance,this);
                    isRefreshing.set(true);
                    //启动超时处理定时器，调度时间为指定的超时时间
                    handler.postDelayed(timeoutTask, config.timeoutMillis);
                }
            } else {
                Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"), StringDecoder.decode("20e7a6142895a129d7aad689c0c5b2e71ddbd95ed93b328ac7f7807a018172e1"));
                notifyError(-1);
            }
        }
        AppLog2.info(StringDecoder.decode("44fc85184b305492dee95e988a0e805fcda5a43ec743279d5bd1dd7264a33dc8"), StringDecoder.decode("65e75679fc371c85d37bfd9d15665655"));
    }


    /**
     * 定位结果回调
     */
    @Override
    public void onWeatherResult(LocationParams locationParams) {
        // String.valueOf of the current time is never empty, so the body always runs.
        if(!TextUtils.isEmpty(StringDecoder.decode("60add590cddae9125fdabe6d53a3f10cda16fb98def6e8938150adc76c71c533"))||!TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            //更新标记
            isRefreshing.set(false);
            // The refreshing flag is cleared first either way. A null fix or a cancelled request
            // ends here without notifying anyone, and the pending timeout is left to report empty.
            if (!cancelled && locationParams != null) {
                //请求天气数据
                Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"), StringDecoder.decode("a8a20c9a312c1ba9e717fe388469f91b"));
                requestByLocation(locationParams);
            }
        }

        BaseApplication.getAppContext();
    }

    /**
     * 定位错误回调
     */
    @Override
    public void onWeatherError(int errorCode) {
        HashSet<String> names=new HashSet<>();
        names.add(StringDecoder.decode("9ebdb03c54b9c6b811da5f0c42887ca82a987b0a1520306c2b4136ea9061a9f0"));
        names.add(StringDecoder.decode("820a03e6fee9c7e7741769658755a99c"));
        names.add(StringDecoder.decode("e7b093d80dc6c0c316061987e74c12a6"));
        // The set has just had three entries added, so it is never empty and this branch always
        // runs.
        if(!names.isEmpty()) {
            names.add(StringDecoder.decode("6a6dbaddfc7449dc70cd866fbbac2582b241f8ef1a20d49012b6bf4278ed7886"));
            //更新标记
            isRefreshing.set(false);
            if (!cancelled) {
                // Once past the deadline no fallback is tried, and listeners get onEmpty.
                if (isTimedOut()) {
                    //已经超时，无需处理，直接反馈错误
                    notifyEmpty();
                } else {
                    //取备用Provider
                    WeatherProvider next=provider.fallback();
                    // A fallback provider replaces the current one only after the old one is
                    // stopped. The new search uses half the timeout again, but timeoutTask keeps
                    // its first schedule, so the overall deadline does not move.
                    if (next != null) {
                        //停止并赋值新Provider
                        provider.stop();
                        provider=next;
                        //重启定位
                        if (!isRefreshing.get()) {
                            Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"), StringDecoder.decode("7175b7831b766e38a029eb6f7d2b1a71"));
                            provider.requestLocation(config.timeoutMillis / 2, config.distance,this);
                            isRefreshing.set(true);
                        }
                    } else {
                        //无法定位，直接反馈错误
                        notifyError(-1);
                    }
                }
            }
        }
        String text="8fb817985baaf8cad3f08f67"+"700f758d";
        int length=text.length();
        StringBuilder builder=new StringBuilder(new StringBuffer().append(text).append
                (StringDecoder.decode("1aca580de2a86d0d6f13ac32e126c18e")).toString
                ());
        for(int i=length-1;i>=0;i--){
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * 判断定位或天气请求是否已经超时
     * @return true: 已经超时<br />
     *         false: 未超时
     */
    private boolean isTimedOut() {
        // Strictly greater than the limit. For example, a request started at 1000 with a 30000 ms
        // timeout counts as timed out at 31001 but not at 31000.
        return System.currentTimeMillis() - requestTime > config.timeoutMillis;
    }

    /**
     * 异常信息反馈
     * @param errorCode 错误代码
     */
    private void notifyError(final int errorCode) {
        // Listeners are notified on the main thread, and stopRequest runs after them. The logging
        // below runs on the calling thread right away.
        AppLog2.debug(StringDecoder.decode("44fc85184b305492dee95e988a0e805fcda5a43ec743279d5bd1dd7264a33dc8"), StringDecoder.decode("888616c28214892a3a1aeafa5e64e8e202f5e39743e16492ddf9e289de49a682"));
        MainExecutor.postToMain(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    // Listeners are copied into an array first, so a listener that adds or removes
                    // listeners during its callback does not disturb the loop.
                    int N=listeners.size();
                    WeatherListener[] array=new WeatherListener[N];
                    listeners.toArray(array);
                    for (int i=0; i < N; i++) {
                        WeatherListener listener=array[i];
                        if (listener != null) {
                            listener.onError(errorCode);
                        }
                    }
                }
                //停止请求
                stopRequest();
            }
        });

        try {
            ArrayList<String> list=new ArrayList<>(9);
            list.add(StringDecoder.decode("7ce3f8839ca0e1e4b6f178e729b97b8e"));
            list.add(StringDecoder.decode("5b49d5874c23c3a081c47ce9414982fd"));
            list.add(StringDecoder.decode("26a9ff0e2c818013a75ab5aeca3d3eab"));
            int size=list.size();
            if(size==0){
                return;
            }
            for(int i=0;i<size;i++){
                AppLog2.infoDefault(new StringBuffer().append("")
                        .append(list.get(i)).toString());
            }

        }catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWeatherLoaded(final WeatherRequestResult weatherRequestResult) {
        // The labeled block lets each failure path break out early while the trailing code at the
        // end of the method still runs.
        handle:
        {
            try {
                ArrayList<String> list=new ArrayList<>(7);
                list.add(StringDecoder.decode("bbb832c704968301e5fc6d01324de2ab"));
                list.add(StringDecoder.decode("5bf37be833fb0912dc1291155d65b64e"));
                list.add(StringDecoder.decode("d10a2c3342aa618e1a65c861cc4508c7"));
                int size=list.size();
                if(size==0){
                    break handle;
                }
                for(int i=0;i<size;i++){
                    AppLog2.infoDefault(new StringBuffer().append("")
                            .append(list.get(i)).toString());
                }

            }catch (final Exception e) {
                e.printStackTrace();
                break handle;
            }

            // The loading flag is cleared before any checks, so another fetch can start whatever
            // the outcome.
            Logger7.info(TAG, StringDecoder.decode("1a8d194d297a47814544f1f0c6a553a00fa632fd8f8fb99a4867d43b8d265f1b")+weatherRequestResult);
            //更新Loading标记
            isLoading.set(false);
            //判断是否需要处理结果
            if (cancelled) {
                // A cancelled request drops the result without notifying listeners or calling
                // stopRequest.
                break handle;
            }

            //错误处理，WeatherResult为null被视为-1错误，  -1本地异常
            if (weatherRequestResult == null) {
                // A null result counts as local error -1.
                notifyError(-1);
                Logger7.info(TAG, StringDecoder.decode("d189ebc25cee5f93af3490c254fa0486"));
                break handle;
            }

            //天气处理失败 反馈错误码
            if (weatherRequestResult.getErrType() != ResultCode.SUCCESS) {
                // A non-success result passes the code of its error type straight to the
                // listeners.
                notifyError(weatherRequestResult.getErrType().getCode());
                Logger7.info(TAG, StringDecoder.decode("62b75eaff3ef4f16d9ee28b2d893878e")
                        +weatherRequestResult.getErrType().getCode());
                break handle;
            }

            //其他异常，详见 -2x 异常
            final CityWeatherDataModel model=weatherRequestResult.getData();
            // A successful result with no data payload is reported as -2.
            if (model == null) {
                notifyError(-2);
                Logger7.info(TAG, StringDecoder.decode("4570f66bd0c1a7d9637e56b1e453b8da5faf5080fd9cea726338e9265131cb8c"));
                break handle;
            }
            // 天气解析日志
            WeatherData WeatherData=model.Il1l1Il1Il();
            Logger7.info(TAG, StringDecoder.decode("bfdf36cb8f3dbb639e8e8f101662390df292fa1a4f4a86a74df16b501b7d9957")+WeatherData.toString());
            for (WeatherData data : model.lI11lll111()) {
                Logger7.info(TAG, StringDecoder.decode("256d94df8925e4dcd6d1a729736bdf6167437b31be3a81b98473e9fb0d68a8bc")+data.toString());
            }
            SunPhaseTimeInfo sunPhaseTimeInfo=model.lIl1IlII1l();
            Logger7.info(TAG, StringDecoder.decode("79742b1fd863df3046eb9093645ac5db8a620dd868aae6e29ec99488d93de75c")+sunPhaseTimeInfo.toString());
            for (HourlyForecastData forecast : model.ll1III111l()) {
                Logger7.info(TAG, StringDecoder.decode("0e612c1164f6316ec9c84eacda9a6bcfaa81e8c57cb533f82efade459da25e90")+forecast.Il1l1Il1Il()
                        +StringDecoder.decode("377f1a4dd31452b0ac19da8145b2be64")+forecast.ll1III111l()+StringDecoder.decode("377f1a4dd31452b0ac19da8145b2be64")
                        +forecast.lIl1IlII1l()+StringDecoder.decode("b1181bc01444ce4abab1b2f4f644a506")+forecast.I1III111ll()
                        +StringDecoder.decode("2a08aab75193c4d35914b08d25550dd8")+forecast.lll1IlIIlI()
                        +StringDecoder.decode("348b61957334d65b6a53fef4a4fdd81a")+forecast.IlI1I1IlIl());
            }

            //构造WeatherResponse对象
            final LocationResult response=this.convertModel(model, false);
            //上传状态
            reportStatus(2);
            //回调接口
            MainExecutor.postToMain(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        // Same snapshot-then-notify pattern as notifyError. The response was built
                        // and status 2 reported before this runs on the main thread.
                        int N=listeners.size();
                        WeatherListener[] array=new WeatherListener[N];
                        listeners.toArray(array);
                        for (int i=0; i < N; i++) {
                            WeatherListener listener=array[i];
                            if (listener != null) {
                                listener.onSuccess(response);
                            }
                        }
                    }
                    //停止请求
                    stopRequest();
                }
            });
        }

        // Reached on every path, including early breaks out of the handle block.
        Context context= BaseApplication.getAppContext();
        if(context!=null){
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    @Override
    public void onLocationChanged(ILocationData locationData, WeatherSource source) {
        handle:
        {
            try {
                ArrayList<String> list=new ArrayList<>(6);
                list.add(StringDecoder.decode("7a3b28d57a5e00f2d7907ce97aaaa061"));
                list.add(StringDecoder.decode("459b8e500cf2641b45764bbd939eb574"));
                list.add(StringDecoder.decode("286497b79aece2e3a3b82beaae87caad"));
                int size=list.size();
                if(size==0){
                    break handle;
                }
                for(int i=0;i<size;i++){
                    AppLog2.infoDefault(new StringBuffer().append("")
                            .append(list.get(i)).toString());
                }

            }catch (final Exception e) {
                e.printStackTrace();
                break handle;
            }
            //上传状态
            reportStatus(1);
            //更新标志
            Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"), StringDecoder.decode("a71465e8d4ccfe423d869fd33b3c536344c0e2844958c433cc81da7bb6ff08b1"));
            // Marks a network load as pending, and the stored location is later read by
            // convertModel to cache the address and coordinates. A cancelled request skips the
            // store but still sets the flag.
            isLoading.set(true);
            if (!cancelled) {
                //保存当前位置缓存
                location=locationData;
            }
        }

        AppLog2.error(StringDecoder.decode("44fc85184b305492dee95e988a0e805fcda5a43ec743279d5bd1dd7264a33dc8"), StringDecoder.decode("dcedbb798efd760f37b5b2597914d514"));
    }

    /**
     * Does nothing when there is no application context. Otherwise a null listener throws, and a
     * listener that is already registered is not added twice.
     */
    public synchronized void addListener(WeatherListener listener) {
        if(BaseApplication.getAppContext()==null){
            AppLog2.warnDefault(StringDecoder.decode("52743908a182c0e3f6c162104cfb44f2"));
        }else {
            if (listener == null) {
                throw new IllegalArgumentException(StringDecoder.decode("c843366ddaf715b55a8e3c98a6c8cfb94806428c1c4719cc4c68a3f571ffe01a"));
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        AppLog2.info(StringDecoder.decode("44fc85184b305492dee95e988a0e805fcda5a43ec743279d5bd1dd7264a33dc8"), new StringBuffer().append(StringDecoder.decode("dcaadfbdde0fc9e685d4bcc59b04044b")).append(System.currentTimeMillis()).toString());
    }

    /**
     * A null listener throws. Removing a listener that was never added does nothing.
     */
    public synchronized void removeListener(WeatherListener listener) {
        AppLog2.verbose(StringDecoder.decode("44fc85184b305492dee95e988a0e805fcda5a43ec743279d5bd1dd7264a33dc8"), StringDecoder.decode("15bf455b48191b1bf9ef1fe6d3f2e738"));
        if (listener == null) {
            throw new IllegalArgumentException(StringDecoder.decode("c843366ddaf715b55a8e3c98a6c8cfb94806428c1c4719cc4c68a3f571ffe01a"));
        }

        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }

        HashSet<String> names=new HashSet<>(8);
        names.add(StringDecoder.decode("6419af9496b43d02d259dc5c55eb5311"));
        names.add(StringDecoder.decode("40e22a5d59512c2397d4f821074a21c0"));
        if(names.isEmpty()){
            return;
        }
        names.add(StringDecoder.decode("ebbed8e4acf2751a6e7d69da12ac9625"));
    }


    /**
     * Builds the location bean for the network client, either from a fresh fix or from the stored
     * coordinates and names when locationParams is null. It then fetches only if no load is
     * pending and the position moved or the data is stale.
     */
    private void requestByLocation(LocationParams locationParams) {
        ILocationData currentBean =LocationDataFactory.create();
        if (locationParams != null) {
            // 有地理位置信息
            currentBean.Il1l1Il1Il(locationParams.latitude);
            currentBean.lI11lll111(locationParams.longitude);
            currentBean.Il1l1Il1Il(locationParams.altitude);
            currentBean.IlI1I1IlIl(locationParams.accuracy);
            currentBean.lIl1IlII1l(locationParams.provider);
            currentBean.ll1III111l(locationParams.time);
            currentBean.lI11lll111(locationParams.speed);
            currentBean.I1III111ll(locationParams.bearing);
            currentBean.lll1IlIIlI(locationParams.name);
            currentBean.Il1l1Il1Il(Calendar.getInstance().getTimeZone());
        } else {
            //缺省为首页默认地址
            double[] coors=LocationTracker.getInstance().readCoordinates();
            // Index 1 goes through Il1l1Il1Il and index 0 through lI11lll111, the same pairing
            // convertModel uses when it saves coordinates, so a stored pair round-trips.
            currentBean.Il1l1Il1Il(coors[1]);
            currentBean.lI11lll111(coors[0]);
            // Without saved location data, the bean carries coordinates only.
            AppIdentity locationData=LocationTracker.getInstance().loadLocationData();
            if(locationData!=null){
                currentBean.IlI1I1IlIl(locationData.getDefaultName());
                currentBean.lIl1IlII1l(locationData.getTertiaryName());
                currentBean.ll1III111l(locationData.getSecondaryName());
                currentBean.lI11lll111(locationData.getPrimaryName());
            }
        }


        //检查当前定位与上次定位的差距
        double[] coordinates=LocationTracker.getInstance().readCoordinates();
        // On the null-params path the bean holds these same stored values, so the distance is zero
        // and the decision falls to the expiry check.
        double latitude=coordinates[0];
        double longitude=coordinates[1];
        double defaultLatitude=currentBean.lI11lll111();
        double defaultLongitude=currentBean.Il1l1Il1Il();
        Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"),
                StringDecoder.decode("d90e6c6fe30b16867a399f07a99e0ff3")+isLoading.get());
        //判断是否已经正在请求天气数据，避免多次重复请求
        if (!isLoading.get()) {
            // A position more than 10 units away forces a fresh fetch even if the cached data is
            // still recent.
            if (this.isLocationChanged(latitude, longitude, defaultLatitude, defaultLongitude)) {
                //判断是否距离大于10km，请求网络数据
                Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"),
                        StringDecoder.decode("49e6ba29ee5f1ac30183baad5c424504"));
                NetworkClientFactory.getInstance().request(currentBean, WeatherSource.TWC, this,null);
                isLoading.set(true);
            } else {
                Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"),
                        StringDecoder.decode("aa6b67c97ae684eea1b9919ff1a5f9e9"));
                // Same position and data under five hours old means nothing new to fetch, so
                // listeners get error -2017.
                if (this.isExpired()) {
                    Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"),
                            StringDecoder.decode("d0fecd8668a6113af52a2f9532c1240f"));
                    NetworkClientFactory.getInstance().request(currentBean, WeatherSource.TWC, this,null);
                    isLoading.set(true);
                } else {
                    notifyError(-2017);
                }
            }
        }
        String text="6ee"+"1b2f2f";
        int length=text.length();
        StringBuilder builder=new StringBuilder(new StringBuffer().append(text).append
                (StringDecoder.decode("1aca580de2a86d0d6f13ac32e126c18e")).toString
                ());
        for(int i=length-1;i>=0;i--){
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * 判断两个经纬度坐标差距是否大于10KM
     * 用于更新缓存位置
     * @return 超过10KM，则返回TRUE
     */
    private boolean isLocationChanged(double latitude1, double longitude1, double latitude2, double longitude2) {
        Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"),
                StringDecoder.decode("0aac4c646a0230c4b109259f7c1377cf")+latitude1
                        +StringDecoder.decode("5929cb75e4be33a5fd3fa82238fc3859870d45f0a7469a8c97b716c54dcdef25")+longitude1+StringDecoder.decode("7171f6e6f1a41875d005f3ad6ee64785")+latitude2+StringDecoder.decode("fab6ddd15937bb3959f8ff1bda85048c9edb73e98152a94657e880d3a808fce2")+longitude2);
        double d=LocationTracker.calculateDistance(latitude1, longitude1, latitude2, longitude2);
        // True only when strictly greater than 10, measured in the units
        // LocationTracker.calculateDistance returns.
        return d > 10;
    }

    /**
     * Turns the network model into a LocationResult. With async false it also saves the address
     * and coordinates taken from the last onLocationChanged.
     */
    private LocationResult convertModel(CityWeatherDataModel model, boolean async) {
        // 获取当前天气数据, first表示当天
        LocationResult response=new LocationResult();
        WeatherData currentData=model.Il1l1Il1Il();
        WeatherData[] future=model.lI11lll111();
        // The day list is today followed by the forecast days. For example, 6 future entries give
        // an array of 7 with today at index 0.
        WeatherData[] daily=new WeatherData[future.length + 1];
        daily[0]=currentData;
        for (int i=1; i < daily.length; i++) {
            daily[i]=future[i - 1];
        }
        response.scheduleMap= WeatherConverter.convert(daily);
        response.scheduleList=WeatherConverter.convert(model.ll1III111l());
        // 获取日升月落数据
        response.range=WeatherConverter.convert(model.lIl1IlII1l());
        // 获取当天天气数据
        response.temperature=WeatherConverter.convert(currentData);
        // 缓存位置信息
        if (!async) {
            // 保存位置信息
            response.identity=loadLocationCache();
            // Coordinates are saved in the same index order that requestByLocation and
            // updateLocation read them back in. If no location was stored, nothing is saved.
            if (location != null) {
                LocationTracker.getInstance().saveCoordinates(new double[]{
                        location.lI11lll111(),
                        location.Il1l1Il1Il()});
            }
        }

        AppLog2.info(StringDecoder.decode("44fc85184b305492dee95e988a0e805fcda5a43ec743279d5bd1dd7264a33dc8"), new StringBuffer().append(StringDecoder.decode("85a870ae260f5c5eb7172c6fa5feef47"))
                .append(System.currentTimeMillis()).toString());
        return response;
    }

    /**
     * Persists the converted address only when conversion yields one. Otherwise the response
     * identity stays null.
     */
    private AppIdentity loadLocationCache() {
        AppIdentity address=WeatherConverter.convert(location);
        if (address != null) {
            LocationTracker.getInstance().saveLocationData(address);
            return address;
        }
        return null;
    }

    /**
     * 回调空结果
     */
    private void notifyEmpty() {
        Context context= BaseApplication.getAppContext();
        if(context!=null){
            AppLog2.infoDefault(context.getPackageName());
        }
        MainExecutor.postToMain(new Runnable() {
            @Override
            public void run() {
                // Takes a snapshot of listeners, like the other notify paths, before calling
                // onEmpty. This one is not wrapped in a synchronized block.
                int N=listeners.size();
                WeatherListener[] array=new WeatherListener[N];
                listeners.toArray(array);
                for (int i=0; i < N; i++) {
                    WeatherListener listener=array[i];
                    if (listener != null) {
                        listener.onEmpty();
                    }
                }
                //停止请求
                stopRequest();
            }
        });
        try {
            ArrayList<String> list=new ArrayList<>(7);
            list.add(StringDecoder.decode("3166f4c11d5e9c7c07d05a5b23959b69"));
            list.add(StringDecoder.decode("da082c635e16b110aef45bdd6d9ce5d5"));
            list.add(StringDecoder.decode("e5ab9d20013d7d1639c974eb831c07b7"));
            int size=list.size();
            if(size==0){
                return;
            }
            for(int i=0;i<size;i++){
                AppLog2.infoDefault(new StringBuffer().append("")
                        .append(list.get(i)).toString());
            }

        }catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a request: it removes the pending timeout, stops the provider and clears isRefreshing.
     * isLoading and cancelled are left as they are.
     */
    private void stopRequest() {
        AppLog2.info(StringDecoder.decode("44fc85184b305492dee95e988a0e805fcda5a43ec743279d5bd1dd7264a33dc8"), StringDecoder.decode("db255074b7df01d5025e961e7b7a92c0"));
        synchronized (this) {
            running=false;
        }
        // 停止超时处理任务
        if (handler != null) {
            // Without this, a finished request would still fire timeoutTask and send listeners a
            // late onEmpty.
            handler.removeCallbacks(timeoutTask);
        }
        // 通知下层定位模块停止任务，如果已经停止，这时无效
        provider.stop();
        // 设置刷新标识为false
        isRefreshing.set(false);
        AppLog2.debug(StringDecoder.decode("44fc85184b305492dee95e988a0e805fcda5a43ec743279d5bd1dd7264a33dc8"), StringDecoder.decode("e8a8dccf58d3c3e6a4cf524c3fffbbb5"));
    }



    /**
     * Sets cancelled before stopping so that callbacks already in flight drop their results.
     */
    public void destroy() {
        cancelled=true;
        stopRequest();
    }


    /**
     * Fetches with only the stored place names, not the coordinates, and reports to the given
     * callback instead of to the listeners. It neither checks nor sets isLoading, isRefreshing or
     * the timeout.
     */
    public void requestWeatherAsync(final WeatherCallback callback) {
        AppLog2.error(StringDecoder.decode("44fc85184b305492dee95e988a0e805fcda5a43ec743279d5bd1dd7264a33dc8"), StringDecoder.decode("6f6f19e3639fe7e9b2aa3ac48c823f3b"));
        ILocationData currentBean =LocationDataFactory.create();
        final AppIdentity locationData=LocationTracker.getInstance().loadLocationData();
        currentBean.IlI1I1IlIl(locationData.getDefaultName());
        currentBean.lIl1IlII1l(locationData.getTertiaryName());
        currentBean.ll1III111l(locationData.getSecondaryName());
        currentBean.lI11lll111(locationData.getPrimaryName());

        // 构造返回天气数据对象
        NetworkClientFactory.getInstance().request(currentBean, WeatherSource.TWC, new ModelCallback() {
            @Override
            public void onModel(CityWeatherDataModel model) {
                // A null model ends silently, and the callback is never called.
                if (model == null) {
                    return;
                }
                // 构造返回对象
                LocationResult response=convertModel(model, true);
                response.identity=locationData;
                if (callback != null) {
                    callback.onComplete(response);
                }
            }
        });
        AppLog2.verbose(StringDecoder.decode("44fc85184b305492dee95e988a0e805fcda5a43ec743279d5bd1dd7264a33dc8"), StringDecoder.decode("957a6adb85d050a65012a3dad23402e5"));
    }



    /**
     * 日志上传
     */
    private void reportStatus(int requestType) {
        // Reports 1 when the network client delivers a location and 2 when weather loads
        // successfully.
        EventReporter4 reporter=EventReporter4.getInstance();
        reporter.logEvent(false, StringDecoder.decode("785799b63c399b3266f2ece8df514b36"), StringDecoder.decode("4f3aea3154284617d1a279350bd85b84"), String.valueOf(requestType));
    }

    /**
     * 判断是否过期
     * @return TRUE过期<br/>FALSE没过期
     */
    public boolean isExpired() {
        // Both values are in seconds, and the limit is 5 * 3600 = 18000. For example, a last
        // timestamp of 1000000 and a current time of 1018001 count as expired.
        long expiredtime=clock.getLastTimestamp();
        //系统时间
        long systemtime=System.currentTimeMillis() / 1000;
        Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"),
                StringDecoder.decode("3919600359f182919d6ca5c6a49608c2")+expiredtime);
        return (systemtime - expiredtime) > 5 * 3600;
    }

    /**
     * Refetches for the stored location with no fresh fix, distance check or expiry check.
     */
    public void refresh(){
        updateLocation();
    }

    private void updateLocation(){
        ArrayList<String> list=new ArrayList<>(6);
        // Even values of i from 0 to 4 add three entries, so the list is never empty and the block
        // below always runs.
        for (int i=0; i < 6; i++) {
            if(i%2==0){
                list.add(new StringBuffer().append(StringDecoder.decode("5a5b362691ec30fb7e29397c6b8df463"))
                        .append(i).toString());
            }
        }
        if (!list.isEmpty()) {
            ILocationData currentBean =LocationDataFactory.create();
            double[] coors=LocationTracker.getInstance().readCoordinates();
            currentBean.Il1l1Il1Il(coors[1]);
            currentBean.lI11lll111(coors[0]);
            AppIdentity locationData=LocationTracker.getInstance().loadLocationData();
            if(locationData!=null){
                currentBean.IlI1I1IlIl(locationData.getDefaultName());
                currentBean.lIl1IlII1l(locationData.getTertiaryName());
                currentBean.ll1III111l(locationData.getSecondaryName());
                currentBean.lI11lll111(locationData.getPrimaryName());
            }
            // 获取当前经纬度
            if (coors[0] != 0 && coors[1] != 0) {
                // 查看状态
                Logger7.debug(StringDecoder.decode("3fa6d8b1f639b8c701c3198631bb63d53bbd8b3bbc89245828f3bdc537a5160f"),
                        StringDecoder.decode("b1206e46998a2f25f9b85c1c668b536c")+isLoading.get());
                // 请求数据
                if (!isLoading.get()) {
                    NetworkClientFactory.getInstance().request(currentBean, WeatherSource.TWC, this,null);
                    isLoading.set(true);
                }
            } else {
                // 无位置信息
                notifyError(-1);
            }
        }

        AppLog2.debug(StringDecoder.decode("44fc85184b305492dee95e988a0e805fcda5a43ec743279d5bd1dd7264a33dc8"), StringDecoder.decode("35b4b7927557e37b5b775e3e7e0d1de4"));
    }

    /**
     * 请求结束后回调接口
     */
    public interface WeatherCallback {
        /**
         * 监听请求结束
         * @param response 返回的天气数据
         */
        void onComplete(LocationResult response);
    }


    /**
     * Callbacks are posted to the main thread, and stopRequest follows each one.
     */
    public interface WeatherListener {
        /**
         * 天气获取成功时回调
         */
        void onSuccess(LocationResult response);

        /**
         * 请求失败时回调
         */
        void onError(int errorCode);

        /**
         * 回调空结果
         */
        void onEmpty();
    }
}
