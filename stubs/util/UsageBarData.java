// Stand-in for com.github.mikephil.charting.data.BarData of MPAndroidChart (served by JitPack only, not by Maven
// Central), under the name the program gives it: the data sets a bar chart shows.
package util;

import com.github.mikephil.charting.data.BarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UsageBarData {
    private final List<BarDataSet> dataSets;

    public UsageBarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public int getEntryCount() {
        int count = 0;
        for (BarDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
