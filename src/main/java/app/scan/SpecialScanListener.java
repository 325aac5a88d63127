/*
 * Runs when a Remote Config task finishes, whether or not it succeeded. It marks the main screen's
 * scan-mode view model as processing and may add a special scan mode. The mode is added only if
 * both the localized mode name and the special server URL are non-empty. Its picture width comes
 * from config, and its shared-preference keys come from string resources.
 */
package app.scan;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import settings.ScanSettings;

import kotlin.jvm.internal.Intrinsics;

import app.scanmode.SpecialScanMode;
import app.scanmode.ScanModeViewModel;

import app.util2.AppUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import container.AppContainer;

import holders.ActivityReference;

import voiceapp.facer.R;
import voiceapp.facer.control.activity.MainActivity;

public final class SpecialScanListener implements OnCompleteListener<Boolean> {
    /**
     * It must be an ActivityReference that wraps a MainActivity, or the casts in onComplete throw.
     */
    public final RemoteConfigLoader.ActivityHolder owner;

    public SpecialScanListener(ActivityReference activity) {
        owner = activity;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // The result is unboxed but not used further.
            task.getResult().booleanValue();
        }

        MainActivity activity = (MainActivity) ((ActivityReference) owner).activity;

        ScanModeViewModel scanModeViewModel = activity.viewModelLazy.getValue();
        scanModeViewModel.getProcessing().setValue(Boolean.TRUE);

        // The Russian name is read only when the language is "ru"; "en", "de" or any other code
        // reads the English key.
        final String modeName = Intrinsics.areEqual(AppUtils.currentLanguage(), "ru") ? FirebaseRemoteConfig.getInstance().getString("SPECIAL_SCAN_MODE_NAME_RU") :
                FirebaseRemoteConfig.getInstance().getString("SPECIAL_SCAN_MODE_NAME_EN");

        String serverURL = FirebaseRemoteConfig.getInstance().getString("SERVER_URL_SPECIAL");

        // Both keys default to empty strings, so with only the defaults no special mode is added.
        boolean hasName = (modeName.length() > 0);
        boolean hasUrl = (serverURL.length() > 0);

        if (hasName && hasUrl) {
            // The factory is called twice, giving the mode two separate settings objects.
            final ScanSettings refreshed = AppContainer.getInstance().getScanSettingsFactory().create();
            final ScanSettings workflow = AppContainer.getInstance().getScanSettingsFactory().create();
            // The long from config is narrowed to int; the default is 800.
            final int imageWidth = (int) FirebaseRemoteConfig.getInstance().getLong("PICTURE_WIDTH_SPECIAL");

            final String lastScanDayKey = activity.getString(R.string.shared_prefs_key_last_scan_day_special);
            final String scanCountKey = activity.getString(R.string.shared_prefs_key_scan_count_special);

            SpecialScanMode special = new SpecialScanMode(modeName, serverURL, activity, refreshed, workflow, imageWidth, lastScanDayKey, scanCountKey);
            scanModeViewModel.getScanModeList().add(special);
        }
    }
}
