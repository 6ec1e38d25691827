package app.util;

/**
 * 模拟背景层放大的效果
 */
public class ScaleTransformer extends TransitionListener.BaseTransition {
	private float scaleOffset;

	@Override
	public void onStart(GridMesh target) {
		target.position().reset();

		target.scale().set(1.3f, 1.3f, 1);

		// half of the height by which the scaled target exceeds the screen
		scaleOffset = (target.height() * 1.3f - DisplayUtil.getScreenHeight()) / 2;
	}
	
	@Override
		public void onProgress(GridMesh target, float ratio) {
			float offset = interpolator.getInterpolation(ratio) * scaleOffset;
			target.position().y = -offset;
		}
}
