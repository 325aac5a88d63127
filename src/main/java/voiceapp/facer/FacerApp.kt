/*
 * Application start-up that runs once per process before any activity: remote config first, then
 * ads, then Glide's Storage loader.
 */
package voiceapp.facer

import android.app.Application
import app.ads.yandex.AdsManager
import app.scan.RemoteConfigLoader
import com.bumptech.glide.Glide
import com.firebase.ui.storage.images.FirebaseImageLoader
import settings.ScanSettings
import java.io.InputStream

/** The app's start: remote-config defaults and fetch settings, then the ad SDKs. */
class FacerApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Defaults go in first, so config reads have values before a fetch succeeds or if it never
        // does.
        RemoteConfigLoader.applyDefaults()
        RemoteConfigLoader.fetchConfig()
        AdsManager.initialize(this)
        // The special mode's pictures are Storage references; Glide loads them through this loader.
        Glide.get(this).registry.append(ScanSettings::class.java, InputStream::class.java, FirebaseImageLoader.Factory())
    }
}
