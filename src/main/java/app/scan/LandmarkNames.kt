package app.scan

import com.google.mlkit.vision.face.FaceLandmark

/**
 * Every landmark type the face detector reports with LANDMARK_MODE_ALL, with the name of its
 * multipart fields ("<name>_x", "<name>_y"). A face counts only when all of them are found.
 */
object LandmarkNames {
    @JvmField
    val names: Map<Int, String> = mapOf(
        FaceLandmark.MOUTH_BOTTOM to "mouth_bottom",
        FaceLandmark.LEFT_CHEEK to "left_cheek",
        FaceLandmark.LEFT_EAR to "left_ear",
        FaceLandmark.LEFT_EYE to "left_eye",
        FaceLandmark.MOUTH_LEFT to "mouth_left",
        FaceLandmark.NOSE_BASE to "nose_base",
        FaceLandmark.RIGHT_CHEEK to "right_cheek",
        FaceLandmark.RIGHT_EAR to "right_ear",
        FaceLandmark.RIGHT_EYE to "right_eye",
        FaceLandmark.MOUTH_RIGHT to "mouth_right"
    )
}
