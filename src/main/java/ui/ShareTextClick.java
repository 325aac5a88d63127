/*
 * Builds an ACTION_SEND text intent whose body is a string resource formatted with the package
 * name, and launches it wrapped in a titled chooser.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import voiceapp.facer.R;
import voiceapp.facer.control.fragment.SettingsFragment;

/**
 * Shares the app's store link as plain text through the system chooser.
 */
public final class ShareTextClick implements View.OnClickListener {

    public final SettingsFragment fragment;

    public ShareTextClick(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireContext throws if the fragment is no longer attached, so the click must arrive
        // while it still is.
        Context context = fragment.requireContext();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.text_share_app, context.getPackageName()));

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.settings_share)));
    }
}
