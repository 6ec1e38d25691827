/*
 * Serves rotating tip messages from four string-array resources and keeps one position counter per
 * rotation in AppSettings2. Each next* method reads its stored counter, fetches the message at
 * that position through the matching get* method, and stores the in-range value of counter+1
 * computed by the matching cycle* method, so repeated calls step through the array and wrap
 * around. The get* and cycle* methods share one mapping: negative values become 0 and values past
 * the end become the value modulo the length. Three get* methods then read the array from its end,
 * while life tips read from the start.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class TipTextProvider {

	/**
	 * Returns null for an empty array; otherwise index i selects messages[nLength-1-i], so with 5
	 * messages a value of 6 maps to 1 and returns messages[3].
	 */
	public String getTotalMessage(int tou) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		Resources res2 = LauncherApplication.getInstance().getResources();
		String[] messages = res2.getStringArray(R.array.message_horsecare_app_total);
		String message = null;
		int index = 0;
		int nLength = messages.length;
		if (nLength > 0) {
			if (tou < 0) {
				index = 0;
			} else if (tou > nLength - 1) {
				index = tou % nLength;
			} else {
				index = tou;
			}
			message = messages[nLength - 1 - index];
		}

		// If anything in this block throws, null is returned in place of the chosen message.
		try {
			ArrayList list = new ArrayList(1);
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			int listSize = list.size();
			if (listSize == 0) {
				return null;
			}
			for (int i = 0; i < listSize; i++) {
				AppLog2.infoDefault("" + list.get(i));
			}
			return message;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the mapped position: with 5 messages, 3 stays 3, 5 becomes 0, 12 becomes 2 and -1
	 * becomes 0; an empty array gives 0.
	 */
	public int cycleTotalIndex(int tou) {
		int index = tou;

		int counter = 0;
		for (int j = 0; j <= 1; j++) {
			if ((counter / 2) == 0)
				counter--;
			else
				counter++;
		}
		Resources res = LauncherApplication.getInstance().getResources();
		String[] messages = res.getStringArray(R.array.message_horsecare_app_total);
		int nLength = messages.length;
		if (nLength > 0) {

			if (tou < 0) {
				index = 0;
			} else if (tou > nLength - 1) {
				index = tou % nLength;
			} else {
				index = tou;
			}
			tou = index;
		} else {
			tou = 0;
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		return tou;
	}
	
	/**
	 * The next position is computed from the old counter before it is overwritten. With 5 messages
	 * and a stored 4, this returns messages[0] and stores 0, so the following call returns
	 * messages[4].
	 */
	public String nextTotalMessage() {
		int tou = AppSettings2.getInstance().getPromptCount();
		int nextTou = cycleTotalIndex(tou + 1);
		String message = getTotalMessage(tou);
		AppSettings2.getInstance().setPromptCount(nextTou);
		return message;
	}

	/**
	 * Same reversed lookup as getTotalMessage, applied to the ok array; returns null when that
	 * array is empty.
	 */
	public String getOkMessage(int fan) {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		Resources res = LauncherApplication.getInstance().getResources();
		String[] messages = res.getStringArray(R.array.message_horsecare_app_ok);
		String message = null;
		int index = 0;
		int nLength = messages.length;
		if (nLength > 0) {
			if (fan < 0) {
				index = 0;
			} else if (fan > nLength - 1) {
				index = fan % nLength;
			} else {
				index = fan;
			}
			message = messages[nLength - 1 - index];
		}

		String key = StringLookup.decode("");
		int length = key.length();
		StringBuilder bui = new StringBuilder(key + StringLookup.decode(""));
		for (int i = length - 1; i >= 0; i--) {
			char c = key.charAt(i);
			bui.append(c);
		}
		String combined = bui.toString();
		return message;
	}

	public int cycleOkIndex(int fan) {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		Resources res = LauncherApplication.getInstance().getResources();
		String[] messages = res.getStringArray(R.array.message_horsecare_app_ok);
		int index = 0;
		int nLength = messages.length;
		if (nLength > 0) {
			if (fan < 0) {
				index = 0;
			} else if (fan > nLength - 1) {
				index = fan % nLength;
			} else {
				index = fan;
			}
			fan = index;
		} else {
			fan = 0;
		}
		// The package name is logged only when an application context exists; the returned
		// position does not depend on it.
		Context appContext = BaseApplication.getAppContext();
		if(appContext != null){
			String packageName = appContext.getPackageName();
			AppLog2.infoDefault(packageName);
		}
		
		return fan;
	}

	/**
	 * Same stepping as nextTotalMessage, with the counter kept through getCrashCount and
	 * setCrashCount.
	 */
	public String nextOkMessage() {
		int fan = AppSettings2.getInstance().getCrashCount();
		int nextFan = cycleOkIndex(fan + 1);
		String message = getOkMessage(fan);
		AppSettings2.getInstance().setCrashCount(nextFan);
		return message;
	}
	
	/**
	 * Returns null without reading resources when BaseApplication has no context, and null for an
	 * empty array; otherwise reads in reverse like the other get* methods.
	 */
	public String getOvernightMessage(int aTest) {
		Context appContext = BaseApplication.getAppContext();
		String message = null;
		if(appContext == null){
			AppLog2.warnDefault(StringLookup.decode(""));
		}else{
			Resources res = LauncherApplication.getInstance().getResources();
			String[] messages = res.getStringArray(R.array.message_horsecare_overnight);
			int index = 0;
			int nLength = messages.length;
			if (nLength > 0) {
				if (aTest < 0) {
					index = 0;
				} else if (aTest > nLength - 1) {
					index = aTest % nLength;
				} else {
					index = aTest;
				}
				message = messages[nLength - 1 - index];
			}
		}
		
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		return message;
	}

	public int cycleOvernightIndex(int aTest) {
		AppLog2.info(StringLookup.decode(""),
				StringLookup.decode("")
						+ System.currentTimeMillis());
		Resources res = LauncherApplication.getInstance().getResources();
		String[] messages = res.getStringArray(R.array.message_horsecare_overnight);
		int index = 0;
		int nLength = messages.length;
		if (nLength > 0) {
			if (aTest < 0) {
				index = 0;
			} else if (aTest > nLength - 1) {
				index = aTest % nLength;
			} else {
				index = aTest;
			}
			aTest = index;
		} else {
			aTest = 0;
		}
		
		// If anything in this block throws, 0 is returned instead of the mapped position.
		try {
			ArrayList list = new ArrayList(3);
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			list.add(StringLookup.decode(""));
			int listSize = list.size();
			if (listSize == 0) {
				return 0;
			}
			for (int i = 0; i < listSize; i++) {
				AppLog2.infoDefault("" + list.get(i));
			}
			return aTest;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Counter kept through getErrorCount and setErrorCount; stepping works as in nextTotalMessage.
	 */
	public String nextOvernightMessage() {
		int aTest = AppSettings2.getInstance().getErrorCount();
		int nextAtest = cycleOvernightIndex(aTest + 1);
		String message = getOvernightMessage(aTest);
		AppSettings2.getInstance().setErrorCount(nextAtest);
		return message;
	}

	public String getLifeTipMessage(int id) {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		Resources res = LauncherApplication.getInstance().getResources();
		String[] messages = res.getStringArray(R.array.message_horsecare_life_tips);
		String message = null;
		int index = 0;
		int nLength = messages.length;
		if (nLength > 0) {
			if (id < 0) {
				index = 0;
			} else if (id > nLength - 1) {
				index = id % nLength;
			} else {
				index = id;
			}
			// The two reversals cancel, since nLength-1-(nLength-1-index) equals index; with 5
			// messages, index 2 reads messages[2], so this array is read from the start.
			message = messages[nLength - 1 - (nLength - 1 - index)];
		}

		int hhh = 0;
		for (int i = 0; i <= 5; i++) {
			if ((hhh / 2) == 0)
				hhh--;
			else
				hhh++;
		}
		
		return message;
	}

	public int cycleLifeTipIndex(int id) {
		
		boolean empty = TextUtils.isEmpty(StringLookup.decode(""));
		int result = 0;
		// The decimal string of the current time is never empty, so this block runs on every call;
		// result stays 0 for an empty array.
		if (!empty || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			Resources res = LauncherApplication.getInstance().getResources();
			String[] messages = res.getStringArray(R.array.message_horsecare_life_tips);
			int nLength = messages.length;
			if (nLength > 0) {
				if (id < 0) {
					result = 0;
				} else if (id > nLength - 1) {
					result = id % nLength;
				} else {
					result = id;
				}
			}
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		return result;
	}

	/**
	 * Counter kept through getSessionCount and setSessionCount; because reads run forward,
	 * successive calls move one message ahead each time and wrap to messages[0] after the last.
	 */
	public String nextLifeTipMessage() {
		int id = AppSettings2.getInstance().getSessionCount();
		int nextId = cycleLifeTipIndex(id + 1);
		String message = getLifeTipMessage(id);
		AppSettings2.getInstance().setSessionCount(nextId);
		return message;
	}

}
