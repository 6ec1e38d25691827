package app.util;

/**
 * The workspace grid size chosen for the home screen: rows in maxX, columns in maxY; 0 until one is chosen
 * (GridProfile then keeps at least 4 of each).
 */
public class ItemCache {

    private static final ItemCache instance = new ItemCache();

    public int maxX;

    public int maxY;

    public static ItemCache getInstance() {
        return instance;
    }
}
