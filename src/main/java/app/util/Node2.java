package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path of keys into the layers and contents of an animation ("*" matches one key, "**" any
 * number of keys), and the element it resolved to.
 */
public class Node2 {
    private final List<String> keys;
    private Item item;

    public Node2(String... keys) {
        this.keys = Arrays.asList(keys);
    }

    private Node2(Node2 node) {
        keys = new ArrayList<>(node.keys);
        item = node.item;
    }

    public Node2 getChild(String key) {
        Node2 child = new Node2(this);
        child.keys.add(key);
        return child;
    }

    public Node2 bindItem(Item item) {
        Node2 node = new Node2(this);
        node.item = item;
        return node;
    }

    /** Whether the key at this depth matches and no further keys of the path remain. */
    public boolean contains(String key, int depth) {
        if (depth >= keys.size()) {
            return false;
        }
        boolean isLastDepth = depth == keys.size() - 1;
        String keyAtDepth = keys.get(depth);
        if (!keyAtDepth.equals("**")) {
            boolean matches = keyAtDepth.equals(key) || keyAtDepth.equals("*");
            return (isLastDepth || (depth == keys.size() - 2 && endsWithGlobstar())) && matches;
        }
        if (!isLastDepth && keys.get(depth + 1).equals(key)) {
            return depth == keys.size() - 2 || (depth == keys.size() - 3 && endsWithGlobstar());
        }
        if (isLastDepth) {
            return true;
        }
        if (depth + 1 < keys.size() - 1) {
            return false;
        }
        return keys.get(depth + 1).equals(key);
    }

    private boolean endsWithGlobstar() {
        return keys.get(keys.size() - 1).equals("**");
    }
}
