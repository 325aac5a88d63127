package app.ads.yandex;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import voiceapp.facer.control.activity.MainActivity;

import app.scanmode.ImageUriViewModel;

public final class RewardListener implements b4.n_2 {
    public final RewardAction rewardCallback;

    public RewardListener(RewardAction callback) {
        this.rewardCallback = callback;
    }

    @Override
    public final void onUserEarnedReward() {
        RewardAction callback = this.rewardCallback;
        // rewardCallback.activity must hold a MainActivity and .pictureUri a Uri; anything else
        // fails these casts.
        MainActivity mainActivity = (MainActivity) callback.activity;
        Uri uri = (Uri) callback.pictureUri;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(uri, "$userPictureUri");
        // The reward hands the Uri to the activity's ImageUriViewModel.
        ImageUriViewModel imageUriViewModel = mainActivity.imageUriViewModel.getValue();
        imageUriViewModel.getImageUri().setValue(uri);
    }
}
