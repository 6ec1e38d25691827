/*
 * Keeps a count and a PendingIntent per package as badge state in the inherited componentStates
 * map. register stores an entry through updateState. trigger sends the stored intent when its
 * count is positive, then clears the entry and broadcasts the package name. updateState turns a
 * String key into a ComponentName with an empty class name, removes the entry on a zero value,
 * stores it otherwise, and calls notifyChange. PendingEntry.sameValueAs always returns false, so
 * every update is stored and notified, even when nothing changed.
 */
package app.util;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

/**
 * PendingIntent list holder. Holds and updates the list of pending intents
 */
public class PendingIntentRegistry extends BadgeManagerBase {
	
	protected static final String LOG_TAG = StringDecoder.decode(""); //$NON-NLS-1$
	
	public PendingIntentRegistry() {
		super(ConfigKeys.BADGE_CONFIG);
	}
	
	@Override
	public boolean isComponentSupported(ComponentName comp) {
	    // True for any component outside the first decoded package name; inside it, only the class
	    // matching the second decoded name is supported. Both comparisons ignore case.
	    return !comp.getPackageName().equalsIgnoreCase(StringDecoder.decode("")) || //$NON-NLS-1$
	                comp.getClassName().equalsIgnoreCase(StringDecoder.decode("")); //$NON-NLS-1$
	}
	
	@Override
	public boolean isSupported() {
		return true;
	}
	
	/**
	 * register a pending intent 
	 */
	public void register(String packageName, int number, PendingIntent pendingIntent) {
		// A number of 0 removes the package's entry instead of storing it.
		updateState(packageName, new PendingEntry(number, pendingIntent));
	}
	
	/**
	 * launch the pending intent registered for the component's package. 
	 * @retval true if an intent was successfully sent 
	 */
	public boolean trigger(ComponentName comp) {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
		boolean handled = false;
        String packageName = comp.getPackageName();
    	PendingEntry entry = (PendingEntry)getState(comp);
    	// Sends only if an entry exists, holds an intent and its value is above zero.
    	if (entry != null && entry.getIntent() != null && getStateValue(comp) > 0) {
    		try {
        		entry.getIntent().send();
        		handled = true;
        		// A zero-value entry makes updateState remove the mapping, so later triggers do
        		// nothing until register is called again.
        		updateState(packageName, new PendingEntry(0, null));
        		sendBroadcastFor(packageName);
        	} catch (Throwable e) {
        		handled = false;
				Logger7.error(LOG_TAG, StringDecoder.decode("") + packageName + StringDecoder.decode("")); //$NON-NLS-1$ //$NON-NLS-2$
        	}
    	}
        
        // With no application context this returns false, even after an intent was sent.
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        
		return handled;
	}
	
	private void sendBroadcastFor(String packageName) {
		// Send broadcast
        Intent updateIntent = new Intent(StringDecoder.decode("")); //$NON-NLS-1$
        // The package name goes into the broadcast as an extra so receivers can tell which package
        // changed.
        updateIntent.putExtra(StringDecoder.decode(""), packageName); //$NON-NLS-1$
        LauncherApplication.getInstance().sendBroadcast(updateIntent);
	}

	/**
	 * Pending entry Hold information about a pending intent
	 *
	 */
	public class PendingEntry extends BadgeItemBase {
		private PendingIntent intent = null;
		
		public PendingEntry(int value, PendingIntent pendingIntent) {
			super(value);
			this.intent = pendingIntent;
		}

		public PendingIntent getIntent() {
			return intent;
		}

        @Override
        public boolean sameValueAs(BadgeItemBase image) {
            return false;
        }
	}
	
    @Override
    protected void updateState(Object key, BadgeItemBase state) {
        // With no application context, every update is dropped, including the clearing done by
        // trigger.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode("")); //$NON-NLS-1$
            return;
        }
        
        ComponentName comp = null;
        if (key instanceof ComponentName || key instanceof String) {
            if (key instanceof String) {
                comp = new ComponentName((String)key, ""); //$NON-NLS-1$
            } else {
                comp = ((ComponentName)key).clone();
            }
        } else {
            return;
        }
        
        BadgeItemBase oldState = getState(comp);
        if (oldState == null || !state.sameValueAs(oldState)) {
            // The map is locked only for the write, and notifyChange runs after the lock is
            // released.
            synchronized (componentStates) {
                if (state.getValue() == 0) {
                    componentStates.remove(comp);
                } else {
                    componentStates.put(comp, state);
                }
            }
            Logger7.debug(LOG_TAG, StringDecoder.decode("") + comp + StringDecoder.decode("") + state.getValue()); //$NON-NLS-1$ //$NON-NLS-2$
            notifyChange(comp, state.getValue());
        }
    }
}
