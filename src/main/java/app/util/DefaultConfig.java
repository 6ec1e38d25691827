/*
 * Supplies fixed item metrics: a count of 240, width and height factors of 0.15 and 0.05, and
 * padding of 15.
 */
package app.util;

public class DefaultConfig implements ItemMetrics {
	@Override
	public int getCount(){
		return 240;
	}
	
	@Override
	public float getWidthFactor(){
		return 0.15f;
	}
	
	@Override
	public float getHeightFactor(){
		return 0.05f;
	}
	
	@Override
	public int getPadding(){
		return 15;
	}
}
