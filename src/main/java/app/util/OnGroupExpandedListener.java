package app.util;

/**
 * Callback for changes of a group's expanded state.
 */
public interface OnGroupExpandedListener {
    void onGroupExpanded(int groupPosition, boolean expand);
}
