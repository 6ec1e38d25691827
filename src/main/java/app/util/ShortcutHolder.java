/*
 * Wraps an optional AdData delegate for use as a displayable shortcut. Getters forward to the
 * delegate and return null when none is set, and getDisplayTitle substitutes localized download or
 * open text for an empty title. bind and release pass view registration and cleanup through to the
 * delegate. Equality and hashing depend only on the package name.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;

import com.king.theme.R;
import com.sys.launcher.app.BaseApplication;

public class ShortcutHolder {

	private AdData delegate;

	/**
	 * Stored by bind; nothing else shown here reads it.
	 */
	private Runnable callback;

	private static final String TAG_EMPTY = StringDecoder.decode("");

	public AdData getDelegate() {
		return delegate;
	}

	public String getPackage() {
		return delegate == null ? null : delegate.getPackageName();
	}

	public String getClassName() {
		return delegate == null ? null : delegate.getClassName();
	}

	public String getSubtitle() {
		return delegate == null ? null : delegate.getDescription();
	}

	public String getAction() {
		return delegate == null ? null : delegate.getAction();
	}

	public Object getData() {
		return delegate == null ? null : delegate.getData();
	}

	/**
	 * Uses the delegate's title if it is non-empty; otherwise the download text while downloading,
	 * else the open-button text. Returns null with no delegate or no application context.
	 */
	public String getDisplayTitle() {
		int buzzCode = 0;
		String headBuffer = StringDecoder.decode("");
		int pL = headBuffer.length();
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(headBuffer).append(StringDecoder.decode(""));
		buzzCode = pL - 1;
		while (buzzCode >= 0){
			sBuilder.append(headBuffer.charAt(buzzCode));
			buzzCode--;
		}

		String title;
		if (delegate != null) {
			title = delegate.getTitle();
			if (TextUtils.isEmpty(title)) {
				if (delegate.isDownloading()) {
					title = LauncherUtils3.getAppContext().getResources()
							.getString(R.string.market_download);
				} else {
					title = LauncherUtils3.getAppContext().getResources()
							.getString(com.king.launcher.R.string.btn_open);
				};
			};
		} else {
			title = null;
		}

		if (BaseApplication.getAppContext() == null) {
			AppLog2.w(StringDecoder.decode(""));
			return null;
		}

		return title;
	}

	/**
	 * The callback is stored even when there is no delegate to register the view with.
	 */
	public void bind(View view, Runnable callback) {
		if (delegate != null) {
			delegate.registerView(view);
		};
		this.callback = callback;
	}

	public void release() {
		if (delegate != null) {
			delegate.release();
		};
	}

	public void setFlags(int flags) {
	}

	public void setListener(AdData.AdErrorListener listener) {
		if (delegate != null) {
			delegate.setErrorListener(listener);
		};
	}

	/**
	 * Two holders of the same class are equal when their packages are equal, and two null packages
	 * count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ShortcutHolder that = (ShortcutHolder) o;

		return !(getPackage() != null ? !getPackage().equals(that.getPackage()) : that.getPackage() != null);

	}

	@Override
	public int hashCode() {
		return getPackage() != null ? getPackage().hashCode() : 0;
	}
}
