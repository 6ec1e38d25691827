/*
 * Single-method contract receiving a View together with a DecoratorRegistry.
 */
package app.util;

import android.view.View;

public interface ViewDecorator {
	void decorate(View view, DecoratorRegistry registry);
}
