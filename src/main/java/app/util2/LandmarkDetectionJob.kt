/*
 * Detects faces in a bitmap and appends the landmarks of the first face, for each type key in
 * LandmarkNames.names, to the caller's list, returning that same list once the task completes.
 */
package app.util2

import android.graphics.Bitmap
import app.scan.LandmarkNames
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import com.google.mlkit.vision.face.internal.FaceDetectorImpl
import kotlinx.coroutines.tasks.await

suspend fun getFaceLandmarks(bitmap: Bitmap, detector: FaceDetectorImpl, faceList: ArrayList<FaceLandmark>): ArrayList<FaceLandmark> {
  val mediaInputImage = InputImage.fromBitmap(bitmap, 0)
  val process = detector.process(mediaInputImage)

  // Collect the landmarks of the listed types from the detected face
  process.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { faces ->
    if (faces.isNotEmpty()) {
      val faceResult: Face = faces.first()
      for (key in LandmarkNames.names.keys) {
        val landmark = faceResult.getLandmark(key)
        // Types not found are skipped, so the list can hold fewer entries than there are keys.
        if (landmark != null) faceList.add(landmark)
      }
    }
  }
  // await suspends until the task finishes and rethrows its exception if detection fails.
  process.await()
  return faceList
}
