// Stand-in for Google Mobile Ads: OnUserEarnedRewardListener (R8 name b4.n_2; the app's form has no RewardItem).
package b4;

public interface n_2 {
    void onUserEarnedReward();
}
