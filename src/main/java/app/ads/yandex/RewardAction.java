package app.ads.yandex;

/**
 * The reward action of the subscription screen's rewarded ad: kind 2 carries the MainActivity in
 * activity and the user's picture Uri in pictureUri. RewardListener runs it by handing pictureUri to the activity's
 * ImageUriViewModel.
 */
public final class RewardAction {
    public final int kind;
    public final Object activity;
    public final Object pictureUri;

    public RewardAction(int kind, Object activity, Object pictureUri) {
        this.kind = kind;
        this.activity = activity;
        this.pictureUri = pictureUri;
    }
}
