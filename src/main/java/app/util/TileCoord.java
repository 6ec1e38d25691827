/*
 * Stores three int coordinates as shorts, so narrowing wraps any value outside -32768..32767.
 */
package app.util;

public class TileCoord {
    public short column;
    public short layer;
    public short row;

    public TileCoord(int row, int column, int layer) {
        this.column = (short) row;
        this.row = (short) column;
        this.layer = (short) layer;
    }
}
