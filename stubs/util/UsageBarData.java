// Stand-in for com.github.mikephil.charting.data.BarData of MPAndroidChart (served by JitPack only, not by Maven
// Central), under the name the program gives it: the data sets a bar chart shows.
package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UsageBarData {
    private final List<UsageBarDataSet> dataSets;

    public UsageBarData(UsageBarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public int getEntryCount() {
        int count = 0;
        for (UsageBarDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
