/*
 * Parses a nine-patch chunk byte array into stretch divisions, colours and padding, and returns
 * null when the first byte is zero.
 */
package app.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;
    public Rect padding = new Rect();
    private static void readInts(int[] values, ByteBuffer buffer){
        final int size=values.length;
        for (int i=0;i<size;i++){
            values[i]=buffer.getInt();
        }
    }
    private static void checkDivision(int length){
        // A division count must be even and non-zero; otherwise a RuntimeException naming the
        // count is thrown.
        if (length==0||(length&0x01)!=0){
            throw new RuntimeException("invalid nine-patch: "+length);
        }
    }
    public static NinePatchChunk parse(byte[] buffer){
        // Multi-byte fields are read in the device's native byte order, and a buffer that ends
        // early throws BufferUnderflowException.
        ByteBuffer byteBuffer= ByteBuffer.wrap(buffer).order(ByteOrder.nativeOrder());
        int wasDivided=byteBuffer.get();
        if (wasDivided==0){
            return null;
        }
        NinePatchChunk chunk=new NinePatchChunk();
        chunk.xDivs=new int[byteBuffer.get()];
        chunk.colors=new int[byteBuffer.get()];
        chunk.yDivs=new int[byteBuffer.get()];
        checkDivision(chunk.xDivs.length);
        checkDivision(chunk.colors.length);
        // Two ints are skipped here and one more after the padding, which leaves the reads aligned
        // with the array data.
        byteBuffer.getInt();
        byteBuffer.getInt();
        chunk.padding.left = byteBuffer.getInt();
        chunk.padding.right = byteBuffer.getInt();
        chunk.padding.top = byteBuffer.getInt();
        chunk.padding.bottom = byteBuffer.getInt();
        byteBuffer.getInt();
        readInts(chunk.xDivs,byteBuffer);
        readInts(chunk.colors,byteBuffer);
        readInts(chunk.yDivs,byteBuffer);
        return chunk;
    }
}
