/*
 * Drives the app's ad code inside a Robolectric MainActivity. It covers banners chosen by
 * remote-config type and by locale, adaptive banner sizes, the chance of showing an interstitial,
 * holders that retry failed loads, and both SCAR adapters. Each test starts with
 * AdsManager.enabled set to true and a freshly launched activity. The remote() helper writes into
 * the Firebase Remote Config default map, so the ad code reads the new value on its next lookup.
 * After navigation or LiveData changes the tests call idle() so that posted work runs before the
 * assertions. TestApp.setOnline(false) is used wherever an ad load has to fail.
 */
package voiceapp.facer

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import app.ads.gma.InterstitialLoader
import app.ads.gma.RewardedLoader
import app.ads.yandex.AdaptiveBanner
import app.ads.yandex.AdsManager
import app.ads.yandex.BannerRequest
import app.ads.yandex.InterstitialHolder
import app.ads.yandex.RewardAction
import app.ads.yandex.RewardListener
import app.ads.yandex.RewardedHolder
import app.util2.ImageFiles
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler
import com.yandex.mobile.ads.banner.BannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import voiceapp.facer.control.activity.MainActivity
import java.io.File
import app.ads.scar.ScarAdapter as ObfuscatedScarAdapter
import app.scar.ScarAdapter as ReadableScarAdapter

