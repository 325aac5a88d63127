/*
 * Handles a picture upload tap on the subscription screen by navigating up. Then, if the host
 * MainActivity has an adManager holding a rewardedAd, it passes rewardedAd.d the holder's activity
 * and a RewardListener that wraps a RewardAction built from 2, the activity and pictureUri.
 */
package app.preview;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.ads.yandex.RewardAction;
import app.ads.yandex.RewardListener;
import app.ads.yandex.RewardedHolder;

import voiceapp.facer.control.activity.MainActivity;
import voiceapp.facer.control.fragment.SubscriptionFragment;

public final class PictureUploadClick implements View.OnClickListener {

    public final Uri pictureUri;
    public final SubscriptionFragment fragment;

    public PictureUploadClick(SubscriptionFragment fragment, Uri pictureUri) {
        this.fragment = fragment;
        this.pictureUri = pictureUri;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Uri pictureUri = this.pictureUri;

        // Navigation happens first and regardless of the checks below, so the screen closes even
        // when no rewarded ad is available.
        NavHostFragment.findNavController(fragment).navigateUp();

        // getActivity is null once the fragment is detached, which ends the click silently; a host
        // that is not a MainActivity throws ClassCastException.
        MainActivity mainActivity = (MainActivity) fragment.getActivity();

        if (mainActivity != null) {
            RewardedHolder rewardedHolder = mainActivity.adManager;

            if (rewardedHolder == null) {
                return;
            }

            RewardAction uploadAction = new RewardAction(2, mainActivity, pictureUri);

            s4.a_2 rewardedAd = rewardedHolder.rewardedAd;

            if (rewardedAd != null) {

                RewardListener rewardListener = new RewardListener(uploadAction);

                rewardedAd.d(rewardedHolder.activity, rewardListener);
            }
        }
    }
}
