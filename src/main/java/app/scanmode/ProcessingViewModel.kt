/*
 * View model with one processing flag as LiveData, starting at false.
 */
package app.scanmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProcessingViewModel : ViewModel() {
    val processing = MutableLiveData<Boolean>(false)
}
