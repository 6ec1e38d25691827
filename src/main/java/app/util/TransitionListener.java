/*
 * Listener for a transition on a GridMesh, told when it starts and as its progress changes;
 * BaseTransition supplies a linear interpolator that subclasses can replace.
 */
package app.util;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public interface TransitionListener {

	void onStart(GridMesh sprite);

	void onProgress(GridMesh sprite, float progress);

	static abstract class BaseTransition implements TransitionListener {

		protected Interpolator interpolator = new LinearInterpolator();
	}
}
