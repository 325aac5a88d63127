package voiceapp.facer.control.activity

import android.os.Bundle
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment

import app.ads.yandex.AdsManager
import app.ads.yandex.InterstitialHolder
import app.ads.yandex.RewardedHolder
import app.ads.yandex.YandexInterstitial
import dialog.DialogHelper
import app.scan.SpecialScanListener
import app.util2.AppUtils
import app.scanmode.BillingViewModel
import app.scanmode.ImageUriViewModel
import app.scanmode.ProcessingViewModel
import app.scanmode.ScanModeViewModel

import c1.w

import com.android.billingclient.api.SkuDetails

import java.util.HashSet
import java.util.Random

import app.codec.u_2

import mb.d_2

import voiceapp.facer.R

class MainActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    var adManager: RewardedHolder? = null

    object DefaultFlagSupplier : () -> Boolean {
        override fun invoke(): Boolean = false
    }

    private val fragmentViewModel: ScanModeViewModel by viewModels()
    val billingViewModel: BillingViewModel by viewModels()
    private val settingsViewModel: ProcessingViewModel by viewModels()
    private val purchaseViewModel: ImageUriViewModel by viewModels()

    fun checkNetworkAndAlert() {
        if (!AppUtils.isNetworkAvailable(this)) {
            val message = this.getString(R.string.alert_no_internet)
            // Touches stay blocked while the alert is up; the online branch clears the flag.
            this.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            DialogHelper.showAlert(
                this,
                message,
                this.getString(R.string.basic_retry),
                mb.c_2(this)
            )

        } else {
            AppUtils.clearWindowFlag(this)
        }
    }

    fun shouldShowInterstitial():Boolean {

        // While pro status is still null, no interstitial is shown.
        val isPro = billingViewModel.proStatus.d() ?: return false
        // The first check uses its own probability
        val startProbability = if (AdsManager.enabled) {
            // The first call consumes the first-time probability, even for pro users, because this
            // runs before the pro check; later calls use the basic one.
            AdsManager.enabled = false
            o8.c_2.b().a("INTERSTITIAL_PROBABILITY_FIRSTTIME")
        } else {
            o8.c_2.b().a("INTERSTITIAL_PROBABILITY_BASIC")
        }
        if (isPro) {
            return true
        }

        val isAvailable: Boolean

        val currentProbability = Random().nextDouble()
        // The draw is in [0, 1), so with a probability of 0.3 about 70% of calls return true
        // without checking ad availability.
        if (currentProbability >= startProbability) {
            return true
        }
        val adType = o8.c_2.b().d(AdsManager.KEY_INTERSTITIAL_TYPE)
        try {
            isAvailable = AdsManager.isAdAvailable(
                if (adType.equals("ad_mob")) AdsManager.interstitialHolder else AdsManager.yandexInterstitial)


        }catch (exc: NullPointerException) {
            exc.message
            return false
        }
        return isAvailable

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val remoteConfigController = SpecialScanListener(this)
        val config = o8.c_2.b()
        // Fetch the remote config; the listener runs when the task completes
        val fetchHandler = config.f
        // Uses the stored minimum interval, falling back to the library default.
        val minimumFetchInterval = fetchHandler.g.a.getLong(
            "minimum_fetch_interval_in_seconds",
            com.google.firebase.remoteconfig.internal.a_2.i_3
        )
        fetchHandler.e.b()
            .j(fetchHandler.c, p8.f_2(fetchHandler, minimumFetchInterval))
            .r(u_2())
            .s(config.b, o8.b_2(config))
            .c(lb.b_2(remoteConfigController))

        // Ad holders are created only when pro status is known false; null or true skips them.
        if (billingViewModel.proStatus.d() == false) {
            AdsManager.interstitialHolder = InterstitialHolder(this)
            AdsManager.yandexInterstitial = YandexInterstitial(this)
        }
        adManager = if (billingViewModel.proStatus.d() == false) RewardedHolder(this) else null

        billingViewModel.skuDetails.observe(this, mb.a_2 { details: SkuDetails? ->
            if (details != null) {
                // Processing is enabled only for non-pro users outside the Russian locale, once
                // SKU details arrive.
                if (billingViewModel.proStatus.d() != true
                    && AppUtils.currentLanguage() != "ru") {
                    settingsViewModel.processing.j(true)
                }
            }
        })
        setContentView(R.layout.activity_main)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.a0
            ?: throw IllegalStateException("NavController is not available before onCreate()")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        delegate.setSupportActionBar(toolbar)
        val appBarConfiguration =
            f1.a_2(
                HashSet<Int>().also {
                    it.add(w.a_2.a(navController.i()).j)
                },
                null,
                d_2(DefaultFlagSupplier))
        navController.b(f1.c_2(toolbar, appBarConfiguration))
        toolbar.setNavigationOnClickListener(
            f1.b_2(
                navController,
                appBarConfiguration
            )
        )
        navController.b(mb.b_2(toolbar))


        checkNetworkAndAlert()
    }

    override fun onResume() {
        super.onResume()
        val viewModel = billingViewModel
        // Both in-app and subscription purchases are queried again on every resume, so pro status
        // is refreshed each time the activity returns.
        viewModel.billingDataSource.queryPurchases("inapp")
        viewModel.billingDataSource.queryPurchases("subs")
    }
}
