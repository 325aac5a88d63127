/*
 * Static helpers that create temporary files or gallery entries, expose files as Uris, decode a
 * Uri to a Bitmap and write a Bitmap back, picking an API path by SDK level.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import voiceapp.facer.R

object ImageFiles {

@JvmStatic
fun createTempImageFile() = File.createTempFile("IMG_", ".jpg")

@JvmStatic
fun loadBitmap(context: Context, uri: Uri): Bitmap {
  // API 28 and up decode through ImageDecoder; older versions fall back to the deprecated
  // MediaStore getBitmap.
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    val contentResolver: ContentResolver = context.contentResolver
    val source: ImageDecoder.Source = ImageDecoder.createSource(contentResolver, uri)
    ImageDecoder.decodeBitmap(source)
  } else {
    MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
  }
}

@JvmStatic
fun getFileUri(context: Context, file: File): Uri {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    // The authority must match a FileProvider declared in the manifest, or getUriForFile throws
    // IllegalArgumentException.
    FileProvider.getUriForFile(context, "voiceapp.facer.fileprovider", file)
  } else Uri.fromFile(file)
}

@JvmStatic
fun createImageUri(context: Context): Uri? {
  val imageCollection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
  } else {
    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
  }

  val now = Date()
  @SuppressLint("SimpleDateFormat")
  val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault())
  val name = dateFormat.format(now)
  val newImage = ContentValues().apply {
    put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${name}.jpg")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // RELATIVE_PATH exists only from API 29, placing the image in a Pictures subfolder named by
      // the app title string.
      put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/${context.getString(R.string.title_app)}")
    }
  }
  val contentResolver: ContentResolver = context.contentResolver
  // Returns null when the resolver cannot create the entry.
  return contentResolver.insert(imageCollection, newImage)
}

@JvmStatic
fun saveBitmap(context: Context, uri: Uri, bitmap: Bitmap): Boolean {
  val openDocument: OutputStream? = context.contentResolver.openOutputStream(uri)
  // Returns false only when no output stream opens; use closes the stream after compressing.
  if (openDocument != null) {
    openDocument.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return true
  }
  return false
}
}
