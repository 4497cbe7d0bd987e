package o0ooOoO;

import ad.callback.RewardAdListener;

/**
 * A rewarded-video slot: loads, shows on request and tells whether the reward was earned.
 */
public interface DrawAdSlot {
    void setCallback(RewardAdListener callback);

    boolean isAvailable();

    boolean isShowPending();

    boolean isRewardEarned();

    void loadAd(boolean requested);

    void showAd(boolean requested);

    void onHide();

    void showLoadingToast();

    void destroy();
}
