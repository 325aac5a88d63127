/*
 * Progress is shared through progressViewModel: it is set to 0 at the start, posted from 1 to 99
 * during the wait, and set to 100 once a result exists. The result then chooses between two result
 * screens, each with its own Bundle keys, and two alerts, each with its own dismiss action.
 */
package app.preview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import dialogs.DialogUtils
import app.http.ScanResult
import app.http.postScanMode
import app.scan.LandmarkNames
import app.util2.FaceDetectors
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceLandmark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import voiceapp.facer.R
import voiceapp.facer.control.fragment.PreviewFragment
import java.io.Serializable

/**
 * Waits for the configured filter delay, detects the face landmarks on [bitmap] and posts them
 * with the picture. Navigates to the result screen on success, otherwise shows an alert.
 * Any failure during detection or posting results in [ScanResult.ServerError].
 */
internal suspend fun PreviewFragment.postPicture(
    displayName: String, description: String, createdAt: Long,
    bitmap: Bitmap, originalUri: Uri
): Unit = coroutineScope {
    val viewModel = progressViewModel
    // The remote config value is in whole seconds, and a zero or negative value skips the wait
    // entirely.
    val delaySeconds = FirebaseRemoteConfig.getInstance().getLong("FILTER_DELAY_SECONDS").toInt()
    viewModel.progress.value = 0
    if (delaySeconds > 0) {
        withContext(Dispatchers.IO) {
            // advance the progress evenly over the configured delay
            for (percent in 1 until 100) {
                // Each of the 99 steps sleeps delaySeconds * 10 ms, so the ramp lasts about the
                // configured delay; 3 seconds gives 30 ms steps and 2.97 s in total.
                delay(delaySeconds * 10L)
                // Uses postValue because this loop runs off the main thread, unlike the plain
                // assignments at the start and end.
                viewModel.progress.postValue(percent)
            }
        }
    }

    val result = runCatching {
        val scanner = FaceDetectors.faceDetector
        val emptyList = arrayListOf<FaceLandmark>()
        val detected = withContext(Dispatchers.IO) {
            val faces = scanner.process(InputImage.fromBitmap(bitmap, 0)).await()
            // Only the first detected face is used; with no face the list stays empty and fails
            // the count check below.
            faces.firstOrNull()?.let { emptyList.addAll(it.allLandmarks) }
            emptyList
        }

        // every known landmark has to be found, otherwise no usable face is on the picture
        if (detected.size != LandmarkNames.names.size) {
            ScanResult.NoFaceFound
        } else {
            val currentMode = scanModeViewModel.activeScanMode
            postScanMode(currentMode, bitmap, detected)
        }
    }.getOrDefault(ScanResult.ServerError)

    // The bar is completed and held briefly before any navigation or alert happens.
    viewModel.progress.value = 100
    delay(300L)

    // Every ScanResult subclass has its own branch here.
    when (result) {
        is ScanResult.CelebSuccess -> {
            val bundle = Bundle()
            bundle.putParcelable("ORIGINAL_PICTURE_URI", originalUri)
            bundle.putSerializable("PREDICTION_LIST", result.predictions as Serializable)
            // Both success branches pass the original picture under the same key; the celebrity
            // branch adds the predictions, and the image branch adds the result picture URI.
            PreviewFragment.saveScanAndNavigate(
                this@postPicture,
                displayName,
                description,
                createdAt,
                R.id.action_fragment_preview_to_fragment_result_celeb,
                bundle
            )
        }
        is ScanResult.ImgSuccess -> {
            val bundle = Bundle()
            bundle.putParcelable("ORIGINAL_PICTURE_URI", originalUri)
            bundle.putParcelable("RESULT_PICTURE_URI", result.uri)
            PreviewFragment.saveScanAndNavigate(
                this@postPicture,
                displayName,
                description,
                createdAt,
                R.id.action_fragment_preview_to_fragment_result,
                bundle
            )
        }
        // The alert appears only while the fragment still has a context; otherwise this outcome is
        // dropped silently.
        ScanResult.NoFaceFound -> context?.let {
            val title = getString(R.string.alert_face_not_found)
            val action = getString(R.string.basic_ok)
            DialogUtils.showAlert(it, title, action, FaceNotFoundDismissAction(this@postPicture))
        }
        ScanResult.ServerError -> context?.let {
            val title = getString(R.string.alert_server_error)
            val action = getString(R.string.basic_ok)
            DialogUtils.showAlert(it, title, action, ServerErrorDismissAction(this@postPicture))
        }
    }
}
