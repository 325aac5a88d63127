package app.preview;

import android.Manifest;
import android.os.Build;
import android.view.View;

import voiceapp.facer.control.fragment.MainFragment;

public final class OnGalleryClickListener implements View.OnClickListener {

    public final MainFragment fragment;

    public OnGalleryClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Android 13 reads pictures with READ_MEDIA_IMAGES; older releases with READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        // The permission callback opens the gallery once every permission is granted.
        fragment.permissionLauncher.launch(new String[]{permission});
    }
}
