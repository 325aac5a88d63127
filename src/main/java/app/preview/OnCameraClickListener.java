package app.preview;

import android.Manifest;
import android.view.View;

import voiceapp.facer.control.fragment.MainFragment;

public final class OnCameraClickListener implements View.OnClickListener {

    public final MainFragment fragment;

    public OnCameraClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The permission callback opens the camera once CAMERA is granted.
        fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
    }
}
