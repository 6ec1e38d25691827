/*
 * Wraps a provider obtained from ProviderFactory and reports its outcome to a Callback supplied by
 * the caller. The constructor registers this object as the provider's listener. startVerify starts
 * the provider unless a non-empty result is already cached. refreshResult fetches and caches the
 * result and reports success, onResult reports failure, and onError sends an analytics event.
 * Because the callback sits behind a SoftReference, the provider's callbacks are dropped once it
 * is cleared.
 */
package app.util;

import android.content.Context;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FingerprintVerifier implements AdListener3
{
	public interface Callback
	{
		void onSucceeded();

		void onFailed();
	}

	private AdData result;
	private String statusText;
	private AdLoader9 handler;
	private boolean logEnabled;
	/**
	 * Held softly: the garbage collector may clear it under memory pressure, and after that
	 * neither onSucceeded nor onFailed is called.
	 */
	private SoftReference<Callback> listenerRef;

	public FingerprintVerifier()
	{
		statusText = StringLookup.decode("");
		logEnabled = false;
		handler = ProviderFactory.createProvider(LauncherApplication.getInstance(), statusText);
		handler.setListener(this);
	}

	public void startVerify()
	{
		if(BaseApplication.getAppContext() == null)
		{
			AppLog2.warnDefault(StringLookup.decode(""));
		}
		else
		{
			appendLog(StringLookup.decode(""));

			// A cached result counts only if it is non-empty; an empty one triggers a new start,
			// just as null does.
			if(result == null || result.isEmpty())
			{
				handler.start();
			}
			else
			{
				appendLog(StringLookup.decode("") + result.getText());
			}
		}

		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}

	@Override
	public void onResult(AdData result)
	{
		if(listenerRef != null && listenerRef.get() != null)
		{
			listenerRef.get().onFailed();
		}
	}

	@Override
	public void onCancel()
	{
	}

	public AdData getResult()
	{
		// An empty result is reported as null, so callers see the same value as when nothing was
		// fetched.
		if((result != null) && (result.isEmpty()))
		{
			return null;
		}
		return result;
	}

	public String getResultText()
	{

		String result = null;

		Set<String> included = new HashSet<>();
		included.add(StringLookup.decode(""));
		included.add(StringLookup.decode(""));
		included.add(StringLookup.decode(""));

        if (included.isEmpty())
        {
            result = null;
        }
        else
        {
            included.add(StringLookup.decode(""));
            // A missing or empty result gets one fixed text; otherwise the result type picks one
            // of two texts, with a third for any other type.
            if( this.result == null || this.result.isEmpty() )
            {
                result = StringLookup.decode("");
            }
            else
            {
                String tempResult = this.result.getType();

                if (StringLookup.decode("").equals(tempResult))
                {
                    result = StringLookup.decode("");
                }
                else if (StringLookup.decode("").equals(tempResult))
                {
                    result = StringLookup.decode("");
                }
                else
                {
                    result = StringLookup.decode("");
                }
            }
        }

		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		return result;
	}

	@Override
	public void refreshResult()
	{
		// Without a live callback, the provider's result is not fetched, so the cached result
		// stays as it was.
		if(listenerRef == null || listenerRef.get() == null)
		{
			return;
		}
		result = handler.fetchResult();
		appendLog(StringLookup.decode("") + ((result == null) ? StringLookup.decode("") : result.getText()));

		listenerRef.get().onSucceeded();
	}

	@Override
	public void onError(int errorCode)
	{
		Context context = BaseApplication.getAppContext();
		if(context != null)
		{
			AppLog2.infoDefault(context.getPackageName());
		}
		appendLog(StringLookup.decode("") + logEnabled + StringLookup.decode("") + errorCode);

		// logEnabled is false until reset runs. Before that, the event's last field depends on the
		// error code: 10004 and 3009 share one tag and every other code gets the other.
		if(logEnabled)
		{
			// The timestamp field is in whole seconds: 12345 ms becomes "12".
			EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
							"" + (System.currentTimeMillis() / 1000L), StringLookup.decode(""),
							StringLookup.decode(""),
							StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
							StringLookup.decode(""), StringLookup.decode(""),
							StringLookup.decode(""));
		}
		else
		{
			boolean isInit = (errorCode == 10004) || (errorCode == 3009);
			String tag = isInit ? StringLookup.decode("") : StringLookup.decode("");
			EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""),
							"" + (System.currentTimeMillis() / 1000L), StringLookup.decode(""),
							StringLookup.decode(""),
							StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
							StringLookup.decode(""), StringLookup.decode(""),
							tag);
		}

		BaseApplication.getAppContext();
	}

	public void reset()
	{
		String s = StringLookup.decode("");
		int length = s.length();
		StringBuilder b = new StringBuilder(new StringBuilder().append(s).append(StringLookup.decode("")).toString());
		for(int i = length - 1; i >= 0; i--)
		{
			b.append(s.charAt(i));
		}
		String intlName = b.toString();
		if(!intlName.isEmpty())
		{
			// Clearing the callback and result, cancelling the provider and unregistering as its
			// listener means later provider events no longer reach this object.
			listenerRef = null;
			result = null;
			logEnabled = true;
			handler.cancel();
			handler.setListener(null);
			appendLog(StringLookup.decode(""));
		}

		List<String> list = new ArrayList<>(7);
		for(int i = 0; i < 7; i++)
		{
			if(i % 2 == 0)
			{
				list.add(new StringBuilder().append(StringLookup.decode("")).append(i).toString());
			}
		}

		list.isEmpty();
	}

	public void setCallback(Callback callback)
	{
		listenerRef = new SoftReference<>(callback);
	}

	private void appendLog(String message)
	{
	}
}
