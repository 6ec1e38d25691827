/*
 * Mutable float width and height pair, 1 by 1 by default, printed as "WxH" such as "2.0x3.0".
 */
package app.util;

public class Size {

	private float width;
	private float height;
	
	public Size(float width, float height) {
		this.width = width;
		this.height = height;
	}
	
	public Size() {
		this(1.f, 1.f);
	}
	
	public float getWidth() {
		return this.width;
	}
	
	public float getHeight() {
		return this.height;
	}
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
	
	public boolean matchesSize(float width, float height) {
		// Exact float comparison, so sizes that differ only by rounding do not match.
		return (this.width == width && this.height == height); 
	}
	
	public String toString() {
		return getWidth() + "x" + getHeight();
	}
}
