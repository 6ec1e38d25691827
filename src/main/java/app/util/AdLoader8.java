/*
 * Wraps one ad provider for the launcher as a lazily created singleton that is also the provider's
 * listener, since the constructor passes `this` to AdLoaderFactory. setIndex starts a load of 1
 * unless LaunchPrefs reports a limit or AppConfig4 reports ads blocked. When loadAds runs, it
 * reports the first ad or a failure through the static AdSlot. It then numbers ActionBean payloads
 * and queues every ad into the LAUNCHER queue of AppLauncher4's ad client. onAdError reports
 * failure code 1, and getState exposes the same AdSlot.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.List;

public class AdLoader8 implements AdListener3,WallpaperCallback {
	private final Callback9 adProvider;
	public static final String TAG = StringDecoder.decode("");
	/**
	 * Static, so every report made by this class, from any method, goes to this one LAUNCHER slot.
	 */
	private static final AdSlot logger = new AdSlot(
			AdSlot.AdSlotType.LAUNCHER);
	
	private static AdLoader8 instance = null;
	/**
	 * Synchronized so that concurrent first calls build only one instance, and so only one
	 * provider with this listener.
	 */
	public static synchronized AdLoader8 getInstance() {
		if (instance == null) {
			instance = new AdLoader8();
		}
		return instance;
	}

	private int requestCode = 80001;
	private AdLoader8() {
			String adUnitId = StringDecoder.decode("");
			adProvider = AdLoaderFactory.createProviderWithListener(
					LauncherApplication.getInstance().getApplicationContext(),
					adUnitId, this);		
	}
	
	@Override
	public void onAdError(int i) {
		logger.reportFailure(1);
	}
	

	@Override
	public void loadAds() {
		if (BaseApplication.getAppContext() != null) {
			List<AdData> elemList = adProvider.getAds();
			AdData ai;
			// The assignment inside the condition sets ai only when the list is non-null and
			// non-empty; a null list, an empty list or a null first element all take the failure
			// branch.
			if(elemList != null &&! elemList.isEmpty() && (ai = elemList.get(0)) != null){
				// The first argument is 3 for a cached ad and 1 otherwise; the id is formatted
				// only when getAdInfo is non-null, else an empty string is passed.
				logger.reportLoaded(ai.isCached() ? 3 : 1, ai.getAdInfo()!=null?ReportFormatter.format(ai.getAdInfo().getId()):"", ai.getTitle(), ai.getPlacement());
			}else{
				logger.reportFailure(1);
			}
			if (elemList != null) {
				// j counts only ActionBean payloads, from 1: for payloads [ActionBean, other,
				// ActionBean] the positions set are 1 and 2.
				int j = 1;
				for (AdData ai1 : elemList) {
					if(ai1.getPayload() instanceof ActionBean&& ai1.getPayload() != null){
						((ActionBean)ai1.getPayload()).setPosition(j);
						j++;
					}
					// Runs for every element, not only numbered ones, so each ad is queued once
					// with flag false.
					ActionBean aIAdData = AdInfoProvider.buildAdInfo(ai1);
					AppLauncher4.getInstance().getAdClient().addAdData(AdQueue.QueueType.LAUNCHER, new DelegatingItem(aIAdData, false));
				}
				
			}

		}
		
		{
			HashSet hashset = new HashSet(1);
			hashset.add(StringDecoder.decode(""));
			hashset.add(StringDecoder.decode(""));
			if (!hashset.isEmpty()) {
				hashset.add(StringDecoder.decode(""));
			}
		}
		
	}
	
	@Override
	public void onAdClicked(AdData pendingReport) {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		{
			StringDecoder.decode("");
			if (pendingReport.getType().equals(StringDecoder.decode("")))
			{
				StringDecoder.decode("");
			}
			if (pendingReport != null && !TextUtils.isEmpty(pendingReport.getExtra()))
			{
				StringDecoder.decode("");
			}
			if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
			{
			}
		}
	}


	@Override
	public void setIndex(int idx) {
	    AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        logger.setPlatform(AdConfig.getPlatform());
	    
        // A limit from isLimited(1, 3) reports failure code 10 and starts no load; otherwise a
        // load starts only if ads are not blocked and the provider is non-null.
        if (LaunchPrefs.getInstance().isLimited(1, 3))
        {
            logger.reportFailure(10);
        } else
        if (!AppConfig4.getInstance().isAdBlocked())
        {
            Callback9 ds = adProvider;
            if (ds != null)
                ds.load(1);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		
	}

	@Override
	public void setTitle(String title) {
		if (Build.VERSION.SDK_INT >= 16) {
			AdInfoProvider.isInitialized();
			
		}
		{
			HashSet hashset = new HashSet(3);
			hashset.add(StringDecoder.decode("")); 
			hashset.add(StringDecoder.decode("")); 
			if (!hashset.isEmpty())
			{
				hashset.add(StringDecoder.decode("")); 
			}
		}
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public AdSlot getState() {
		// Returns the shared static slot, not a per-call copy, so callers see every report made so
		// far.
		return logger;
	}

}
