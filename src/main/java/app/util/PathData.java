/*
 * Pairs a name with a list of float arrays, and keeps the given list reference as it is.
 */
package app.util;

import java.util.ArrayList;

public class PathData {

    public String name;
    // Path
    protected ArrayList<float[]> points;


    public PathData(String name,
                    ArrayList<float[]> points) {
        this.name = name;
        this.points = points;
    }
}
