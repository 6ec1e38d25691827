package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;

/**
 * 激励广告管理类，实现激励广告回调
 */
public class RewardedAdManager extends AdListener2 {
    private String adUnitId;
    private Context context;
    private static RewardedAdManager instance;
    private RewardCallback<RewardItem, Integer> rewardCallback;

    private RewardedAdManager() {

    }

    public static synchronized RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }



    private ViewHost adController;
    //广告平台类型
    private AdPlatform adType = AdPlatform.UNKNOWN;

    /**
     * 初始化
     */
    public void init(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        if (null != this.context && !TextUtils.isEmpty(this.adUnitId)) {
            adController = ProviderFactory.createDefault(this.context, this.adUnitId);
            adController.bindListener(this);
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * 加载激励广告
     */
    public void load(Context context, String adUnitId) {
        if (null == adController) {
            this.init(context, adUnitId);
        }
        showAd();
    }

    /**
     * 设置激励广告回调
     */
    public void setRewardCallback(RewardCallback<RewardItem, Integer> callback) {
        rewardCallback = callback;
    }

    public void reset() {
        ArrayList<String> logList = new ArrayList<>(7);
        for(int i = 0; i < 7; i++){
            if(i % 2 == 0){
                logList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        //重置上下文
        if(!logList.isEmpty()) {
            if (null != rewardCallback) {
                rewardCallback = null;
            }
            if(null != adController){
                adController.bindListener(null);
                adController.release();
                context = null;
                this.adUnitId = null;
                adController = null;
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 显示激励广告
     */
    public void showAd() {
        if(null != adController && !TextUtils.isEmpty(this.adUnitId)
        ){
            adController.detach();
        }
    }

    /**
     * 展示激励
     */
    public void show(Activity activity) {
        if(isLoaded()){
            adController.attachActivity(activity);
        }else{
            showAd();
        }
    }

    public boolean isLoaded() {
        return null != adController && adController.isVisible();
    }

    @Override
    public void onToggle(boolean currState) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        if(null != adController) {
            adType = adController.getConfig();
        }
        if(null != rewardCallback){
            rewardCallback.onReset();
        }
        try {
            ArrayList<String> logList = new ArrayList<>(5);
            logList.add(StringDecoder.decode(""));
            logList.add(StringDecoder.decode(""));
            logList.add(StringDecoder.decode(""));
            int logSize = logList.size();
            if (logSize > 0){
                for(int i = 0; i < logSize; i++){
                    AppLog2.infoDefault(new StringBuffer().append("").append(logList.get(i)).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int amount) {
        if (null != rewardCallback) {
            rewardCallback.onReward(amount);
        }
    }

    @Override
    public void onCancel() {
        TraceLogger.logKeyValue(StringDecoder.decode(""), adType.getName());
    }

    @Override
    public void onReset() {
        if (null != rewardCallback) {
            rewardCallback.onClosed();
        }
        TraceLogger.logKeyValue(StringDecoder.decode(""), adType.getName());
    }

    @Override
    public void onDismiss() {
        if (null != rewardCallback) {
            rewardCallback.onCompleted();
        }
    }
}
