/*
 * Item listener that passes each click to the item's own handleClick and ignores dismissals.
 */
package app.util;

public class DefaultItemListener implements ItemListener {
    @Override
    public void onItemClicked(ScrollItem scrollItem) {
        scrollItem.handleClick();
    }


    @Override
    public void onItemDismissed(ScrollItem scrollItem) {

    }
}
