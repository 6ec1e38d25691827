package app.util;

import com.sys.launcher.app.BaseApplication;

public class WobbleAnimator2 {

	/**
	 * Sets up the provided view to be moved.
	 * 
	 * @param view
	 */
	public WobbleAnimator2(BaseView view) {
		this.view = view;
		DrawableRegistry.register(wobblePath);
	}

	/**
	 * Starts the wobble animation of the view.
	 * @param gravity - passed on to the tween
	 * @param duration - full animation cycle in ms
	 * @param distanceX - travel distance in x axis in dp, if 0, then no movement along x axis
	 * @param distanceY - travel distance in y axis in dp, if 0, then no movement along y axis
	 */
	public void startWobble(final int gravity, final int duration, float distanceX, float distanceY) {

		if (BaseApplication.getAppContext() != null) {

			final float start = angle;
			final float end = (float) Math.ceil(angle + 1.0f);
			AnimationValues tween = new AnimationValues() {

				float delta = end - start;
				float angleStart = start;
				float rangeY = Dimens.dpToPx(distanceY);
				float rangeX = Dimens.dpToPx(distanceX);

				@Override
				public void onStep(float pct) {
					angle = angleStart + pct * delta;
					float physicaly = (float) Math.sin(angle * 2 * Math.PI * 2.0) * amplitude;
					float y = startY + physicaly * rangeY;
					float physicalx = (float) Math.sin(angle * 2 * Math.PI * 1.0) * amplitude;
					float x = startX + physicalx * rangeX;
					view.position().y = y;
					view.position().x = x;
					view.invalidate();
				}

			};
			tween.setListener(Easing.EASE_IN_OUT);
			tween.setGravity(gravity);
			TweenManager.cancel(wobblePath);
			TweenManager.animate(wobblePath, duration, tween);
		}

		String text = StringDecoder.decode("");
		int length = text.length();
		StringBuilder builder = new StringBuilder(text + StringDecoder.decode(""));
		for (int i = length - 1; i >= 0; i--) {
			builder.append(text.charAt(i));
		}

	}

	/**
	 * Wobble a little
	 */
	public void wobble() {
		startWobble(0, 3000, 25.0f, 5.0f);
	}

	/**
	 * Sets the starting position of the view. The view immediately moves to this position.
	 * @param startX
	 * @param startY
	 */
	public void setStartPosition(float startX, float startY) {
		this.view.position().x = this.startX = startX;
		this.view.position().y = this.startY = startY;
	}

	public void setReverse(boolean reverse) {
		this.amplitude = reverse ? -1.0f : 1.0f;
	}

	private float startX = 0;
	private float startY = 0;
	private TweenChildHolder wobblePath = new TweenChildHolder();
	private BaseView view;
	private float angle = 0;
	float amplitude = 1;
}
