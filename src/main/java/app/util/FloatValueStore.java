/*
 * Keeps a running average of float samples for each string key, but only while enabled, and
 * enabled starts false. record creates a RunningAverage the first time a key is seen and feeds it
 * every sample. A sample recorded under "__container" is also pushed to each registered
 * ValueListener after it has been added to the average.
 */
package app.util;

import androidx.collection.ArraySet;
import androidx.core.util.Pair;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FloatValueStore
{
	private boolean enabled;
	private final Set<ValueListener> listeners;
	private final Map<String, RunningAverage> trackers;
	/**
	 * Sorts pairs by their float in descending order, so (a, 3.0) comes before (b, 1.5); equal
	 * values compare as 0.
	 */
	private final Comparator<Pair<String, Float>> comparator;
	
	public FloatValueStore() {
		this.enabled = false;
		this.listeners = new ArraySet<ValueListener>();
		this.trackers = new HashMap<String, RunningAverage>();
		this.comparator = new Comparator<Pair<String, Float>>() {
			@Override
			public int compare(final Pair<String, Float> pair, final Pair<String, Float> pair2) {
				final float floatValue = (float)pair.second;
				final float floatValue2 = (float)pair2.second;
				if (floatValue2 > floatValue) {
					return 1;
				}
				if (floatValue > floatValue2) {
					return -1;
				}
				return 0;
			}
		};
	}
	
	void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public void record(final String key, final float value) {
		if (!this.enabled) {
			return;
		}
		RunningAverage tracker = this.trackers.get(key);
		if (tracker == null) {
			tracker = new RunningAverage();
			this.trackers.put(key, tracker);
		}
		tracker.addSample(value);
		if (key.equals("__container")) {
			for (final ValueListener valueListener : listeners) {
				valueListener.onValueChanged(value);
			}
		}
	}

	public interface ValueListener {
		void onValueChanged(float value);
	}
}
