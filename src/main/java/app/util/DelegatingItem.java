/*
 * Wraps an ItemSource as a QueueItem. The text getters pass straight through to the source. Click,
 * attach, tag, result, status and selectability go to the AdData config when the source is a
 * ConfigHolder5 that currently holds one; otherwise they fall back to the source or to the
 * superclass. The enabled flag is fixed at construction.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

/**
 * An implementation of {@link QueueItem} which delegates its methods to
 * an instance of {@link ItemSource}.
 */
public class DelegatingItem extends QueueItem {
	/**
	 * Must be non-null, because the text getters and isLaunchable dereference it without checking.
	 */
	private ItemSource source;
	private boolean enabled;

	/**
	 *
	 * Creates a new instance which wraps the provided {@link ItemSource}.
	 *
	 * @param source the <code>ItemSource</code> instance which provides data
	 * @param enabled value returned by {@link #isEnabled()}
	 */
	public DelegatingItem(final ItemSource source, final boolean enabled) {
		this.source = source;
		this.enabled = enabled;
	}

	@Override
	public String getCode() {
		return source.getCode();
	}

	@Override
	public String getDescription() {
		return source.getDescription();
	}

	@Override
	public String getHint() {
		return source.getHint();
	}

	@Override
	public String getTitle() {
		return source.getTitle();
	}

	@Override
	public String getSubtitle() {
		return source.getSubtitle();
	}

	@Override
	public String getAuthor() {
		return source.getAuthor();
	}

	/**
	 * Forwards the click only when the source is a ConfigHolder5 with a non-null config; other
	 * sources do nothing with the click.
	 */
	@Override
	public void onClick(View v) {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		if (source instanceof ConfigHolder5) {
			final AdData config = ((ConfigHolder5) source)
					.getConfig();
			if (config != null) {
				config.onClick(v);
			}
		}
		Context appContext = BaseApplication.getAppContext();
		if (appContext != null) {
			AppLog2.infoDefault(appContext.getPackageName());
		}
	}

	@Override
	public void onAttach() {
		// On SDK levels below 16 the config is never told about the attach.
		if (Build.VERSION.SDK_INT >= 16) {
			final ItemSource source = this.source;
			if (source instanceof ConfigHolder5) {
				AdData configListener = ((ConfigHolder5) source)
						.getConfig();

				if (configListener != null) {
					configListener.onAttach();
				}
			}
		}

		if (TextUtils.isEmpty(StringDecoder.decode(""))
				&& TextUtils.isEmpty(String
						.valueOf(System.currentTimeMillis()))) {
		}
	}

	/**
	 * An active config makes the item unselectable, and in that case source.isReady() is not
	 * consulted. For example, an active config yields false even when the source is ready. Without
	 * a config, selectability follows isReady alone.
	 */
	@Override
	public boolean isSelectable() {
		boolean selectable;

		Context appContext = BaseApplication.getAppContext();
		if (appContext != null) {
			AppLog2.infoDefault(appContext.getPackageName());
		}

		final ItemSource source = this.source;
		AdData config;
		if (source instanceof ConfigHolder5
				&& (config = ((ConfigHolder5) source).getConfig()) != null) {
			selectable = !config.isActive();
		} else {
			selectable = source.isReady();
		}

		final HashSet<String> values = new HashSet<String>();

		values.add(StringDecoder.decode(""));
		values.add(StringDecoder.decode(""));
		values.add(StringDecoder.decode(""));
		if (values.isEmpty()) {
			return false;
		}
		values.add(StringDecoder.decode(""));

		return selectable;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * True only for a non-empty author that starts with the decoded prefix. TextUtils.isEmpty also
	 * keeps a null author from reaching startsWith.
	 */
	@Override
	public boolean isLaunchable() {
		final String author = source.getAuthor();
		return !(TextUtils.isEmpty(author)) &&
				author.startsWith(StringDecoder.decode(""));
	}

	@Override
	public void refresh() {
		final String seed = StringDecoder.decode("");
		int length = seed.length();
		// decoded value, a second decoded value, then the first one reversed
		StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
				.append(StringDecoder.decode("")).toString());
		for (int i = length - 1; i >= 0; i--) {
			builder.append(seed.charAt(i));
		}
		if (!builder.toString().isEmpty()) {
			boolean isConfigHolder = source instanceof ConfigHolder5;
		}
		Context appContext = BaseApplication.getAppContext();
		if (appContext != null && appContext.getPackageName() == null) {
		}
	}

	/**
	 * Returns the config's result value, or null for sources that have no config.
	 */
	@Override
	public Object getTag() {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		Object result = null;

		final ItemSource source = this.source;
		if (source instanceof ConfigHolder5) {
			AdData config = ((ConfigHolder5) source).getConfig();
			if (config != null) {
				result = config.getResultValue();
			}
		}

		HashSet<String> values = new HashSet<String>(4);

		values.add(StringDecoder.decode(""));
		values.add(StringDecoder.decode(""));
		if (values.isEmpty()) {
			return null;
		}
		values.add(StringDecoder.decode(""));

		return result;
	}

	/**
	 * Yields null when there is no application context. Otherwise it returns the config's hint
	 * value, or the superclass result when the source has no config. A config whose hint value is
	 * null still takes precedence over the superclass.
	 */
	@Override
	public AdResult getResult() {
		AdResult result;
		if (BaseApplication.getAppContext() == null) {
			result = null;
		} else {
			final ItemSource source = this.source;
			if (source instanceof ConfigHolder5) {
				AdData config = ((ConfigHolder5) source).getConfig();
				if (config != null) {
					result = config.getHintValue();
				} else {
					result = super.getResult();
				}
			} else {
				result = super.getResult();
			}
		}

		final HashSet<String> values = new HashSet<String>(1);

		values.add(StringDecoder.decode(""));
		values.add(StringDecoder.decode(""));
		if (values.isEmpty()) {
			return null;
		}
		values.add(StringDecoder.decode(""));

		return result;
	}

	/**
	 * UNKNOWN covers two cases: a source that is not a ConfigHolder5, and a holder whose config is
	 * null.
	 */
	@Override
	public AdPlatform getStatus() {
		if (!(source instanceof ConfigHolder5)) {
			return AdPlatform.UNKNOWN;
		}
		AdData config = ((ConfigHolder5) source).getConfig();
		return config == null ?
				AdPlatform.UNKNOWN : config.getStatus();
	}

	/**
	 * Always returns null, because this item supplies no view of its own.
	 */
	@Override
	public View createView(final Context context) {

		return null;
	}
}
