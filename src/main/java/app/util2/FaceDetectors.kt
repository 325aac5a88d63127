/*
 * Holds one shared ML Kit face detector, built on first access with all landmarks and fast mode,
 * and cast to FaceDetectorImpl because getFaceLandmarks takes that type.
 */
package app.util2

import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.internal.FaceDetectorImpl

object FaceDetectors {
// Detector client built once with fixed options
@JvmStatic
val faceDetector: FaceDetectorImpl = run {
  val options = FaceDetectorOptions.Builder().setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL).setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST).build()
  FaceDetection.getClient(options) as FaceDetectorImpl
}
}
