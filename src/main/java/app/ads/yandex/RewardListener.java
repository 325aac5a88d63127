package app.ads.yandex;

import android.net.Uri;

import com.yandex.mobile.ads.impl.ui2;

import kotlin.jvm.internal.Intrinsics;

import voiceapp.facer.control.activity.MainActivity;

import app.scanmode.ImageUriViewModel;

public final class RewardListener implements b4.n_2 {
    public final ui2 rewardCallback;

    public RewardListener(ui2 callback) {
        this.rewardCallback = callback;
    }

    @Override
    public final void onUserEarnedReward() {
        ui2 callback = this.rewardCallback;
        // rewardCallback.d must hold a MainActivity and .e a Uri; anything else fails these casts.
        MainActivity mainActivity = (MainActivity) callback.d;
        Uri uri = (Uri) callback.e;
        int flag = MainActivity.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(uri, "$userPictureUri");
        // The reward hands the Uri to imageUri of the view model from purchaseViewModel.
        ImageUriViewModel imageUriViewModel = (ImageUriViewModel) mainActivity.purchaseViewModel.getValue();
        imageUriViewModel.getClass();
        imageUriViewModel.getImageUri().setValue(uri);
    }
}
