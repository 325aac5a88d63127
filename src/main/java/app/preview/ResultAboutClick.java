/*
 * Click handler shared by two screens and chosen by origin: 0 calls saveToGallery on a
 * CelebResultFragment owner, and any other value navigates from settings to the about screen.
 */
package app.preview;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import voiceapp.facer.R;
import voiceapp.facer.control.fragment.CelebResultFragment;
import voiceapp.facer.control.fragment.SettingsFragment;

public final class ResultAboutClick implements View.OnClickListener {

    public final BaseFragment owner;
    public final int origin;

    public ResultAboutClick(BaseFragment owner, int origin) {
        super();

        this.origin = origin;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Fragment resultFragment;

        // owner must match origin. A non-CelebResultFragment with origin 0, or a
        // non-SettingsFragment with any other origin, fails the cast with ClassCastException.
        switch (origin) {
            case 0:
                resultFragment = (CelebResultFragment) owner;

                ((CelebResultFragment) resultFragment).saveToGallery();

                return;

            default:
                resultFragment = (SettingsFragment) owner;

                SettingsFragment settingsFragment = (SettingsFragment) resultFragment;

                NavHostFragment.findNavController(settingsFragment).navigate(R.id.action_fragment_settings_to_fragment_about, null, null);

                return;
        }
    }
}
