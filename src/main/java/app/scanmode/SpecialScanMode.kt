/*
 * A scan mode with the fixed key "special_mbx" and special set to true. decode hands the response
 * stream to PictureStreams.saveToImageUri with the activity as context and returns its result;
 * resolve turns a non-null Uri into ImgSuccess and null into ServerError.
 */
package app.scanmode

import android.content.Context
import android.net.Uri
import app.http.ScanResult
import app.http.ScanResult.ImgSuccess
import app.http.ScanResult.ServerError
import app.mode.ScanMode
import app.util2.PictureStreams
import settings.ScanSettings
import voiceapp.facer.control.activity.MainActivity
import java.io.InputStream

class SpecialScanMode(
  name: String,
  serverUrl: String?,
  activity: MainActivity,
  iconDrawableIdOrFirebaseReference: ScanSettings,
  exampleDrawableIdOrFirebaseReference: ScanSettings,
  pictureWidth: Int,
  lastScanDaySharedPrefsKey: String,
  scanCountSharedPrefsKey: String
) : ScanMode(
  modeKey = "special_mbx",
  name = name,
  iconDrawableIdOrFirebaseReference = iconDrawableIdOrFirebaseReference,
  exampleDrawableIdOrFirebaseReference = exampleDrawableIdOrFirebaseReference,
  pictureWidth = pictureWidth,
  serverUrl = serverUrl,
  lastScanDaySharedPrefsKey = lastScanDaySharedPrefsKey,
  scanCountSharedPrefsKey = scanCountSharedPrefsKey,
  special = true,
) {

  private val context: Context = activity

  override fun resolve(response: Any?): ScanResult {
    // A non-null value that is not a Uri throws ClassCastException here rather than mapping to
    // ServerError.
    val uri = response as Uri?
    return if (uri != null) ImgSuccess(uri) else ServerError
  }

  override fun decode(inputStream: InputStream): Any? {
    return PictureStreams.saveToImageUri(context, inputStream)
  }
}
