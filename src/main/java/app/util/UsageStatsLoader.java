/*
 * Builds a list of installed apps ranked by accumulated usage and hands it to a presenter. refresh
 * posts the work to ThreadManager handler 1. There, records matching a source string built from
 * the current date and time are read from UsageDao, grouped by each record's getCity value as the
 * package name, summed, and insertion-sorted. The ranked count is stored in UsageCountStore, and
 * the presenter callback runs on handler 0.
 */
package app.util;

import android.content.Context;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class UsageStatsLoader {

    private static final String tagKey = StringDecoder.decode("");
    private DataListPresenter callback;

    //获取应用的使用优先级，累计使用时间越多优先级越高
    public UsageStatsLoader(DataListPresenter callback) {
        this.callback = callback;
    }

    public void refresh() {
        ArrayList<String> filterList = new ArrayList<>(10);

        // Adds five entries (even i), so the list is never empty and the post below always runs.
        for (int i = 0; i < 10; i++) {
            if(i % 2 == 0){
                filterList.add(StringDecoder.decode("") + i);
            }

        }

        if (!filterList.isEmpty()) {
            ThreadManager.getHandler(1).post(new Runnable() {
                @Override
                public void run() {
                    String queryTime = TimeUtils3.formatDate(new Date());
                    String day = DateFormat.getDateInstance().format(new Date());
                    // The record serves as a query template whose source string embeds the
                    // formatted time and the locale date.
                    WeatherRecord user = new WeatherRecord();
                    user.setSource(StringDecoder.decode("") + queryTime + StringDecoder.decode("") + day
                            + StringDecoder.decode(""));
                    UsageDao usageDao = UsageDao.getInstance();
                    ArrayList<WeatherRecord> list = usageDao.query(user);
                    final HashMap<String, SearchEntry> map = new HashMap<>();
                    if (list != null && list.size() > 0) {
                        String packageName;
                        for (WeatherRecord usage : list) {
                            packageName = usage.getCity();
                            // Records for this app's own package are skipped.
                            if (LauncherApplication.getInstance().getPackageName().equals(packageName)) {
                                continue;
                            }
                            Logger7.track(StringDecoder.decode(""), StringDecoder.decode("") + usage.toString());

                            SearchEntry info = new SearchEntry();
                            // The first record for a package creates an entry titled with the
                            // package name; later records update that same entry.
                            if (map.containsKey(packageName)) {
                                info = map.get(packageName);
                            } else {
                                info.setTitle(packageName);
                                map.put(packageName, info);
                            }

                            long lastTimeUsed = usage.getRecordId();
                            // Records with a zero getRecordId value still create an entry but add
                            // nothing to it.
                            if (lastTimeUsed != 0) {
                                // Index counts the contributing records and timestamp sums their
                                // values; the sort uses that sum as total usage.
                                info.setIndex(info.getIndex() + 1);
                                info.setTimestamp(info.getTimestamp() + lastTimeUsed);
                            }

                        }

                        final ArrayList<SearchEntry> sortList = new ArrayList<>();
                        Iterator<String> iter = map.keySet().iterator();
                        while (iter.hasNext()) {
                            String title = iter.next();
                            // Packages that are no longer installed are dropped before ranking.
                            if (!LauncherUtils.isPackageInstalled(title)) {
                                continue;
                            }
                            SearchEntry bean = map.get(title);

                            int position = 0;
                            // Insertion sort, descending by summed timestamp. A new entry goes
                            // before the first smaller total and after any ties. For example,
                            // totals [90, 40] with a new 60 give [90, 60, 40].
                            while (position < sortList.size()) {
                                if (sortList.get(position).getTimestamp() < bean.getTimestamp()) {
                                    break;
                                }
                                position++;
                            }
                            sortList.add(position, bean);

                        }
                        // The stored count is the number of ranked installed apps, not the number
                        // of records.
                        UsageCountStore.getInstance().setCount(sortList.size());
                        // Results are posted to handler 0, so the presenter receives them there
                        // rather than on the worker handler.
                        ThreadManager.getHandler(0).post(new Runnable() {
                            @Override
                            public void run() {

                                callback.onDataLoaded(sortList);
                            }
                        });

                    } else {
                        // A null or empty query stores zero and calls onEmptyResult. Records that
                        // are all filtered out instead reach onDataLoaded as an empty list.
                        UsageCountStore.getInstance().setCount(0);

                        ThreadManager.getHandler(0).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onEmptyResult();
                            }
                        });
                    }
                }
            });
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
        }
    }

}
