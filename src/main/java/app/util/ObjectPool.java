/*
 * Static list that stays null until clear() first installs a fresh empty list.
 */
package app.util;

import java.util.ArrayList;

public class ObjectPool {

    private static ArrayList<Object> pool;

    public static void clear() {
        pool = new ArrayList<Object>();
    }
}
