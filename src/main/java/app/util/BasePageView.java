/*
 * Abstract FrameLayout base for pages that subclasses drive through four lifecycle hooks. A
 * callback and a count/loaded state object are injected through setters and kept in protected
 * fields for subclasses to read.
 */
package app.util;

import android.content.Context;
import android.widget.FrameLayout;

abstract class BasePageView extends FrameLayout {

	interface ViewCallback {
		void onResult(boolean success);

		void onRefresh();

		void onFinish();
	}

	static class ViewState {
		int count;
		boolean loaded;
	}

	/**
	 * Stays null until setCallback runs, so any code that reads it must allow for null.
	 */
	protected ViewCallback listener;
	protected ViewState data;

	public BasePageView(Context context) {
		super(context);
	}

	public void setCallback(ViewCallback listener) {
		this.listener = listener;
	}

	public void setData(ViewState data) {
		this.data = data;
	}

	abstract public void onCreate();
	abstract public void onShow();
	abstract public void onHide();
	abstract public void onDestroy();
}
