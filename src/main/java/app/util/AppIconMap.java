/*
 * Resolves a themed launcher icon drawable for an app component by looking up the
 * ComponentName.toString() form of that component in a static table that the class initializer
 * fills once, with each icon category's keys sharing one IconEntry. getIconResId checks
 * ThemeManager's disabled flag and then delegates to lookupIconResId, while findIconEntry does the
 * same check inline and returns the entry itself instead of its drawable id. Both lookups read and
 * write claimedKeys, so for each label the first component resolved keeps the icon and any
 * different component whose entry has that label later gets -1 or null. listKeysByLabel gives the
 * inverse view, listing every key whose entry carries a given label.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * AppIconMap maps component names (as produced by ComponentName.toString()) to
 * their corresponding icon resource IDs.
 */
public class AppIconMap {
	/**
	 * Filled only by the static block below and read by every lookup; because each block reuses a
	 * single IconEntry instance for all its keys, every key in a block carries the same label and
	 * drawable, and a key put a second time keeps only the entry from its last put.
	 */
	private static final Map<String,IconEntry> iconEntries = new Hashtable<>();
	static long loadTime;
	// Label -> the first component name that claimed it
	private static final Map<String, String> claimedKeys = new Hashtable<>();

	static {
		AppSettings2.getInstance().getBatchSize2();

		// Camera group: this one instance is stored under each of the 25 keys put just below, so a
		// claim by any of them blocks the rest.
		IconEntry cameraEntry = new IconEntry(StringLookup.decode(""), R.drawable.camera);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);
		iconEntries.put(StringLookup.decode(""), cameraEntry);

