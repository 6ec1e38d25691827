package app.util;

import java.util.List;

public final class LocaleGate extends BaseTask {
	public static final String LOCALE_CODE = StringLookup.decode("");

	public LocaleGate() {
		super(1019);
	}

	@Override
	protected final void filterItems(List<Task2> subscribers) {
		if (StringLookup.decode("").equals(getLocale().toLowerCase())
				|| StringLookup.decode("").equals(getLocale().toLowerCase())) {
			onLocaleMatched();
		}
	}
}
