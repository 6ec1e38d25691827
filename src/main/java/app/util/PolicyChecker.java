/*
 * An AppListManager2 for LockSettings items that reports version 3, filters incoming items and
 * supplies a fallback. acceptItem requires a non-null item with a non-empty title, package name
 * and label. getLastItem returns the superclass's last item or, when that is null, a default whose
 * mode is -1.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PolicyChecker extends AppListManager2 {

	private LockSettings defaultPolicy = new LockSettings();

	public PolicyChecker(Context context) {
		super(context);
		defaultPolicy.mode = -1;
	}

	@Override
	public int getVersion() {
		return 3;
	}

	@Override
	public void onItemsLoaded(List<LockSettings> loadedItems) {
		// nothing
	}

	@Override
	public boolean acceptItem(LockSettings item) {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		boolean accepted = item!= null &&!TextUtils.isEmpty(item.title)&&!TextUtils.isEmpty(item.packageName)&&!TextUtils.isEmpty(item.label);
		try {
			ArrayList<String> entries = new ArrayList<>(2);
			entries.add(StringLookup.decode(""));
			entries.add(StringLookup.decode(""));
			entries.add(StringLookup.decode(""));
			int size = entries.size();
			if (size == 0) {
				return false;
			}
			for (int j = 0; j < size; j++) {
				AppLog2.log(new StringBuffer().append("").append(entries.get(j)).toString());
			}
			return accepted;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public LockSettings getLastItem() {
		LockSettings lastItem = super.getLastItem();
		if (lastItem != null) {
			return lastItem;
		} else {
			// The same default instance is returned every time, so a change one caller makes to it
			// is seen by the others.
			return defaultPolicy;
		}
	}
}
