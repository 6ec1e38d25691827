/*
 * Finds the first record from a subclass that sits on a view of the current layout page and has
 * room above that view. getItems supplies the candidates, and findMatchingItem checks each record
 * against each child view of PageRules.getCurrentLayout(). A match gets its layout and anchor view
 * set, and it is returned only if hasSpaceAboveAnchor holds. Folder icons never match; they only
 * log an event when the record's title is inside the folder.
 */
package app.util;

import com.king.launcher.CellLayout;
import com.king.launcher.FolderIcon;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class RecordLoader {
    protected static final String tag = StringLookup.decode("");

    /**
     * Records are tried in list order, so an earlier record that fits wins over later ones.
     */
    protected abstract ArrayList<PageRecord> getItems();

    public PageRecord findMatchingItem() {
        Set<String> set9 = new HashSet<>();
        set9.add(StringLookup.decode(""));
        set9.add(StringLookup.decode(""));
        set9.add(StringLookup.decode(""));
        if (set9.isEmpty()) {
            return null;

        }

        set9.add(StringLookup.decode(""));

        // get reference to current layout page
        CellLayout currentLayout = PageRules.getCurrentLayout();
        // The result is null when there is no current page, no records or no child views.
        if (currentLayout == null) {
            return null;
        }

        // get the list of items from the sub class
        ArrayList<PageRecord> anItemList = getItems();
        if (anItemList == null || anItemList.size() == 0) {
            Logger7.track(tag, StringLookup.decode(""));
            return null;
        }

        // extract view list from layout
        List<GLView> list21 = currentLayout.getChildren();
        String logMsg9 = StringLookup.decode("");
        if (list21 != null && list21.size() != 0) {
        } else {
            Logger7.track(tag, logMsg9);
            return null;
        }

        for (PageRecord biData1 : anItemList) {

            for (GLView view1 : list21) {

                if (view1 instanceof FolderIcon) {

                    // skip folder icons
                    FolderIcon folder = (FolderIcon) view1;
                    if (PageRules.isItemInFolder(folder, biData1.getTitle())) {
                        EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                StringLookup.decode(""),
                                biData1.getTitle(), StringLookup.decode(""), StringLookup.decode(""));
                    }

                } else {
                    if (PageRules.matchesView(biData1, view1)) {
                        // These are set before the space check, so a record that fails the check
                        // still keeps this layout and view.
                        biData1.setCellLayout(currentLayout);
                        biData1.setAnchorView(view1);

                        // check that there is enough space above icon for showing bubble
                        if (biData1.hasSpaceAboveAnchor()) {
                            // Even a record that fits gives null when the application context is
                            // missing.
                            if (BaseApplication.getAppContext() == null) {
                                return null;
                            }
                            return biData1;

                        } else {
                            // A record without room is logged here, and the loops go on to the
                            // remaining views and records.
                            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""),
                                    StringLookup.decode(""),
                                    biData1.getTitle(), StringLookup.decode(""), StringLookup.decode(""));
                            Logger7.track(tag,
                                    StringLookup.decode(""));
                        }
                    }
                }
            }
        }

        BaseApplication.getAppContext();
        return null;


    }

}
