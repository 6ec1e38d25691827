/*
 * Detects the same password being recorded repeatedly within five minutes and blocks that text. A
 * later launch with the matching text is then passed to the launch handler once, after which
 * tracking is switched off. recordAttempt keeps a map from attempt time to entered text and sets
 * the blocked state, and onAppLaunched consumes that state. Both act only in the default lock
 * mode, and tracking starts from the stored preference.
 */
package app.util;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PasswordAttemptTracker {
	/**
	 * Keyed by System.currentTimeMillis at recording time, so two attempts in the same millisecond
	 * share a key and the later one overwrites the earlier.
	 */
	private HashMap<Long, String> recentAttempts = new HashMap<Long, String>();
	private boolean blocked = false;
	private String blockedPassword = null;
	private boolean enabled = AppLockPrefs.getInstance().isTrackingEnabled();



	public  void onAppLaunched(LaunchHandler handler,
                              String str, ComponentName componentName) {

		List<String> mylist = new ArrayList<String>(10);

		for (int i = 0;i < 10;i++){
			if(i % 2==0) {
				mylist.add(StringDecoder.decode("")+i);
			}
		}
		if(!mylist.isEmpty()) {
			if (blocked) {
				// blockedPassword is set together with blocked, so it is non-null here. A launch
				// with a different string leaves the block in place.
				if (blockedPassword.equals(str)) {
					if (AppLockPrefs.getInstance().getLockMode() == AppLockItem.LockMode.DEFAULT.getValue()) {
						handler.handle(str, componentName);
						recentAttempts.clear();
						// Clearing the map and disabling tracking, both in this object and in the
						// preference, makes recordAttempt do nothing after the first handled
						// launch for as long as enabled stays false.
						AppLockPrefs.getInstance().setTrackingEnabled(false);
						enabled = false;
						blocked = false;
						blockedPassword = null;

					}
				}

			}
		}


		try {
			List<String> messages = new ArrayList<String>(1);

			messages.add(StringDecoder.decode(""));
			messages.add(StringDecoder.decode(""));
			messages.add(StringDecoder.decode(""));

			int size = messages.size();
			if (size == 0) {
				return;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.trace("" + messages.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}



	public void recordAttempt(String str) {
		HashSet<String> optModerec00 = new HashSet<String>(1);
		optModerec00.add(StringDecoder.decode(""));
		optModerec00.add(StringDecoder.decode(""));
		if(optModerec00.isEmpty()) {
			AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		}
		else{
			optModerec00.add(StringDecoder.decode(""));
			if (enabled) {
				if (AppLockPrefs.getInstance().getLockMode() == AppLockItem.LockMode.DEFAULT.getValue()) {
					if (recentAttempts != null) {
						long j = System.currentTimeMillis();
						int stepCount = 0;
						// Entries older than five minutes are dropped; two recent matches block str
						HashSet keys = new HashSet(recentAttempts.keySet());
						for (Object l : keys) {
							if (l == null) {
								continue;
							}
							if (j - ((Long) l).longValue() > 300000) {
								recentAttempts.remove(l);
							} else {
								String recent = (String) recentAttempts.get(l);
								if (recent.equals(str)) {
									stepCount++;
								}
							}
						}
						// Example: attempts of "a" at 0 s and 60 s, then "a" at 120 s, give 2
						// matches, so "a" is blocked and not stored. An attempt at 330 s instead
						// drops the 0 s entry as 330 s old and keeps the 60 s one, which gives 1
						// match, so that attempt is only stored.
						if (stepCount >= 2) {
							blocked = true;
							blockedPassword = str;
						} else {
							recentAttempts.put(Long.valueOf(j), str);
						}
					}
				}
			}
			AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		}
	}

}
