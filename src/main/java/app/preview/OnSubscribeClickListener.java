package app.preview;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import voiceapp.facer.R;
import voiceapp.facer.control.fragment.MainFragment;

public final class OnSubscribeClickListener implements View.OnClickListener {

    public final MainFragment fragment;

    public OnSubscribeClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // "Get more" opens the subscription screen from the main screen.
        NavHostFragment.findNavController(fragment).navigate(R.id.action_fragment_main_to_fragment_subscription);
    }
}
