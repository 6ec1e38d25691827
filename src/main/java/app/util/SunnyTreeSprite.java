/*
 * Builds a unit mesh, resizes it to the sunny tree drawable's size in pixels, textures it with
 * that bitmap and shifts it by half its height.
 */
package app.util;

import com.king.launcher.R;

public class SunnyTreeSprite extends GridMesh {
	public SunnyTreeSprite() {
		super(1.0f, 1.0f);
		final ResourceBitmapTexture clockTexture = ResourceBitmapTexture.getInstance(
				ActivityHolder.getContext(), R.drawable.alert_clock_widget_sunny_tree, true);
		resize(Dimens.toPixels(clockTexture.getWidth()), Dimens.toPixels(clockTexture.getHeight()));
		texture(clockTexture);
		// Runs after resize, so height() already holds the pixel height.
		moveAllPoints(0.0f, height() / 2.0f, 0.0f);
	}
}
