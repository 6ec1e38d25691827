package app.util;

/**
 * Holds sentinel values.
 */
public final class Sentinels {

	private final static Object conditionFalse = new Tag("CONDITION_FALSE");

    private final static Object listEmpty = new Tag("LIST_EMPTY");

	/**
	 * Get the sentinel value for a false condition
	 */
	public final static Object getConditionFalse() {
		return conditionFalse;
	}

    /**
     * Returns the node held by a WrappedNode, or the object itself when there is none.
     */
    public final static Entry2 unwrapNode(Object obj) {
        if (obj instanceof WrappedNode) {
            WrappedNode wrappedNode = (WrappedNode)obj;
            Entry2 node = wrappedNode.node;
            obj = node != null ? node : obj;
        }
        return (Entry2)obj;
    }

}
