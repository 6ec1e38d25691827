/*
 * Runs an update offer flow for an activity. checkUpdate first asks shouldCheckUpdate whether to
 * skip, then loads a ConfigSource5 from ActivityRouter for a primary ad placement, falls back to a
 * second one, and hands the result to startDownload. startDownload gives ActivityRouter an
 * ActivityRequest whose callbacks log events, record settings and finish the caller's
 * FinishCallback. The skip decision combines a frequency cap, Custom5 service values, a clock
 * reading and stored settings. One instance is shared through a synchronized Kotlin Lazy built by
 * UpdateManagerFactory.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class UpdateManager2 {

    /**
     * The callback may be null. When the flow stops before a download, for a skip or when neither
     * placement loads a source, callFinish is invoked here; once startDownload is reached,
     * finishing is left to it.
     */
    public void checkUpdate(Activity activity,FinishCallback callback){
        if (BaseApplication.getAppContext()==null){
            AppLog2.warnDefault(StringLookup.decode(""));
           }else{
            Logger11.clearLogs();
            if (shouldCheckUpdate()){
                if (callback!=null) callback.callFinish();
               }else{
                AdPlacement adPlacement= AdConfig.getAdConfig(StringLookup.decode(""));
                Logger11.dumpLogs();
                final ConfigSource5 dataSource=ActivityRouter.getInstance().load(activity,adPlacement,null);
                if (dataSource==null){
                    // fall back to a second placement
                    adPlacement=AdConfig.getAdConfig(StringLookup.decode(""));
                    final ConfigSource5 backupSource=ActivityRouter.getInstance().load(activity,adPlacement,null);
                    if (backupSource!=null){
                        String requestId=backupSource.getKind();
                        // The first argument to logAdEventWithId marks which placement supplied
                        // the source: 2 for the fallback here, 1 for the primary below.
                        Logger11.logAdEventWithId(2,requestId,backupSource.getLevel(),backupSource.getOwner());
                        startDownload(activity,backupSource,callback);
                      }else{
                        Logger11.logMessage(StringLookup.decode(""));
                        if (callback!=null) callback.callFinish();
                    }
                  }else{
                    String requestId=dataSource.getKind();
                    Logger11.logAdEventWithId(1,requestId,dataSource.getLevel(),dataSource.getOwner());
                    startDownload(activity,dataSource,callback);
                }
            }
        }
        final HashSet<String> unused=new HashSet<String>();
        unused.add(StringLookup.decode(""));
        unused.add(StringLookup.decode(""));
        unused.add(StringLookup.decode(""));
        if (unused.isEmpty()) return;
        unused.add(StringLookup.decode(""));
    }

     /**
      * An activity that is finishing or destroyed gets no download, and the callback is finished
      * at once. Otherwise the callback is finished only from the request's onFailure or onFinish,
      * not from onDownloadStart, reportError or onComplete.
      */
     private final void startDownload(Activity activity,ConfigSource5 result, FinishCallback callback){
         if (BaseApplication.getAppContext()==null){
             AppLog2.warnDefault(StringLookup.decode(""));
         }else if (activity.isFinishing()||activity.isDestroyed()){
            Logger11.logMessage(StringLookup.decode(""));
            if (callback!=null) callback.callFinish();
           }else{
            ActivityRequest request=new ActivityRequest() {
                @Override
                public void onDownloadStart() {
                    int category= EventType.UPDATE;
                    final EventTracker2 singleTon=EventTracker2.INSTANCE;
                    singleTon.track(category);
                    String name=result.getTitle();
                    Logger11.logAdEvent(name,result.getLevel(),result.getOwner());
                    // Setting hasSeenIntro here feeds shouldCheckUpdate, whose last step returns
                    // that flag as the skip result.
                    AppSettings2.getInstance().setHasSeenIntro(true);
                    AppSettings2.getInstance().setKeyedTimestamp(StringLookup.decode(""));
                }

                @Override
                public void reportError(long cost, int code, String msg) {
                    final EventLogger suLogger;
                    AdFormat format=AdFormat.UPDATE;
                    suLogger=EventLogger.INSTANCE.getInstance(format);
                    suLogger.logEvent(result.getSize(),
                            result.getLabel(),
                            result.getOwner().getName(),cost,code,msg,result.getKind(),result.getLevel());
                }

                @Override
                public void onFailure(int code,String msg) {
                    // The message is the prefix followed by the code and the text joined by an
                    // underscore, e.g. code 3 and text timeout give the prefix plus 3_timeout.
                    String prefix=StringLookup.decode("");
                    Logger11.logMessage(prefix+code+"_"+msg);
                    if (callback!=null){
                        callback.callFinish();
                    }

                }

                @Override
                public void onFinish() {
                    if (callback!=null){
                        callback.callFinish();
                    }
                }

                @Override
                public void onComplete() {
                    String requestId=result.getKind();
                    Logger11.logAdEventFailure(requestId,result.getLevel(),result.getOwner());

                    // Logs the full set of source fields once for the UPDATE format.
                    EventLogger.INSTANCE.getInstance(AdFormat.UPDATE)
                            .logOnce(result.getOwner().getName(),
                                    result.getKind(),result.getLevel(),result.getAuthor()
                                    ,result.getNote(),result.getCode(),
                                    result.getSubtitle(),result.getDescription());
                }
            };
            ActivityRouter.getInstance().download(activity,result,request);
           }
         final ArrayList<String > cache=new ArrayList<String>(7);for (int index=0;index<7;++index){
             if (index % 2==0){
                StringBuffer temp=new StringBuffer();
                temp.append(StringLookup.decode("")).append(index);
              cache.add(temp.toString());}
         }
           cache.isEmpty();

    }

    // true when the update flow should be skipped and the callback finished right away
    private final boolean shouldCheckUpdate(){
        // skip starts true, so each gate that fails below leaves it true and the flow is skipped.
        // The gates are the UPDATE cap check returning anything but 1, a non-claimable Custom5,
        // too few elapsed minutes, and too short a gap since the stored time. With no application
        // context, skip becomes false.
        Context appContext= BaseApplication.getAppContext();
        boolean skip=true;
        if (appContext==null){
            skip=false;
        }else{
            int current=FrequencyCapManager.INSTANCE.checkCap(EventType.UPDATE);if (current!=1){
                Logger11.logMessage(ResultMessage.create(current,true));
        }else{
            ServiceLocator3 device=ServiceLocator3.getInstance();
            Custom5 preference=device.getService(Custom5.class);
            if (!preference.isClaimable()){
                Logger11.logMessage(StringLookup.decode(""));
            }else{
                int config=preference.getPrizeId();
                TrustedClock clock=TrustedClock.INSTANCE;
                // getPrizeId is compared as a minimum number of elapsed minutes; with a value of
                // 10, an elapsed reading of 7 still skips the flow.
                long elapsed=clock.getElapsed(TimeUnit.MINUTES);

                if (elapsed<config){
                    Logger11.logMessage(StringLookup.decode(""));
                }else{
                    long period=preference.getPrizeType();
                    AppSettings2 settings=AppSettings2.getInstance();
                    final long prevTime=settings.getKeyedLong(StringLookup.decode(""));
                    long now=System.currentTimeMillis();
                    // getPrizeType is taken as a period in minutes and turned into milliseconds,
                    // e.g. 30 becomes 1,800,000, so a stored time 20 minutes old is still inside
                    // it.
                    if (now-prevTime<period*60*1000){
                        Logger11.logMessage(StringLookup.decode(""));
                    }else{
                        AppSettings2 flag=AppSettings2.getInstance();
                        // Only when every gate passes does the result come from the stored flag:
                        // true skips, false lets checkUpdate load a placement.
                        skip=flag.hasSeenIntro();
                    }
                }
            }
        }
        }
        if (TextUtils.isEmpty(StringLookup.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))){
            return false;
        }
        return skip;
    }


    public static final SingletonHolder holder=new SingletonHolder();
    public static final class SingletonHolder{
        private SingletonHolder(){
        }
        public final UpdateManager2  getInstance(){
          return UpdateManager2.getLazyInstance().getValue();
        }
    }

    /**
     * SYNCHRONIZED mode makes the first getValue call build the manager under a lock, so
     * concurrent first callers share one instance.
     */
    private static final Lazy<UpdateManager2> lazyInstance= LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, UpdateManagerFactory.INSTANCE);

    public static final Lazy<UpdateManager2> getLazyInstance(){return lazyInstance;}

    /**
     * Goes through the holder to the lazy value, so each call returns that same instance.
     */
    public static UpdateManager2 getInstance(){
        return holder.getInstance();
    }




}
