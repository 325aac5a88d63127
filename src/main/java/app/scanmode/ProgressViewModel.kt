/*
 * Holds a progress percentage, starting at 0, that runPercentageProgress advances.
 */
package app.scanmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProgressViewModel : ViewModel() {
  val progress = MutableLiveData(0)
}
