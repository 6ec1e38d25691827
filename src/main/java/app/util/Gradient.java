/*
 * Holds parallel arrays of stop positions and colors, returned as is by the accessors. The
 * interpolate method overwrites this gradient's own arrays with a blend of two other gradients.
 */
package app.util;

public class Gradient {
	private final float[] positions;
	private final int[] colors;
	
	public Gradient(float[] positions, int[] colors) {
		this.positions = positions;
		this.colors = colors;
	}
	
	public float[] positions() {
		return positions;
	}
	
	public int[] colors() {
		return colors;
	}
	
	public int colorCount() {
		return colors.length;
	}
	
	/**
	 * Stop i gets a position lerped from a to b and a color from blendColor at that progress. This
	 * gradient's arrays must be at least as long as a's, or an ArrayIndexOutOfBoundsException is
	 * thrown.
	 */
	public void interpolate(Gradient a, Gradient b, float progress) {
		if (a.colors.length != b.colors.length) {
			throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary ("+a.colors.length+" vs " + b.colors.length+")");
		}
		for (int i=0; i < a.colors.length; i++) {
			positions[i] = PathUtils.lerp(a.positions[i],b.positions[i], progress);
			colors[i] = ColorUtils3.blendColor(progress,a.colors[i],b.colors[i]);
		}
	}
}
