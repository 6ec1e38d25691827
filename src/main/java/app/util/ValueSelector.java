/*
 * Picks one of an IntTriple's three values by index: 1, 2 and 3 map to the first, second and third
 * values, and any other index, such as 0 or 4, returns the first.
 */
package app.util;

public final class ValueSelector {
    public static final int select(IntTriple state, int i) {
        return pick(state, i);
    }

    private static final int pick(IntTriple state, int i) {
        switch (i) {
            case 1:
                return state.getFirstValue();
            case 2:
                return state.getSecondValue();
            case 3:
                return state.getThirdValue();
            default:
                return state.getFirstValue();
        }
    }
}
