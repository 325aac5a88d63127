package app.preview;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.navigation.fragment.NavHostFragment;

import voiceapp.facer.R;
import voiceapp.facer.control.fragment.MainFragment;

/** The main screen's menu: settings, and the PRO entry while the user is not subscribed. */
public final class MainMenuProvider implements MenuProvider {

    public final MainFragment fragment;

    public MainMenuProvider(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_main, menu);
        Boolean isPro = fragment.getBillingViewModel().getProStatus().getValue();
        menu.findItem(R.id.menu_pro).setVisible(!Boolean.TRUE.equals(isPro));
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.menu_settings) {
            NavHostFragment.findNavController(fragment).navigate(R.id.action_fragment_main_to_fragment_settings);
            return true;
        }
        if (id == R.id.menu_pro) {
            NavHostFragment.findNavController(fragment).navigate(R.id.action_fragment_main_to_fragment_subscription);
            return true;
        }
        return false;
    }
}
