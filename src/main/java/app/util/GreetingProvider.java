/*
 * Picks greeting strings from the string-array resource message_greeting, cycling through them
 * with an index persisted in AppSettings2. getNextGreeting reads the last index, advances it by
 * one, wraps it through nextIndex, fetches the text and stores the new index.
 */
package app.util;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class GreetingProvider {

    private static GreetingProvider instance;
    private String[] greetings;

    private GreetingProvider(){
    }

	public static GreetingProvider getInstance(){

		if(instance == null){
			instance = new GreetingProvider();
		}

		return instance;
	}
	
	public String getGreeting(int i){

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        // Reloaded on every call, so getMessageCount returns 0 until getGreeting has run at least
        // once.
        greetings = LauncherApplication.getInstance().getResources().getStringArray(R.array.message_greeting);

        String message = null;
        final int count = getMessageCount();
        if (count > 0) {
            // Negative i becomes 0 and i past the end wraps by modulo. The array is read from its
            // end, so with 4 greetings, i=6 gives index 2 and greetings[1].
            int index = (i < 0 ? 0 : i > count - 1 ? i % count : i);
            message = greetings[count - 1 - index];
        }

        // The lookup above still runs, but a null app context makes the method return null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }

        return message;
	}
	
	public int getMessageCount(){
        return greetings == null ? 0 : greetings.length;
    }

    public int nextIndex(int last) {

        List<String> ls = new ArrayList<>(5);

        for(int i=0; i<5; i++){
            if(i % 2 == 0){
                ls.add(StringLookup.decode("") + i);
            }
        }

        int index = 0;
        final int count;
        if(!ls.isEmpty()){
            count = getMessageCount();
            if (count > 0) {
                index = (last < 0 ? 0 : last > count - 1 ? last % count : last);
            }
        }

        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        return index;
    }

	public String getNextGreeting() {
		int last = AppSettings2.getInstance().getRetryCount2();
		int next = GreetingProvider.getInstance().nextIndex(last + 1);
		String msg = GreetingProvider.getInstance().getGreeting(next);
		AppSettings2.getInstance().setRetryCount3(next);
		return msg;
	}


}
