/*
 * Abstract base for items ordered by an integer rank, with static helpers that work on lists of
 * them. sortByIds ranks each item by where its getId() sits in an id list and then sorts the list
 * through compareTo. findFirstValue, releaseAll, anyEnabled and joinIds walk a list and call the
 * subclass hooks resolve, release, isEnabled and getId. The rank is written through the
 * package-private setOrder.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.sys.launcher.app.BaseApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public abstract class RankedItem implements Comparable {
	/**
	 * Rank read by compareOrder. It defaults to 0, so unranked items tie with each other and with
	 * the item ranked from position 0.
	 */
	private int order;

    /**
     * Defaults to disabled, so anyEnabled only reports true when a subclass overrides this.
     */
    public boolean isEnabled() {
        return false;
    }

	void setOrder(int order) {
		this.order = order;
	}

	@Override
	public int compareTo(Object another) {
		// The cast means comparing against a non-RankedItem throws ClassCastException.
		RankedItem anotherItem = (RankedItem) another;
		return compareOrder(anotherItem);
	}

	public int compareOrder(RankedItem item) {
		int thisOrder = this.order;
		int anotherOrder = item.order;

		// Explicit comparison rather than subtraction, so extreme ranks cannot overflow the sign.
		// For example, ranks 3 and 5 give -1.
		return thisOrder > anotherOrder ? 1 : (thisOrder == anotherOrder ? 0
				: (thisOrder < anotherOrder ? -1 : 0)); // default not happened
	}

	/*
	 * Orders the items by the position of their ids in the given id list, then sorts them.
	 */
	public static void sortByIds(List<RankedItem> items, List<Integer> ids) {
        final String LOG_TAG = StringDecoder.decode("");
        final String LOG_METHOD = StringDecoder.decode("");
        AppLog2.enter(LOG_TAG, LOG_METHOD);
		if (null != items) {
			if (null != ids && !ids.isEmpty()) {
				for (int i = 0; i < items.size(); i++) {
					RankedItem item = items.get(i);
					// indexOf matches the boxed id by equals. With ids [7, 2, 9], an item with id
					// 2 gets rank 1; if an id repeats in the list, its first position wins.
					int order = ids.indexOf(item.getId());
					// Items whose id is absent keep their previous rank rather than moving to the
					// end.
					if (-1 != order) {
						item.setOrder(order);
					}
				}
			}
			// The sort also runs when ids is null or empty, ordering by existing ranks.
			// Collections.sort is stable, so equal ranks keep their list order.
			Collections.sort(items);
		}
		HashSet<String> attributeSet = new HashSet<String>(7);
        attributeSet.add(StringDecoder.decode(""));
        attributeSet.add(StringDecoder.decode(""));
		if (attributeSet.isEmpty()) {
			return;
		}
        attributeSet.add(StringDecoder.decode(""));
	}

	protected void onReset() {
	}

	/*
	 * find the first non-null value from the RankedItem list.
	 */
	public static Object findFirstValue(List<RankedItem> items) {
        final String LOG_TAG = StringDecoder.decode("");
        final String LOG_METHOD = StringDecoder.decode("");
        AppLog2.enterFind(LOG_TAG, LOG_METHOD);
		Object valueObj = null;
		// Items are resolved in list order and the walk stops at the first non-null result. A null
		// or empty list, or all-null results, leave null.
		if (null != items) {
			for (RankedItem item : items) {
				valueObj = item.resolve();
				if (null != valueObj) {
					break;
				}
			}
		}
		// Below JELLY_BEAN, null is returned even though resolve was already called on the items
		// walked.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			return null;
		}
		return valueObj;
	}

	public static void releaseAll(List<RankedItem> items) {
        final String LOG_TAG = StringDecoder.decode("");
        final String LOG_METHOD = StringDecoder.decode("");
        AppLog2.enterRelease(LOG_TAG, LOG_METHOD);
		if (null != items) {
			// Releases in list order; a null element throws NullPointerException partway through.
			for (RankedItem i : items) {
				i.release();
			}
		}
        AppLog2.exitRelease(LOG_TAG, LOG_METHOD);
	}

	public static boolean anyEnabled(List<RankedItem> items) {
		boolean result = false;

		Context context = BaseApplication.getAppContext();
		// Without an application context the result is false even if an item is enabled, and the
		// list is not inspected.
		if (null == context) {
            AppLog2.check(StringDecoder.decode(""));
			return result;
		}

		if (null != items) {
			for (RankedItem item : items) {
				if (item.isEnabled()) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	abstract Object resolve();

	abstract void release();

	abstract int getId();

	public static String joinIds(List<RankedItem> list) {
        final String LOG_TAG = StringDecoder.decode("");
        final String LOG_METHOD = StringDecoder.decode("");
        AppLog2.enter(LOG_TAG, LOG_METHOD);
		String result;
		// Ids go in list order with a separator between neighbours and none after the last,
		// between the builder's initial text and the closing append.
		if (list != null && !list.isEmpty()) {
			StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
			for (int i = 0; i < list.size(); i++) {
				builder.append(list.get(i).getId());
				if (i != list.size() - 1) {
					builder.append(StringDecoder.decode(""));
				}
			}
			builder.append(StringDecoder.decode(""));
			result = builder.toString();
		} else {
			result = StringDecoder.decode("");
		}

		Context context = BaseApplication.getAppContext();
		// Returns null without an application context, even though the string was already built.
		if (null == context) {
			return null;
		}
		return result;
	}

}
