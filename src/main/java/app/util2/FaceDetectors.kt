package app.util2

import com.google.mlkit.vision.face.internal.FaceDetectorImpl

// Detector client built once with fixed options
val faceDetector: FaceDetectorImpl = run {
  val options = c9.d_2(2, 1)
  val detectorCreator = y8.h_2.c().a(e9.c_2::class.java)
  // The cast must hold or the first access of faceDetector fails.
  FaceDetectorImpl(detectorCreator.a.b(options) as e9.f_2, detectorCreator.b, options)
}
