/*
 * Back-button handler shared by two screens: origin selects which fragment type owner is cast to,
 * and that fragment's NavController then navigates up.
 */
package app.preview;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import voiceapp.facer.control.fragment.CelebResultFragment;
import voiceapp.facer.control.fragment.SubscriptionFragment;

public final class NavigateBackClick implements View.OnClickListener {

    public final BaseFragment owner;
    public final int origin;

    public NavigateBackClick(BaseFragment owner, int origin) {
        super();

        this.origin = origin;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Fragment resultFragment;

        // owner must match origin. A non-CelebResultFragment with origin 0, or a
        // non-SubscriptionFragment with any other origin, fails the cast with ClassCastException.
        switch (origin) {
            case 0:
                resultFragment = (CelebResultFragment) owner;

                NavHostFragment.findNavController(resultFragment).navigateUp();

                return;

            default:
                resultFragment = (SubscriptionFragment) owner;

                NavHostFragment.findNavController(resultFragment).navigateUp();

                return;
        }
    }
}
