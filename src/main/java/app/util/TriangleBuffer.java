/*
 * Stores triangles as consecutive triples of short vertex indices in a direct, native-order
 * ShortBuffer, so triangle i occupies slots 3i to 3i+2. Every read and write first moves the
 * buffer's shared position to the target slot, so the position is left just past the last slot
 * touched. The add methods write at index triangleCount and then increment it. copy and clone
 * rewind the buffer before building a new one.
 */
package app.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Buffer of triangle vertex indices, three shorts per triangle.
 *
 */
public class TriangleBuffer {
	private ShortBuffer triangleData;
	private int triangleCount;
	private int readOffset = 0;
	private int readStride = 1;
	private boolean finished = false;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	/**
	 * The buffer holds triangleCount*3 shorts at 2 bytes each; for example, 4 triangles take 24
	 * bytes. The count itself stays 0, so addTriangle starts filling at slot 0.
	 */
	public TriangleBuffer(int triangleCount) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(triangleCount * 3 * 2);
		byteBuffer.order(ByteOrder.nativeOrder());
		triangleData = byteBuffer.asShortBuffer();
	}

	public TriangleBuffer(ShortBuffer buffer, int triangleCount) {
		// Allocates limit()*2 bytes, then copies from the source's current position up to its
		// limit, which advances the source. The source therefore has to be rewound first for all
		// of its data to be copied.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(buffer.limit() * 2);
		byteBuffer.order(ByteOrder.nativeOrder());
		triangleData = byteBuffer.asShortBuffer();
		triangleData.put(buffer);
		this.triangleCount = triangleCount;
	}

	public int getTriangleCount() {
		return triangleCount;
	}

	public short getFirstIndex(int i) {
		((Buffer) triangleData).position(i * 3);
		return triangleData.get();
	}

	public short getSecondIndex(int i) {
		((Buffer) triangleData).position(i * 3 + 1);
		return triangleData.get();
	}

	public short getThirdIndex(int i) {
		((Buffer) triangleData).position(i * 3 + 2);
		return triangleData.get();
	}

	public void addTriangle(TileCoord index) {
		setTriangle(triangleCount, index);
		triangleCount++;
	}

	public void addTriangle(short a, short b, short c) {
		setTriangle(triangleCount, a, b, c);
		triangleCount++;
	}

	/**
	 * The TileCoord's column, row and layer become the triangle's first, second and third index.
	 */
	public void setTriangle(int i, TileCoord index) {
		((Buffer) triangleData).position(i * 3);
		triangleData.put(index.column);
		triangleData.put(index.row);
		triangleData.put(index.layer);
	}

	public void setTriangle(int i, short a, short b, short c) {
		((Buffer) triangleData).position(i * 3);
		triangleData.put(a);
		triangleData.put(b);
		triangleData.put(c);
	}

	public ShortBuffer getTriangleData() {
		return triangleData;
	}

	/**
	 * @return a deep copy of the triangle buffer.
	 */
	public TriangleBuffer copy() {
		((Buffer) triangleData).position(0);
		return new TriangleBuffer(triangleData, getTriangleCount());
	}
}
