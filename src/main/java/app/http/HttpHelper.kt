/*
 * Sends a picture, its face landmarks and some device fields as a hand-built multipart/form-data
 * POST, then turns the reply into a ScanResult. postScanMode writes the parts in order on one
 * stream: the picture first, then the landmarks, then plain fields. Each part opens with the
 * "--*****" boundary that the Content-Type header names, and only the last field closes the body.
 */
package app.http

import android.graphics.Bitmap
import app.mode.ScanMode
import app.scan.LandmarkNames
import com.google.firebase.installations.FirebaseInstallations
import com.google.mlkit.vision.face.FaceLandmark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.Locale

/**
 * Writes an x and a y text field for each landmark, named after its LandmarkNames entry, and skips
 * landmarks that have no entry. A landmark named k at (12.5, 40.0) yields k_x = "12.5" and k_y =
 * "40.0".
 */
fun writeFaces(outputStream: OutputStream, lndmrkLst: List<FaceLandmark>) {
    lndmrkLst.forEach { entry ->
        val key = LandmarkNames.names[entry.landmarkType] ?: return@forEach
        outputStream.writeFormField("${key}_x", entry.position.x.toString(), false)
        outputStream.writeFormField("${key}_y", entry.position.y.toString(), false)
    }
}

/**
 * The picture is JPEG-compressed at quality 95 into memory first, then written as the part named
 * picture.
 */
fun writeBitmap(outputStream: OutputStream, facesBmp: Bitmap) {
    outputStream.write("--*****\r\n".toByteArray())
    outputStream.write("Content-Disposition: form-data; name=\"picture\"; filename=\"file.jpg\"\r\n".toByteArray())
    outputStream.write("Content-Type: image/jpg\r\n".toByteArray())
    outputStream.write("\r\n".toByteArray())

    val byteArrayOutputStream = ByteArrayOutputStream()
    facesBmp.compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream)
    outputStream.write(byteArrayOutputStream.toByteArray())
    outputStream.write("\r\n".toByteArray())
}

/**
 * Pass isLast only for the final field, because it appends the closing "--*****--" delimiter and
 * anything written after that lies outside the body.
 */
fun OutputStream.writeFormField(name: String, value: String, isLast: Boolean) {
    write("--*****\r\n".toByteArray())
    write("Content-Disposition: form-data; name=\"$name\"\r\n".toByteArray())
    write("Content-Type: text/plain; charset=utf-8\r\n".toByteArray())
    write("\r\n".toByteArray())
    write(value.toByteArray())
    write("\r\n".toByteArray())
    if (isLast) write("--*****--\r\n".toByteArray())
}

// post result is parsed here, everything what happens next is driven by this response decoding
suspend fun postScanMode(
    scanMode: ScanMode,
    rawBitmap: Bitmap,
    lndmrkLst: List<FaceLandmark>
): ScanResult {
    // A failed installation ID lookup does not stop the upload; the field is sent as "none"
    // instead.
    val fid = try {
        FirebaseInstallations.getInstance().id.await()
    } catch (e: Exception) {
        "none"
    }
    val locale = Locale.getDefault().toString()

    // The network work runs on the IO dispatcher. Any throwable inside is caught at the end, where
    // the connection is released if it was opened and ServerError is returned.
    return withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            val url = URL(scanMode.serverUrl)
            val httpURLConnection = (url.openConnection() as HttpURLConnection).also { connection = it }
            httpURLConnection.apply {
                doInput = true
                doOutput = true
                requestMethod = "POST"
                // This boundary must match the "--*****" lines that the writer functions emit.
                setRequestProperty("Content-Type", "multipart/form-data;boundary=*****")
                connectTimeout = 8 * 1000
                readTimeout = 20 * 1000
            }
            httpURLConnection.connect()

            val outputStream = httpURLConnection.outputStream
            writeBitmap(outputStream, rawBitmap)
            writeFaces(outputStream, lndmrkLst)
            outputStream.writeFormField("filter_name", scanMode.modeKey.orEmpty(), false)
            outputStream.writeFormField("app_instance_id", fid, false)
            outputStream.writeFormField("device_lang", locale, false)
            outputStream.writeFormField("platform", "android", true)
            outputStream.flush()
            outputStream.close()

            httpURLConnection.responseCode
            // Only HTTP 200 is decoded and resolved by the scan mode; any other status yields
            // ServerError.
            val resultProto = if (httpURLConnection.responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = httpURLConnection.inputStream
                val decoded = scanMode.decode(inputStream)
                decoded.toString()
                httpURLConnection.inputStream.close()
                httpURLConnection.disconnect()
                scanMode.resolve(decoded)
            } else {
                httpURLConnection.errorStream.readBytes().toString(Charset.forName("UTF-8"))
                httpURLConnection.errorStream.close()
                httpURLConnection.disconnect()
                ScanResult.ServerError
            }
            resultProto
        } catch (e: Throwable) {
            connection?.disconnect()
            ScanResult.ServerError
        }
    }
}