		// Music group, shared by the 18 puts that follow; the same pattern of one entry per
		// drawable repeats for every group down to the file manager block.
		IconEntry musicEntry = new IconEntry(StringLookup.decode(""), R.drawable.music);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);
		iconEntries.put(StringLookup.decode(""), musicEntry);

		// Gallery group, shared by the 23 puts below.
		IconEntry galleryEntry = new IconEntry(StringLookup.decode(""), R.drawable.gallery);

		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);
		iconEntries.put(StringLookup.decode(""), galleryEntry);

		// Calculator group, shared by the 8 puts below.
		IconEntry calculatorEntry = new IconEntry(StringLookup.decode(""), R.drawable.calculator);

		iconEntries.put(StringLookup.decode(""), calculatorEntry);
		iconEntries.put(StringLookup.decode(""), calculatorEntry);
		iconEntries.put(StringLookup.decode(""), calculatorEntry);
		iconEntries.put(StringLookup.decode(""), calculatorEntry);
		iconEntries.put(StringLookup.decode(""), calculatorEntry);
		iconEntries.put(StringLookup.decode(""), calculatorEntry);
		iconEntries.put(StringLookup.decode(""), calculatorEntry);
		iconEntries.put(StringLookup.decode(""), calculatorEntry);

		IconEntry emailEntry = new IconEntry(StringLookup.decode(""), R.drawable.email);

		iconEntries.put(StringLookup.decode(""), emailEntry);
		iconEntries.put(StringLookup.decode(""), emailEntry);
		iconEntries.put(StringLookup.decode(""), emailEntry);
		iconEntries.put(StringLookup.decode(""), emailEntry);
		iconEntries.put(StringLookup.decode(""), emailEntry);
		iconEntries.put(StringLookup.decode(""), emailEntry);
		iconEntries.put(StringLookup.decode(""), emailEntry);
		iconEntries.put(StringLookup.decode(""), emailEntry);
		iconEntries.put(StringLookup.decode(""), emailEntry);

		IconEntry settingsEntry = new IconEntry(StringLookup.decode(""), R.drawable.settings);

		iconEntries.put(StringLookup.decode(""), settingsEntry);
		iconEntries.put(StringLookup.decode(""), settingsEntry);
		iconEntries.put(StringLookup.decode(""), settingsEntry);
		iconEntries.put(StringLookup.decode(""), settingsEntry);
		iconEntries.put(StringLookup.decode(""), settingsEntry);
		iconEntries.put(StringLookup.decode(""), settingsEntry);
		iconEntries.put(StringLookup.decode(""), settingsEntry);
		iconEntries.put(StringLookup.decode(""), settingsEntry);

		// Download group has only two keys, so at most one of them can resolve to the drawable
		// once the other has claimed the label.
		IconEntry downloadEntry = new IconEntry(StringLookup.decode(""), R.drawable.download);

		iconEntries.put(StringLookup.decode(""), downloadEntry);
		iconEntries.put(StringLookup.decode(""), downloadEntry);

		IconEntry videoEntry = new IconEntry(StringLookup.decode(""), R.drawable.video);

		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);
		iconEntries.put(StringLookup.decode(""), videoEntry);

		IconEntry clockEntry = new IconEntry(StringLookup.decode(""), R.drawable.clock);

		iconEntries.put(StringLookup.decode(""), clockEntry);
		iconEntries.put(StringLookup.decode(""), clockEntry);
		iconEntries.put(StringLookup.decode(""), clockEntry);
		iconEntries.put(StringLookup.decode(""), clockEntry);

		IconEntry messageEntry = new IconEntry(StringLookup.decode(""), R.drawable.message);

		iconEntries.put(StringLookup.decode(""), messageEntry);
		iconEntries.put(StringLookup.decode(""), messageEntry);
		iconEntries.put(StringLookup.decode(""), messageEntry);
		iconEntries.put(StringLookup.decode(""), messageEntry);
		iconEntries.put(StringLookup.decode(""), messageEntry);
		iconEntries.put(StringLookup.decode(""), messageEntry);
		iconEntries.put(StringLookup.decode(""), messageEntry);
		iconEntries.put(StringLookup.decode(""), messageEntry);
		iconEntries.put(StringLookup.decode(""), messageEntry);
		iconEntries.put(StringLookup.decode(""), messageEntry);
		iconEntries.put(StringLookup.decode(""), messageEntry);
		iconEntries.put(StringLookup.decode(""), messageEntry);
		iconEntries.put(StringLookup.decode(""), messageEntry);

		IconEntry calendarEntry = new IconEntry(StringLookup.decode(""), R.drawable.calendar);

		iconEntries.put(StringLookup.decode(""), calendarEntry);
		iconEntries.put(StringLookup.decode(""), calendarEntry);
		iconEntries.put(StringLookup.decode(""), calendarEntry);
		iconEntries.put(StringLookup.decode(""), calendarEntry);
		iconEntries.put(StringLookup.decode(""), calendarEntry);
		iconEntries.put(StringLookup.decode(""), calendarEntry);
		iconEntries.put(StringLookup.decode(""), calendarEntry);
		iconEntries.put(StringLookup.decode(""), calendarEntry);
		iconEntries.put(StringLookup.decode(""), calendarEntry);
		iconEntries.put(StringLookup.decode(""), calendarEntry);

		// Flashlight group maps a single key, so its label can only ever be claimed by that key.
		IconEntry flashlightEntry = new IconEntry(StringLookup.decode(""), R.drawable.flashlight);

		iconEntries.put(StringLookup.decode(""), flashlightEntry);

		// Phone group, the largest after camera, with 20 puts sharing this entry.
		IconEntry phoneEntry = new IconEntry(StringLookup.decode(""), R.drawable.phone);

		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);
		iconEntries.put(StringLookup.decode(""), phoneEntry);

		IconEntry contactEntry = new IconEntry(StringLookup.decode(""), R.drawable.contact);

		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);
		iconEntries.put(StringLookup.decode(""), contactEntry);

		IconEntry browserEntry = new IconEntry(StringLookup.decode(""), R.drawable.browser);

		iconEntries.put(StringLookup.decode(""), browserEntry);
		iconEntries.put(StringLookup.decode(""), browserEntry);
		iconEntries.put(StringLookup.decode(""), browserEntry);
		iconEntries.put(StringLookup.decode(""), browserEntry);
		iconEntries.put(StringLookup.decode(""), browserEntry);
		iconEntries.put(StringLookup.decode(""), browserEntry);
		iconEntries.put(StringLookup.decode(""), browserEntry);

		IconEntry recordEntry = new IconEntry(StringLookup.decode(""), R.drawable.record);

		iconEntries.put(StringLookup.decode(""), recordEntry);
		iconEntries.put(StringLookup.decode(""), recordEntry);
		iconEntries.put(StringLookup.decode(""), recordEntry);
		iconEntries.put(StringLookup.decode(""), recordEntry);
		iconEntries.put(StringLookup.decode(""), recordEntry);
		iconEntries.put(StringLookup.decode(""), recordEntry);
		iconEntries.put(StringLookup.decode(""), recordEntry);
		iconEntries.put(StringLookup.decode(""), recordEntry);

		// File manager group, the last one filled, with 14 puts; a key also put in an earlier
		// group ends up with this entry.
		IconEntry fileManagerEntry = new IconEntry(StringLookup.decode(""), R.drawable.filemanager);

		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);
		iconEntries.put(StringLookup.decode(""), fileManagerEntry);

	}

	/**
	 * Returns the resource ID of the icon for the given component name.
	 * Returns -1 if the theme is disabled or no icon is found.
	 * */
	public static int getIconResId(ComponentName componentName) {

		// If the theme is disabled, return -1
		if(ThemeManager.getInstance().isDisabled()){
			// The same -1 sentinel a table miss produces, so callers cannot tell a disabled theme
			// from an unmapped component.
			return -1;
		}
		// lookupIconResId is public and has no theme check of its own, so calling it directly
		// resolves icons even while the theme is disabled.
		return lookupIconResId(componentName);

	}
	
	/**
	 * Worked case: components A and B both map to the camera entry; the first call with A returns
	 * R.drawable.camera and records label to A, a later call with B returns -1, and a repeat call
	 * with A still returns camera because the stored claimant equals A.
	 */
	public static int lookupIconResId(ComponentName componentName) {
		AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
		// ComponentName.toString() yields the ComponentInfo{package/class} form, so table keys
		// must match that exact text rather than flattenToString(); a null componentName throws
		// here.
		String shortName = componentName.toString();

		// Fetch the specific IconEntry from our map
		IconEntry iconEntry = iconEntries.get(shortName);
		// Stays -1 both when the key is absent and when another component already holds the label.
		int iconResId = -1; // Default if no icon found
		if (iconEntry != null) {
			// Claims are keyed by label, not by component, so one label can be held by only one
			// component string for the life of the process; claimedKeys is never cleared in this
			// file.
			if(claimedKeys.containsKey(iconEntry.label) && !claimedKeys.get(iconEntry.label).equals(shortName)){
				// Label was claimed by another component
				iconResId = -1;

			}else{
				// Reached on the first claim or when the same component asks again; the put below
				// then rewrites the identical value.
				iconResId = iconEntry.getIconResId();
				// Remember the first component that claimed this label
				claimedKeys.put(iconEntry.label, shortName);
			}


		}
		HashSet<String> tokens = new HashSet<>();
		tokens.add(StringLookup.decode(""));
		tokens.add(StringLookup.decode(""));
		tokens.add(StringLookup.decode(""));

		if (tokens.isEmpty()) {
			return 0;
		}
		tokens.add(StringLookup.decode(""));

		// The drawable id set above, or -1 for a miss or a label held by a different component.
		return iconResId;
	}

	/**
	 * Finds the IconEntry for a given ComponentName.
	 * Returns null if the theme is disabled, no entry exists, or the entry's label
	 * was already claimed by another component.
	 */
	public static IconEntry findIconEntry(ComponentName componentName) {
		HashSet<String> tokens = new HashSet<>();
		tokens.add(StringLookup.decode(""));
		tokens.add(StringLookup.decode(""));
		tokens.add(StringLookup.decode(""));

		IconEntry iconEntry = null;

		if (!tokens.isEmpty()) {
			tokens.add(StringLookup.decode(""));

			// Unlike getIconResId, a disabled theme yields null here rather than -1, and no claim
			// is recorded.
			if(!ThemeManager.getInstance().isDisabled()){
				// Same key form as lookupIconResId, so both methods agree on which component holds
				// each label.
				String shortName = componentName.toString();

				iconEntry = iconEntries.get(shortName);
				if (iconEntry != null) {
					// Only the first claiming component for this label gets the entry
					if(claimedKeys.containsKey(iconEntry.label) && !claimedKeys.get(iconEntry.label).equals(shortName)){
						// Clearing the local hides the entry from a component that lost the claim,
						// even though the table still maps it.
						iconEntry = null;

					} else {
						// Remember the first component that claimed this label
						claimedKeys.put(iconEntries.get(shortName).label, shortName);
					}
				}
			}
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		// The returned object is the shared instance from the table, so changing its public fields
		// alters the result for every key in its group.
		return iconEntry;
	}


	/**
	 * Returns a list of component names associated with a given label.
	 */
	public static List<String> listKeysByLabel(String label) {

		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		// Walks every mapping, so the cost grows with the whole table rather than with the number
		// of matches.
		Iterator<Map.Entry<String, IconEntry>> it = iconEntries.entrySet().iterator();
		List<String> list = null;
		Map.Entry<String, IconEntry> entry = null;
		list = new ArrayList<>();
		while (it.hasNext()) {
			entry = it.next();
			// Matching is exact and case-sensitive against the entry's label, and the result order
			// follows the Hashtable's iteration order, not the order the keys were put.
			if(entry.getValue().label.equals(label)){
				list.add(entry.getKey());
			}
		}
		Context ct = BaseApplication.getAppContext();
		if( ct != null && ct.getPackageName() == null ){
			return null;
		}
		// A new list is built on each call, so callers may modify it without touching the table.
		return list;
	}

	/**
	 * A simple POJO class that holds the label and resource ID for an icon.
	 */
	public static class IconEntry {
		/**
		 * The value claimedKeys is keyed by; all components in one group share it, which is what
		 * makes them compete for one icon.
		 */
		public String label;
		/**
		 * An Android drawable resource id, returned as is by getIconResId and by
		 * AppIconMap.lookupIconResId on a successful claim.
		 */
		public int iconResId;

		public IconEntry(String label, int iconResId) {
			this.label = label;
			this.iconResId = iconResId;
		}

		/**
		 * Returns the resource ID for the icon.
		 */
		public int getIconResId() {
			// Plain read of the public field; assigning iconResId directly changes what every
			// component in the group resolves to.
			return this.iconResId;
		}
	}

}
