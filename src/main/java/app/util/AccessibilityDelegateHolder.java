/*
 * Provides one shared accessibility delegate that fills in node info as usual but swallows any
 * throwable from the default implementation, so the node is left partly filled instead of the
 * error propagating.
 */
package app.util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityDelegateHolder {

    private static View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            try {
                super.onInitializeAccessibilityNodeInfo(host, info);
            } catch (Throwable e) {
                //do nothing
            }
        }
    };

    public static View.AccessibilityDelegate getDelegate() {
        return delegate;
    }
}
