// Stand-in for the Play Install Referrer library (com.android.installreferrer, which Maven Central does not
// serve): the callbacks ReferrerStateListener implements.
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
