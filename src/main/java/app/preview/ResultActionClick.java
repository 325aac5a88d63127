/*
 * Click handler whose origin picks the action: 0 calls shareImage on a CelebResultFragment owner,
 * and any other value opens an email draft from a SettingsFragment owner.
 */
package app.preview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.util2.AppUtils;

import voiceapp.facer.R;
import voiceapp.facer.control.fragment.CelebResultFragment;
import voiceapp.facer.control.fragment.SettingsFragment;

public final class ResultActionClick implements View.OnClickListener {

    public final BaseFragment owner;
    public final int origin;

    public ResultActionClick(BaseFragment owner, int origin) {
        super();

        this.origin = origin;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Fragment resultFragment;

        // owner must match origin, otherwise the cast throws ClassCastException; for example, a
        // SettingsFragment with origin 0 fails.
        switch (this.origin) {
            case 0:
                resultFragment = (CelebResultFragment) owner;

                ((CelebResultFragment) resultFragment).shareImage();

                return;

            default:
                resultFragment = (SettingsFragment) owner;

                SettingsFragment settingsFragment = (SettingsFragment) resultFragment;
                Context context = settingsFragment.requireContext();

                String emailSender = settingsFragment.getString(R.string.email_mailto);

                String emailSubject = settingsFragment.getString(R.string.email_subject);

                // ACTION_SENDTO with a mailto URI limits the matching apps to email clients. The
                // address and subject come from the email_mailto and email_subject resources,
                // giving a URI of the form mailto:address?subject=text.
                Intent intent = new Intent("android.intent.action.SENDTO");
                //noinspection HardCodedStringLiteral
                intent.setData(Uri.parse("mailto:" + emailSender + "?subject=" + emailSubject));

                // If no installed app handles the intent, startActivity throws
                // ActivityNotFoundException, and AppUtils.showError reports it on the host
                // activity instead of crashing.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppUtils.showError(settingsFragment.requireActivity());
                }

                return;
        }
    }
}
