/*
 * Covers every outcome of a scan upload: two failures, predictions from a celebrity match, or a
 * result image URI.
 */
package app.http

import android.net.Uri
import app.mode.PredictionItem

sealed class ScanResult {
    object ServerError : ScanResult()
    object NoFaceFound : ScanResult()
    data class CelebSuccess(val predictions: List<PredictionItem>) : ScanResult()
    data class ImgSuccess(val uri: Uri) : ScanResult()
}
