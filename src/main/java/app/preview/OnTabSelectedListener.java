package app.preview;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import voiceapp.facer.R;
import voiceapp.facer.control.fragment.MainFragment;

public final class OnTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final MainFragment fragment;
    public final ImageView exampleImageView;

    public OnTabSelectedListener(MainFragment fragment, ImageView exampleImageView) {
        this.fragment = fragment;
        this.exampleImageView = exampleImageView;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The chosen tab becomes the active scan mode; its title turns bold and its example shows.
        fragment.getSettingsViewModel().setActiveScanModeIndex(tab.getPosition());
        setTitleTypeface(tab, Typeface.DEFAULT_BOLD);
        fragment.loadExampleImage(exampleImageView);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        setTitleTypeface(tab, Typeface.DEFAULT);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    private static void setTitleTypeface(TabLayout.Tab tab, Typeface typeface) {
        View view = tab.getCustomView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.text_scan_mode_name)).setTypeface(typeface);
        }
    }
}
