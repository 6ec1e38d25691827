package app.util;

import java.util.concurrent.ConcurrentHashMap;

public class ImageCache
{
	public static int threadCount = 2;
	public static int quality = 1;
	public static boolean enabled = false;
	public static int maxSize = 4*1024;
	public static int priority = 1;
	
	private TaskExecutor2 memCache; 
	private CacheStore diskCache;
	private String tag = StringDecoder.decode("CBZU");
	private static ImageCache instance = new ImageCache();
	
	public static ImageCache getInstance()
	{
		return instance;
	}

	ConcurrentHashMap<String, String> keyMap = new ConcurrentHashMap<String, String>();
			
	private ImageCache()
	{
		diskCache = CacheStore.getInstance();
		
		memCache  = TaskExecutor2.getInstance();
	
	}
		
	public void addListener(String name, EventListener3 listener)
	{

		diskCache.addListener(name, listener);
	}
	
	public void removeListener(String name, EventListener3 listener)
	{

		diskCache.removeListener(name, listener);
	}

	// The clock app a tap on the home screen clock's time opens (ClockWidget keeps the one found, by its launch
	// intent as a uri, in AppSettings2's token B).

	/** The launch intent (as a uri) of the app that shows the alarms, or null where no app does. */
	public static String loadImagePath(android.content.Context context)
	{
		android.content.pm.ResolveInfo info = context.getPackageManager().resolveActivity(
				new android.content.Intent(android.provider.AlarmClock.ACTION_SHOW_ALARMS), 0);
		if (info == null || info.activityInfo == null)
		{
			return null;
		}
		android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_MAIN)
				.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return intent.toUri(0);
	}

	/** Opens the clock app of the uri. */
	public static void saveImage(android.content.Context context, String path)
	{
		try
		{
			android.content.Intent intent = android.content.Intent.parseUri(path, 0);
			intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** No clock app: the date and time settings open instead. */
	public static void removeImage(android.content.Context context)
	{
		saveImage(context, new android.content.Intent(android.provider.Settings.ACTION_DATE_SETTINGS).toUri(0));
	}
}
