/*
 * Point of two doubles whose instances are recycled through a static pool of 64, so callers borrow
 * one with obtain and hand it back with recycle instead of allocating.
 */
package app.util;

public class PointD extends Pool.Poolable {

	/** 对象池 */
	private static Pool<PointD> pool = Pool.create(64, new PointD(0,0));

	static {
		pool.setReplenishPercentage(0.5f);
	}

	public static PointD obtain(double x, double y) {
		PointD result = pool.get();
		// A pooled instance keeps its old coordinates, so both are overwritten.
		result.pointX = x;
		result.pointY = y;
		return result;
	}

	public static void recycle(PointD object) {
		pool.put(object);
	}

	@Override
	protected Pool.Poolable newInstance() {
		return new PointD(0, 0);
	}

	public double pointX;
	public double pointY;

	/**
	 * 默认构造方法
	 */
	private PointD(double x, double y) {
		this.pointX = x;
		this.pointY = y;
	}

	@Override
	public String toString() {
		return "MPPointD, x: " + pointX + ", y: " + pointY;
	}
}