/** Job 10: banners, interstitials, the rewarded ad and the SCAR adapters, on the ad stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // The interstitial tests treat this shared flag dropping to false as the first-time chance
        // being used up, so it is reset before each launch.
        AdsManager.enabled = true
        activity = TestApp.launch().get()
    }

    private fun idle() = ShadowLooper.idleMainLooper()

    private fun remote(key: String, value: Any) {
        // Stores value.toString(), so 0.0 becomes "0.0". The !! throws if there are no default
        // configs.
        FirebaseRemoteConfig.getInstance().defaultConfigs.current()!!.configs.put(key, value.toString())
    }

    /**
     * Lists the direct children of the ad container in child order; .single() on the result then
     * asserts that exactly one banner is present.
     */
    private fun adViews(id: Int = R.id.layout_ad): List<View> =
        activity.findViewById<ViewGroup>(id).let { group -> (0 until group.childCount).map { group.getChildAt(it) } }

    @Test
    fun bannerFollowsBannerTypeOnEachScreenAndGoesAwayForPro() {
        assertTrue(i4.l2_2.b().a())
        val admob = adViews().single() as b4.g_2
        assertTrue(admob.isLoaded)
        assertEquals(b4.i_2.PLACEHOLDER_COLOR, (admob.background as android.graphics.drawable.ColorDrawable).color)

        // The type is changed before navigating, and the preview screen then gets its own banner.
        // The preview needs a real image, so an 8×8 PNG is written to the cache dir and passed by
        // URI under USER_PICTURE_URI.
        remote(AdsManager.BANNER_TYPE_US, "yandex")
        val picture = File(activity.cacheDir, "face.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        TestApp.nav(activity).navigate(R.id.action_fragment_main_to_fragment_preview,
            bundleOf("USER_PICTURE_URI" to ImageFiles.getFileUri(activity, picture)))
        idle()
        assertTrue((adViews().single() as BannerAdView).isLoaded)

        // Turning pro must do more than stop loading: the container has to be emptied and set to
        // GONE.
        activity.billingViewModel.proStatus.value = true
        idle()
        val container = activity.findViewById<ViewGroup>(R.id.layout_ad)
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun proUserGetsNoBanner() {
        val container = FrameLayout(activity)
        // The LiveData already holds true, so no view is added.
        AdsManager.showBannerIfNeeded(activity, container, "unit", MutableLiveData(true), activity)
        assertEquals(0, container.childCount)
    }

    /**
     * Goes offline before requesting a banner so that the first load fails, then returns the
     * container's children in the order they were added. The two tests below compare their classes
     * to see whether a fallback followed.
     */
    private fun failedBanner(): List<View> {
        TestApp.setOnline(false)
        val container = FrameLayout(activity)
        AdsManager.showBannerIfNeeded(activity, container, "unit", MutableLiveData(false), activity)
        return (0 until container.childCount).map { container.getChildAt(it) }
    }

    @Test
    fun outsideRuAFailedAdMobBannerHasNoFallback() {
        assertEquals(listOf(b4.g_2::class.java), failedBanner().map { it.javaClass })
    }

    @Test
    @Config(qualifiers = "ru")
    fun inRuAFailedAdMobBannerIsFollowedByOneYandexBanner() {
        // With the ru qualifier, exactly one BannerAdView follows the failed first banner, not a
        // chain of retries.
        assertEquals(listOf(b4.g_2::class.java, BannerAdView::class.java), failedBanner().map { it.javaClass })
    }

    @Test
    fun adaptiveBannerHeightFollowsWidthCappedByScreenAndFloor() {
        // Each call changes the device qualifiers, builds an AdaptiveBanner into a fresh container
        // and reads the size string of the container's first child.
        fun size(qualifiers: String): String {
            RuntimeEnvironment.setQualifiers(qualifiers)
            val container = FrameLayout(activity)
            AdaptiveBanner(activity, container, "unit", BannerRequest(activity, container, "unit"))
            return (container.getChildAt(0) as b4.i_2).adSize.toString()
        }
        // The same 360dp width gives 56 on a 640dp-tall screen but 50 on a 300dp-tall one. Widths
        // of 500 and 700 give 54 and 87, so height follows width while the screen height caps it.
        assertEquals("360x56_as", size("w360dp-h640dp"))
        assertEquals("360x50_as", size("w360dp-h300dp"))
        assertEquals("500x54_as", size("w500dp-h360dp"))
        assertEquals("700x87_as", size("w700dp-h1000dp"))
    }

    @Test
    fun interstitialChanceFollowsFirstThenBasicProbabilityAndType() {
        // The tests detect whether an ad was shown by checking interstitialAd by identity, because
        // a shown ad is replaced by a reload.
        val admob = AdsManager.interstitialHolder
        remote("INTERSTITIAL_PROBABILITY_FIRSTTIME", 0.0)
        // The first-time probability 0: no interstitial, and the first-time chance is used up.
        val first = admob.interstitialAd
        // A true result means the caller may go on, whether or not an ad was shown. In this test
        // it is false only once, after the Yandex reload has failed.
        assertTrue(activity.shouldShowInterstitial())
        assertFalse(AdsManager.enabled)
        assertSame(first, admob.interstitialAd)
        // Basic probability 1 with ad_mob: the AdMob interstitial is shown and reloaded.
        remote("INTERSTITIAL_PROBABILITY_BASIC", 1.0)
        assertTrue(activity.shouldShowInterstitial())
        assertNotSame(first, admob.interstitialAd)
        // The Yandex type: shown; offline its reload fails, so the next chance finds none.
        remote(AdsManager.INTERSTITIAL_TYPE_US, "yandex")
        TestApp.setOnline(false)
        assertTrue(activity.shouldShowInterstitial())
        assertFalse(AdsManager.yandexInterstitial.interstitialAd.isLoaded)
        assertFalse(activity.shouldShowInterstitial())
        // Pro users pass without an interstitial.
        activity.billingViewModel.proStatus.value = true
        // The type goes back to ad_mob so that the loaded AdMob ad is the candidate. Its identity
        // staying the same shows that the pro check came first.
        remote(AdsManager.INTERSTITIAL_TYPE_US, "ad_mob")
        val loaded = admob.interstitialAd
        assertTrue(activity.shouldShowInterstitial())
        assertSame(loaded, admob.interstitialAd)
    }

    @Test
    fun leavingAResultScreenShowsTheFirstTimeInterstitial() {
        // The ad is captured before navigating, so the identity check after Back shows whether the
        // first-time interstitial was shown and replaced.
        val shown = AdsManager.interstitialHolder.interstitialAd
        // No result picture: the screen opens empty, which is enough to leave it.
        TestApp.nav(activity).navigate(R.id.fragment_result, Bundle())
        idle()
        assertTrue(AdsManager.enabled)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(AdsManager.enabled)
        assertNotSame(shown, AdsManager.interstitialHolder.interstitialAd)
    }

    @Test
    fun failedLoadsRetryUntilTheThirdFailureAndAShownAdIsReloaded() {
        TestApp.setOnline(false)
        // Holders built offline fail every load. A retryCount of 3 with no ad means loading
        // stopped after the third failure.
        val interstitial = InterstitialHolder(activity)
        val rewarded = RewardedHolder(activity)
        assertEquals(3, interstitial.retryCount)
        assertEquals(3, rewarded.retryCount)
        assertNull(interstitial.interstitialAd)
        assertNull(rewarded.rewardedAd)

        TestApp.setOnline(true)
        val holder = activity.adManager!!
        val ad = holder.rewardedAd!!
        val picture = Uri.parse("content://media/external/images/media/7")
        // A RewardListener for RewardAction 2 must leave the picture URI in imageUriViewModel, and
        // the holder must end up with a different rewardedAd.
        ad.d(activity, RewardListener(RewardAction(2, activity, picture)))
        assertEquals(picture, activity.imageUriViewModel.value.imageUri.value)
        assertNotSame(ad, holder.rewardedAd)
    }

    @Test
    fun bothScarAdaptersLoadThroughTheLoadersAndKeepEachAdUnderItsPlacement() {
        // Both adapters report into this one list. Two errors are expected across both passes, and
        // each pass requests one placement that has no store entry.
        val errors = ArrayList<String>()
        val obfuscated = ObfuscatedScarAdapter { errors += it.message }
        val readable = ReadableScarAdapter { errors += it.message }
        // The two adapters name their store differently (store and cache), so each adapter is
        // paired with its own map and the same steps run on both.
        for ((adapter, store) in listOf(obfuscated to obfuscated.store, readable to readable.cache)) {
            store.d["inter"] = q9.b_2("inter", r4.b_2("query"))
            store.d["reward"] = q9.b_2("reward", r4.b_2("query"))
            val interMeta = g9.c_2("inter", "q1", "unit-i", "ad-string")
            val rewardMeta = g9.c_2("reward", "q2", "unit-r", "ad-string")
            val interHandler = ScarInterstitialAdHandler(interMeta)
            adapter.b(activity, interMeta, interHandler)
            adapter.a(activity, rewardMeta, ScarRewardedAdHandler(rewardMeta))
            // No entry exists for "unknown", and the key check below expects the request to leave
            // nothing under that placement.
            adapter.b(activity, g9.c_2("unknown", "q3", "unit-u", "ad-string"), ScarInterstitialAdHandler(interMeta))
            idle()
            assertTrue(adapter.b["inter"] is InterstitialLoader)
            assertTrue(adapter.b["reward"] is RewardedLoader)
            assertEquals(setOf("inter", "reward"), adapter.b.keys)
            // After a(activity), the handler must have logged loaded, opened and closed, in that
            // order.
            adapter.b["inter"]!!.a(activity)
            assertEquals(listOf("loaded", "opened", "closed"), interHandler.events)
        }
        assertEquals(2, errors.size)
        val rewardedHandler = (obfuscated.b["reward"] as RewardedLoader).scarHandler!!
        obfuscated.b["reward"]!!.a(activity)
        // The rewarded handler's log has "rewarded" between opened and closed; this is checked on
        // the first adapter only.
        assertEquals(listOf("loaded", "opened", "rewarded", "closed"), rewardedHandler.events)
    }
}
