/*
 * A single eagerly built instance holds a log directory and file under the feedback cache path,
 * logs two short groups of strings, and registers a broadcast receiver in between. The receiver
 * acts only on a matching action whose data part passes a name check. It then sets closed, closes
 * every handler of the shared logger and drops the logger reference. The receiver and logger are
 * fields of the outer instance, so the inner receiver changes that shared state directly.
 */
package com.king.launcher.menu.setting.feedback.util;

import app.util.FeedbackManager;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

public class OpLog 
{
	private static final String tag = StringDecoder.decode("");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""),Locale.US);
	/**
	 * Built when the class is first initialized, so the constructor and the receiver registration
	 * run at that moment.
	 */
	private static OpLog instance = new OpLog();
	
	private File logDir = null;
	private File logFile = null;
	boolean closed = false;
	/**
	 * Field initializers, including this one and the null logger, run before the constructor body,
	 * so context is set and receiver is still null when setupLogging runs.
	 */
	Context context = FeedbackManager.getInstance().getAppContext();
	FileHandler fileHandler = null;
	
	private OpLog(){
        logDir = new File(FeedbackManager.getCachePath(context),StringDecoder.decode(""));
        logFile = new File(logDir,StringDecoder.decode(""));
        setupLogging();
	}
	
	Logger logger = null;
    private void setupLogging()
	{
		// the receiver is only registered when the first list was logged without error
		boolean listLogged = false;
		try{
			ArrayList<String> bootList = new ArrayList<String>(10);
			bootList.add(StringDecoder.decode(""));
			bootList.add(StringDecoder.decode(""));
			bootList.add(StringDecoder.decode(""));
			for(int i=0,num = bootList.size();i<num;i++){
				AppLog2.infoDefault("" + bootList.get(i));
			}
			// Three entries are always added, so this is true unless the logging loop threw.
			listLogged = !bootList.isEmpty();
		}catch(Exception e){
			e.printStackTrace();
		}

		//注册OpLogReceiver
		if(listLogged && receiver == null)
		{
			receiver = new OpLogReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(StringDecoder.decode(""));
			filter.addDataScheme(StringDecoder.decode(""));
			
			context.registerReceiver(receiver,filter );
		}

		
		try{
			ArrayList<String> bootList = new ArrayList<String>(9);
			bootList.add(StringDecoder.decode(""));
			bootList.add(StringDecoder.decode(""));
			bootList.add(StringDecoder.decode(""));
			for(int i=0,num = bootList.size();i<num;i++){
				AppLog2.infoDefault("" + bootList.get(i));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}
	
	public class OpLogReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			//匹配时关闭logger的所有Handler，并释放该logger

			if(intent.getAction().equals(StringDecoder.decode("")))
			{
				String name = intent.getData().getSchemeSpecificPart();
				// Returns unless the scheme-specific part contains one value or equals another; a
				// null part is ignored.
				if(name == null || (!name.contains(StringDecoder.decode("")) && !name.equals(StringDecoder.decode("")))){
					return;
				}
				
				// The flag is set even when logger is already null, so it records the broadcast
				// whether or not any handlers existed.
				closed = true;
				if(logger !=null)
				{
					Handler handlers[] = logger.getHandlers();
					for( Handler handler : handlers){
						handler.close();
					}
				}
				logger = null;
			}
		}
		
	}
	
	OpLogReceiver receiver;
	
}
