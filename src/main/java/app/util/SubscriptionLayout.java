/*
 * Abstract ConstraintLayout base for subscription views. It stores a PushCallback and a source
 * string that callers set, and logs one fixed analytics event through EventLogger6. It also builds
 * a one-entry SKU list chosen by FeatureGate2 checks. Subclasses supply the SubscriptionListener
 * behaviour and use the stored callback and source.
 */
package app.util;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class SubscriptionLayout extends ConstraintLayout implements SubscriptionListener {

    PushCallback callback;
    String from;

    public void setCallback(PushCallback callback) {
        this.callback = callback;
    }

    public void setmFrom(String from) {
        this.from = from;
    }

    public void trackEvent() {

        final String eName = StringLookup.decode("");
        final String eLabel = StringLookup.decode("");
        final String sValue = StringLookup.decode("");
        EventLogger6.logEventWithRef(eName, eLabel, sValue);
    }

    /**
     * Returns a list holding exactly one SKU. The first FeatureGate2.matchesCharAt check that
     * matches, at index 5, picks its SKU, and a third SKU is the fallback. If the preceding block
     * throws, the method breaks out early and returns null.
     */
    public List getSubsSkuList() {
        List localList = null;
        buildList:
        {
            try {
                ArrayList localObject = new ArrayList(9);
                ((ArrayList) localObject).add(StringLookup.decode(""));
                ((ArrayList) localObject).add(StringLookup.decode(""));
                ((ArrayList) localObject).add(StringLookup.decode(""));
                int localInt = ((ArrayList) localObject).size();
                if (localInt == 0) {
                    break buildList;
                }
                for (int i = 0; i < localInt; i++) {
                    AppLog2.infoDefault("" + localObject.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break buildList;
            }

            localList = new ArrayList();
            if (FeatureGate2.matchesCharAt(StringLookup.decode(""), 5)) {

                localList.add(StringLookup.decode(""));
            } else if (FeatureGate2.matchesCharAt(StringLookup.decode(""), 5)) {

                localList.add(StringLookup.decode(""));
            } else {

                localList.add(StringLookup.decode(""));
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return localList;
    }

    protected SubscriptionLayout() {
        super(null);
    }
}
