/*
 * Reads a package name from a string extra of the broadcast and records it as the active app-lock
 * package in the shared preferences singleton. A missing value or one that names this app itself
 * is not recorded. Afterwards it logs a fixed list of three entries. handleReceiveAsync is empty,
 * so all work happens on the synchronous path.
 */
package com.king.launcher.applock.applocklib.base;

import app.util.AppLog2;
import app.util.IntentSupport;
import app.util.AppLockPrefs;
import app.util.StringLookup;

import android.content.Context;
import android.content.Intent;

import com.king.launcher.applock.SyBaseReceiver;

import java.util.ArrayList;
import java.util.HashSet;

public class AppLockActiveReceiver extends SyBaseReceiver {

    @Override
    public void handleReceive(Context context, Intent intent) {

        HashSet<String> hashSet = new HashSet<String>();
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));

        // The set already holds at least one entry at this point, so this branch always runs.
        if (!hashSet.isEmpty()) {
            String cutString = StringLookup.decode("");
            hashSet.add(cutString);

            IntentSupport.hasStringArrayExtra(intent);

            if ((context != null) && intent != null && intent.hasExtra(StringLookup.decode(""))) {
                String pkg = intent.getStringExtra(StringLookup.decode(""));

                // Skipping the app's own package keeps it from marking itself as the active one,
                // and a null extra value is ignored as well.
                if (pkg != null && !pkg.equals(context.getPackageName())) {
                    AppLockPrefs.getInstance().setActivePackage(pkg);
                }
            }
        }

        // Any exception from building or logging the list is printed and swallowed, so it never
        // leaves the receiver.
        try {
            ArrayList<String> listArray = new ArrayList<>(1);
            listArray.add(StringLookup.decode(""));
            listArray.add(StringLookup.decode(""));
            listArray.add(StringLookup.decode(""));

            int queryPackageCount = listArray.size();
            if (queryPackageCount == 0) {
                return;
            }
            int index = 0;
            while (index < queryPackageCount) {
                String pkgInfo = listArray.get(index);
                String targetPackage = "" + pkgInfo;
                AppLog2.infoDefault(targetPackage);
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void handleReceiveAsync(Context context, Intent intent) {

    }
}
