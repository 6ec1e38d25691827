// Stand-in for the Play Install Referrer library (com.android.installreferrer, which Maven Central does not
// serve): the calls ReferrerTracker and ReferrerStateListener make. There is no Play Store service to bind, so a
// connection always finishes with SERVICE_UNAVAILABLE.
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
