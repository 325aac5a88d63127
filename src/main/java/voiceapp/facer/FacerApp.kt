package voiceapp.facer

import android.app.Application
import app.ads.yandex.AdsManager
import app.scan.RemoteConfigLoader

/** The app's start: remote-config defaults and fetch settings, then the ad SDKs. */
class FacerApp : Application() {
    override fun onCreate() {
        super.onCreate()
        RemoteConfigLoader.applyDefaults()
        RemoteConfigLoader.fetchConfig()
        AdsManager.initialize(this)
    }
}
