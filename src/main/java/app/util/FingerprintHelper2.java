/*
 * Chooses and drives a fingerprint authenticator for the app lock through one lazily created
 * shared instance. isFingerprintAvailable probes the platform and caches both the outcome in
 * supportState and the chosen backend in fingerprintMode. startAuthentication then builds the
 * authenticator that matches that mode and keeps it for reuse, and getErrorStringRes also branches
 * on the mode. If startAuthentication is called before the probe, the mode is still 0, so no
 * authenticator is built and null is returned.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

public class FingerprintHelper2
{

	private static LazyValue<FingerprintHelper2> instanceHolder = new LazyValue<FingerprintHelper2>()
	{
		@Override
		protected FingerprintHelper2 create()
		{
			return new FingerprintHelper2();
		}
	};
	/**
	 * 0 until probed, then 1 when the system check passes or 2 when the compat check passes.
	 */
	private int fingerprintMode = 0;
	/**
	 * 0 means not yet known, 1 unsupported and 2 supported; only a nonzero value is reused without
	 * probing again.
	 */
	private int supportState = 0;
	private BadgeController authenticator = null;

	public static FingerprintHelper2 getInstance()
	{
		return instanceHolder.get();
	}

	public BadgeController startAuthentication(BadgeController.BadgeListener listener, boolean isVerifyPattern)
	{
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

		// A kept authenticator is reused as it is; a null listener leaves its current listener in
		// place.
		if(authenticator != null)
		{
			if(listener != null)
			{
				authenticator.setListener(listener);
			}
		}
		else
		{
			if(2 == fingerprintMode)
			{
				authenticator = new SystemFingerprintAuthenticator(AppContext2.getContext(), listener);
			}
			else if(1 == fingerprintMode)
			{
				// In mode 1, nothing is built while the screen is locked unless a pattern is being
				// verified, and null is returned.
				if(isVerifyPattern || ! AppLockUtils.isScreenLocked()){
					authenticator = new WidgetLoaderImpl(AppContext2.getContext(), listener);
				}
			}

			// When fingerprint unlock is allowed and the new authenticator is visible, fingerprint
			// fallback is switched on and the lock override is switched off.
			if(authenticator != null && AppLockPrefs.getInstance().isFingerprintAllowed())
			{
				if(authenticator.isVisible())
				{
					AppLockPrefs.getInstance().setFingerprintFallback(true);
					AppLockPrefs.getInstance().setLockOverride(false);
				}
			}

			if(authenticator != null)
			{
				if(listener != null)
				{
					authenticator.setListener(listener);
				}
			}
		}

		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

		return authenticator;
	}

	public boolean isFingerprintAvailable()
	{
		int k = 0;
		for(int i = 0; i <= 9; i++)
		{
			if(k / 2 == 0)
			{
				k--;
			}
			else
			{
				k++;
			}
		}

		boolean available = false;
		if(supportState != 0)
		{
			available = (supportState == 2);
		}
		else
		{
			try
			{
				if(canUseSystemApi())
				{
					supportState = 2;
					fingerprintMode = 1;
				}
				else if(canUseCompatApi())
				{
					supportState = 2;
					fingerprintMode = 2;
				}
				else
				{
					// On these vendor models from Android M up, the state is set back to 0, so the
					// next call probes again; other devices stay marked unsupported. A thrown
					// error also resets the state to 0.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
									&& (DeviceInfo2.isVendorAModel()
									|| DeviceInfo2.isVendorBModel()
									|| DeviceInfo2.isVendorCModel())
					)
					{
						supportState = 0;
					}
					else
					{
						supportState = 1;
					}
				}
			}
			catch(Throwable e)
			{
				supportState = 0;
				e.printStackTrace();
			}

			if(supportState == 2)
			{
				available = true;
			}
		}

		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		return available;
	}

	/** Fingerprint unlock is locked out after too many tries: nothing in the program records such a lock-out. */
	public boolean isLockedOut()
	{
		return false;
	}

	public boolean isCompatMode()
	{
		return 1 == fingerprintMode;
	}


	private boolean canUseSystemApi()
	{
		boolean sdkReady = FingerprintChecker.isHardwareReady();
		boolean systemReady = isReady(1);

		return (sdkReady && systemReady);
	}


	private boolean canUseCompatApi()
	{
		boolean sdkReady = FingerprintChecker.isSystemReady();
		boolean systemReady = checkHardware(2);

		return (sdkReady && systemReady);
	}


	private boolean isReady(int type)
	{
		return true;
	}

	private boolean checkHardware(int type)
	{
		boolean hwReady = true;

			if(!DeviceInfo2.isFingerprintSupported())
			{
				hwReady = false;
			}
			else if(!DeviceInfo2.isFingerprintEnabled())
			{
				hwReady = false;
			}

		return hwReady;
	}

	public int getErrorStringRes(boolean isVerifyPattern)
	{

		int errorStringIds = 0;

		if(TextUtils.isEmpty(StringLookup.decode(""))
						&& TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
		{
			errorStringIds = 0;
		}
		else if(fingerprintMode == 1)
		{
			errorStringIds = R.string.intl_applock_fingerprint_verify_failed_too_many_attempts;
		}
		else if(isVerifyPattern)
		{
			if(AppLockPrefs.getInstance().isPasscodeSet())
			{
				errorStringIds = R.string.al_fingerprint_verify_failed_passcode;
			}
			else
			{
				errorStringIds = R.string.al_fingerprint_verify_failed_pattern;
			}
		}
		else
		{
			errorStringIds = R.string.al_fingerprints_fail_toast;
		}


		if(BaseApplication.getAppContext() == null)
		{
			errorStringIds = 0;
		}

		return errorStringIds;
	}

	public int getFailedStringRes()
	{
		return R.string.intl_applock_fingerprint_verify_failed;
	}

}
