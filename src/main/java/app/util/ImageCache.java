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

}
