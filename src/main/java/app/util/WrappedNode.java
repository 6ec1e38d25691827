package app.util;

/** Marks a list node as removed; holds the node it stands for (see Sentinels.unwrapNode). */
public final class WrappedNode {
    public final Entry2 node;

    public WrappedNode(Entry2 node) {
        this.node = node;
    }
}
