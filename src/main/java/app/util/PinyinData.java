package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Indexes of the installed apps in pinyin order of their labels.
 */
public final class PinyinData {

    private PinyinData() {
    }

    /** The package names (normalized) of the launchable apps, sorted by the pinyin of their labels. */
    public static class PinyinIndex {
        private final List<String> pinyinList = new ArrayList<String>();

        public void init(int flags) {
            pinyinList.clear();
            Context context = BaseApplication.getAppContext();
            if (context == null) {
                return;
            }
            final PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> apps = new ArrayList<ResolveInfo>(pm.queryIntentActivities(intent, flags));
            final PinyinHelper pinyin = PinyinHelper.getInstance();
            Collections.sort(apps, new Comparator<ResolveInfo>() {
                @Override
                public int compare(ResolveInfo a, ResolveInfo b) {
                    return pinyin.toPinyin(String.valueOf(a.loadLabel(pm)))
                            .compareToIgnoreCase(pinyin.toPinyin(String.valueOf(b.loadLabel(pm))));
                }
            });
            for (ResolveInfo app : apps) {
                String name = StringNormalizer.normalize(app.activityInfo.packageName);
                if (!pinyinList.contains(name)) {
                    pinyinList.add(name);
                }
            }
        }

        public int size() {
            return pinyinList.size();
        }

        public List<String> getPinyinList() {
            return pinyinList;
        }
    }
}
