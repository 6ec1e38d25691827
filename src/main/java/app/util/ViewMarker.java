/*
 * Marks a View as one of three kinds by storing one of three constant strings as its plain tag,
 * then tests which kind a view carries. Marking never replaces an existing tag: the first mark
 * wins, and a view already tagged for another purpose stays unmarked.
 */
package app.util;

import android.view.View;

public final class ViewMarker { private static final String tagKeyPrimary = StringLookup.decode("");
	private static final String tagKeySecondary = StringLookup.decode("");
	private static final String tagKeyTertiary = StringLookup.decode("");

	/**
	 * For example, markPrimary followed by markSecondary leaves the primary tag, and isSecondary
	 * then returns false.
	 */
	private static final void setTagIfAbsent(View view, String string) {
		if (view.getTag() != null) return;

		view.setTag(string);
	}

	public static final void markPrimary(View view) {
		Preconditions3.checkNotNull(view, StringLookup.decode(""));
		setTagIfAbsent(view, tagKeyPrimary);
	}

	public static final void markSecondary(View view) {
		Preconditions3.checkNotNull(view, StringLookup.decode(""));
		setTagIfAbsent(view, tagKeySecondary);
	}

	public static final void markTertiary(View view) {
		Preconditions3.checkNotNull(view, StringLookup.decode(""));
		setTagIfAbsent(view, tagKeyTertiary);
	}

	private static final boolean hasTag(View view, String string) { return Preconditions3.areEqual(view.getTag(), (Object) string); }

	public static final boolean isPrimary(View view) {
		Preconditions3.checkNotNull(view, StringLookup.decode(""));
		return hasTag(view, tagKeyPrimary); }

	public static final boolean isSecondary(View view) {
		Preconditions3.checkNotNull(view, StringLookup.decode(""));
		return hasTag(view, tagKeySecondary); }

	public static final boolean isTertiary(View view) {
		Preconditions3.checkNotNull(view, StringLookup.decode(""));
		return hasTag(view, tagKeyTertiary); }

}
