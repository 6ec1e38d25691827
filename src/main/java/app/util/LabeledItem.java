package app.util;

/*
 * base for data which has a label
 */
public abstract class LabeledItem<T> {

	public abstract String getLabel();

	/** Reports this item (its label and text) at the given step; there is no stats service, so to the log. */
	public void logStep(int step) {
		AppLog2.logStep(getLabel(), toString());
	}

	/** The same as logStep: the name the event classes' callers use. */
	public void report(int step) {
		logStep(step);
	}

}
