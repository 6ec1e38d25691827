/*
 * Immutable RewardItem that returns the reward type and amount passed to its constructor.
 */
package app.util;

import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardData implements RewardItem {

    private final String type;
    private final int amount;

    public RewardData(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getAmount() {
        return amount;
    }
}
