/*
 * Stores a list of keyframes with two lists built from it in the constructor: each keyframe's
 * curve converted by toPath and its range converted by toPair. Entry i of each list belongs to
 * keyframe i. The derived lists are not rebuilt if the keyframe list changes later, and the
 * getters return the stored lists themselves.
 */
package app.util;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathKeyframes {
    private final List<Keyframe3> keyframes;
    private final List<ObservableValue<Coordinate, Path>> paths;
    private final List<ObservableValue<Integer, Integer>> pairs;

    public PathKeyframes(List<Keyframe3> keyframes) {
        this.keyframes = keyframes;
        paths = new ArrayList<ObservableValue<Coordinate, Path>>(keyframes.size());
        pairs = new ArrayList<ObservableValue<Integer, Integer>>(keyframes.size());

        for (int i = 0; i < keyframes.size(); i++) {
            paths.add(keyframes.get(i).getCurve().toPath());
            pairs.add(keyframes.get(i).getRange().toPair());
        }
    }

    public List<Keyframe3> getKeyframes() {
        return keyframes;
    }

    public List<ObservableValue<Coordinate, Path>> getPaths() {
        return paths;
    }

    public List<ObservableValue<Integer, Integer>> getPairs() {
        return pairs;
    }
}
