/*
 * Holds a scored list of ShapeGroup cells together with a kind, width, label and tag, all final.
 * Only the cells and the score are exposed, and hashCode is derived from the kind, label and tag.
 */
package app.util;

import java.util.List;

public class ScoreRecord {

    /**
     * Stored by reference as passed in, so later changes to the caller's list show here.
     */
    private final List<ShapeGroup> cells;
    private final double score;
    private final char kind;
    private final double width;
    private final String label;
    private final String tag;

    public ScoreRecord(final List<ShapeGroup> cells, final char kind, final double width, final double score, final String testType, final String title) {

        this.cells = cells;
        this.kind = kind;
        this.width = width;
        this.score = score;
        label = testType;
        tag = title;
    }

    public List<ShapeGroup> getCells() {

        return cells;
    }

    public double getScore() {

        return score;
    }

    /**
     * Combines the fields with factor 31 and int wraparound; for example, kind 'A' (65) with
     * hashes 1 and 2 gives 65, then 2016, then 62498. A null label or tag throws.
     */
    public static int computeHash(final char kind, final String label, final String tag) {
        int result = 0;
        result = 31 * result + kind;
        result = 31 * result + label.hashCode();
        result = 31 * result + tag.hashCode();
        return result;
    }

    @Override
    public int hashCode() {
        // Passes tag in the label slot and label in the tag slot.
        return computeHash(kind, tag, label);
    }
}
