/*
 * Packs a report's title, content, sender, attachments and URL into an intent and starts this
 * service with it, then writes three lookup strings to the info log. onHandleIntent is empty, so
 * started intents are received but not processed.
 */
package app.util;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class ReportService extends IntentService {

    private static final String ACTION_REPORT = StringLookup.decode("");

	/**
	 * The lookup string names the service's worker thread.
	 */
	public ReportService() {
		super(StringLookup.decode(""));
	}

    public static void startReport(Context context,
                                   String title,
                                   String content,
                                   String from,
                                   String[] attachments,
                                   String url){

        // Without an application context only a warning is logged and no service is started; the
        // logging below runs either way.
        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringLookup.decode(""));
        }else {
            Intent intent = new Intent();
            intent.setClass(context, ReportService.class);

            intent.putExtra(StringLookup.decode(""), title);
            // A fixed integer 12 is sent along with the other extras.
            intent.putExtra(StringLookup.decode(""), 12);
            intent.putExtra(StringLookup.decode(""), content);
            intent.putExtra(StringLookup.decode(""), from);
            intent.putExtra(StringLookup.decode(""), url);
            intent.putExtra(StringLookup.decode(""), attachments);
            intent.setAction(ACTION_REPORT);
            // A failure to start the service is printed and swallowed, so callers never see it.
            try {
                ServiceStarter.startService(context, intent);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        try{
            String w = StringLookup.decode("");
            String n = StringLookup.decode("");
            String p = StringLookup.decode("");
            ArrayList<String> entries = new ArrayList<String>(2);
            entries.add(w);entries.add(n);
            entries.add(p);
            int count = entries.size();
            if(count == 0)
                return;
            // Each entry is logged on its own line at info level.
            for(int i = 0;i < count;i++){
                AppLog2.infoDefault(new StringBuffer().append("").append(entries.get(i)).toString());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * Empty body, so an intent delivered to the worker thread triggers no work.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
	}

}
