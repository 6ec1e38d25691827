/*
 * Answers whether a class name is on a fixed exemption list, which is built lazily into a static
 * list on first use and then reused. isInWhiteList calls getWhiteList only for that side effect,
 * then checks membership in the shared list.
 */
package com.king.leakcanary.report;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SyPerformanceWhiteList {
    private static List<String> g_LeakCanaryWhiteList = null;

    /**
     * The set gets two entries before the check, so it is never empty here and the list branch
     * always runs; the static list is filled only while it is still null.
     */
    private static List<String> getWhiteList() {
        Set<String> setClass = new HashSet<String>(2);
        StringBuilder sbClassName = new StringBuilder();
        sbClassName.append(StringDecoder.decode(""));
        setClass.add(sbClassName.toString());
        sbClassName = new StringBuilder();
        sbClassName.append(StringDecoder.decode(""));
        setClass.add(sbClassName.toString());
        List<String> whiteList;
        if (!setClass.isEmpty()) {
            sbClassName = new StringBuilder();
            sbClassName.append(StringDecoder.decode(""));
            setClass.add(sbClassName.toString());
            if (g_LeakCanaryWhiteList == null) {
                g_LeakCanaryWhiteList = new ArrayList<String>();
                g_LeakCanaryWhiteList.add(StringDecoder.decode(""));
                g_LeakCanaryWhiteList.add(StringDecoder.decode(""));
            }
            whiteList = g_LeakCanaryWhiteList;
        } else {
            whiteList = null;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return whiteList;
    }

    /**
     * 判断className是否在白名单中
     *
     * @param className
     *            需要判断的类名
     * @return true则代表在白名单中，false代表不在白名单内
     */
    public static boolean isInWhiteList(String className) {

        // Null or empty names return false before the list is built.
        if (TextUtils.isEmpty(className)) {
            return false;
        }

        getWhiteList();
        return g_LeakCanaryWhiteList.contains(className);
    }
}
