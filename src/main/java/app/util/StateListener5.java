package app.util;

public interface StateListener5 {
	/**
	 * Reports a state change.
	 * 
	 * @param success
	 * @param errorCode
	 */
	void onStateChanged(boolean success, int errorCode);
}
