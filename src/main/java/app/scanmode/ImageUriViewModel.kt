/*
 * Holds the currently chosen image Uri as LiveData, null until set.
 */
package app.scanmode

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ImageUriViewModel : ViewModel() {
  val imageUri = MutableLiveData<Uri?>(null)
}
