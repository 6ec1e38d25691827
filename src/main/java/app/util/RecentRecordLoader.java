/*
 * Builds a RecordLoader's items from UsageTracker2's usage list in three passes. First it drops
 * every record for which now minus getDelay() is under one day, and notes whether any were
 * dropped. If records remain, it finds their highest index, and when nothing was dropped it sets
 * every record to that index and resets the tracker's counts to it. Last, it keeps only records
 * whose index is below UsageTracker2.getLimit().
 */
package app.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class RecentRecordLoader extends RecordLoader {
    @Override
    protected ArrayList<PageRecord> getItems() {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode(""));


        ArrayList<PageRecord> list = UsageTracker2.getUsageList();
        if (list.size() == 0) {
            Logger7.track(StringLookup.decode(""),
                    StringLookup.decode(""));
        } else {
            Calendar calendar = Calendar.getInstance();

            boolean flag = false;
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                PageRecord record = (PageRecord) iterator.next();
                long timeInMillis = calendar.getTimeInMillis() - record.getDelay();

                // 1000*60*60*24 is 86,400,000 ms. A getDelay one hour before now gives 3,600,000
                // and is removed, and a getDelay later than now gives a negative difference and is
                // removed as well.
                if (timeInMillis < 1000 * 60 * 60 * 24) {
                    flag = true;
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // the list is being walked.
                    iterator.remove();
                }
            } while (true);

            if (list.size() == 0) {
                Logger7.track(StringLookup.decode(""),
                        StringLookup.decode(""));
            } else {
                // Starts at -1, so any index of 0 or more replaces it; if every index is negative
                // it stays -1 and the reset below is skipped.
                int maxIndex = -1;
                PageRecord record;

                Iterator<PageRecord> iter = list.iterator();
                while (iter.hasNext()) {
                    record = iter.next();
                    if (record.getIndex() > maxIndex) {
                        maxIndex = record.getIndex();
                    }
                }

                if (maxIndex != -1 && !flag) {
                    Logger7.track(StringLookup.decode(""),
                            StringLookup.decode("") + maxIndex);
                    iter = list.iterator();

                    while (iter.hasNext()) {
                        iter.next().setIndex(maxIndex);
                    }

                    UsageTracker2.resetCounts(maxIndex);
                }

                // After the reset branch every record holds maxIndex, so this filter keeps all of
                // them or none.
                ArrayList<PageRecord> res = new ArrayList<>();
                int limit = UsageTracker2.getLimit();

                Iterator<PageRecord> iterator1 = list.iterator();
                while (iterator1.hasNext()) {
                    PageRecord applicationRecord = iterator1.next();
                    if (applicationRecord.getIndex() < limit) {
                        res.add(applicationRecord);
                        Logger7.track(StringLookup.decode(""),
                                StringLookup.decode("") + applicationRecord.getTitle());
                    }
                }
                list = res;
            }
        }
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));
        // Returns either the tracker's list, possibly emptied by the removals, or the newly
        // filtered list.
        return list;
    }
}
