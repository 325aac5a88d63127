package app.util2

import android.graphics.Bitmap
import android.os.SystemClock
import app.settings.PrivacySettings
import ha.o_2
import i6.k_2
import kotlinx.coroutines.tasks.await

/**
 * Appends found landmarks to the given faceList and returns that same list.
 */
suspend fun getFaceLandmarks(bitmap: Bitmap, detector: c9.c_2, faceList: ArrayList<c9.e_2>): ArrayList<c9.e_2> {
  val time: Long = SystemClock.elapsedRealtime()
  val mediaInputImage = a9.a_2(bitmap)
  a9.a_2.a(-1, 1, bitmap.height, bitmap.width, bitmap.allocationByteCount, 0, time)
  val process = detector.f(mediaInputImage)

  // Collect the landmarks of the listed types from the detected face
  process.h(k_2.a) { faces ->
    if (faces.isNotEmpty()) {
      // Only a single face from the results is used; others are ignored.
      val faceResult: c9.a_2 = o_2.y(faces)
      for (key in PrivacySettings.landmarkTypes.keys) {
        val landmark = faceResult.i.get(key)
        // Landmark types missing on this face are skipped.
        if (landmark != null) faceList.add(landmark)
      }
    }
  }
  // Suspends until the detection task completes.
  process.await()
  return faceList
}
