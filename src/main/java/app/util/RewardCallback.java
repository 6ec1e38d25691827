package app.util;

/**
 * What a rewarded ad tells its caller (RewardedAdManager): the ad played to its end, failed, was closed, or
 * granted a reward of type R; onReset when the ad's load state changed.
 */
public interface RewardCallback<T, R> {
    void onCompleted();

    void onFailed();

    void onClosed();

    void onReward(R reward);

    default void onReset() {
    }
}
