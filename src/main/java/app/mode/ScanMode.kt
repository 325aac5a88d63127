/*
 * Base for scan modes: subclasses pass their settings through the constructor and implement
 * decode, reading a response stream into a value, and resolve, turning such a value into a
 * ScanResult.
 */
package app.mode

import app.http.ScanResult
import java.io.InputStream

abstract class ScanMode (
  open var modeKey: String?,
  open var name: String,
  open var iconDrawableIdOrFirebaseReference: Any,
  open var exampleDrawableIdOrFirebaseReference: Any,
  open var pictureWidth: Int,
  open var serverUrl: String?,
  open var lastScanDaySharedPrefsKey: String,
  open var scanCountSharedPrefsKey: String,
  open val special: Boolean,
) {

  abstract fun resolve(response: Any?): ScanResult

  abstract fun decode(inputStream: InputStream): Any?
}
