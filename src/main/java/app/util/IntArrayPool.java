/*
 * Hands out fresh int arrays of a requested size, uses an array's length as its index and reports
 * a fixed size of 4.
 */
package app.util;

public final class IntArrayPool implements IndexedSource<int[]> {
	@Override
	public int[] newArray(int size) {
		return new int[size];
	}

	@Override
	public int size() {
		return 4;
	}

	@Override
	public int indexOf(int[] array) {
		return array.length;
	}

	@Override
	public String getName() {
		return "IntegerArrayPool";
	}
}
