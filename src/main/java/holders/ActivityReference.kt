package holders

import android.app.Activity
import app.scan.RemoteConfigLoader

/**
 * The activity handed to SpecialScanListener.
 */
class ActivityReference(@JvmField val activity: Activity) : RemoteConfigLoader.ActivityHolder
