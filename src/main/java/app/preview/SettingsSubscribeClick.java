/*
 * Opens the subscription screen from settings by following the settings-to-subscription navigation
 * action with no arguments or options.
 */
package app.preview;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import voiceapp.facer.R;
import voiceapp.facer.control.fragment.SettingsFragment;

public final class SettingsSubscribeClick implements View.OnClickListener {

    public final SettingsFragment fragment;

    public SettingsSubscribeClick(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment fragment = this.fragment;
        // NavController.navigate throws IllegalArgumentException when the current destination
        // lacks this action, for example after a quick second tap.
        NavHostFragment.findNavController(fragment).navigate(R.id.action_fragment_settings_to_fragment_subscription, null, null);
    }
}
