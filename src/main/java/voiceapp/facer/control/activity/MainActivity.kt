/*
 * Runs the main screen. onCreate starts a remote config fetch and creates ad holders only for
 * users whose billing status is known to be non-pro. It also watches SKU details to set the
 * processing flag, and ties the toolbar to the navigation host. shouldShowInterstitial reads
 * remote config probabilities and the AdsManager state that onCreate fills. Each resume re-queries
 * purchases, and a missing network blocks touches behind a retry alert.
 */
package voiceapp.facer.control.activity

import android.os.Bundle
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

import app.ads.yandex.AdsManager
import app.ads.yandex.InterstitialHolder
import app.ads.yandex.RewardedHolder
import app.ads.yandex.YandexInterstitial
import dialogs.DialogUtils
import app.scan.SpecialScanListener
import app.util2.AppUtils
import app.scanmode.BillingViewModel
import app.scanmode.ImageUriViewModel
import app.scanmode.ProcessingViewModel
import app.scanmode.ScanModeViewModel

import callbacks.ResultCallback

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import holders.ActivityReference

import com.android.billingclient.api.SkuDetails

import java.util.HashSet
import java.util.Random

import voiceapp.facer.R

class MainActivity : AppCompatActivity() {
    /**
     * onCreate sets this to a RewardedHolder only when pro status is exactly false, and stays null
     * when the user is pro or the status is unknown.
     */
    @JvmField
    var adManager: RewardedHolder? = null

    /**
     * Fallback for up navigation that always returns false, reporting the up action as not
     * handled.
     */
    object DefaultFlagSupplier : () -> Boolean {
        override fun invoke(): Boolean = false
    }

    /**
     * Exposed as the Lazy itself; fragmentViewModel delegates to this same Lazy, so both resolve
     * to one instance.
     */
    @JvmField
    val viewModelLazy: Lazy<ScanModeViewModel> = viewModels()
    private val fragmentViewModel: ScanModeViewModel by viewModelLazy
    val billingViewModel: BillingViewModel by viewModels()
    private val processingViewModel: ProcessingViewModel by viewModels()
    @JvmField
    val imageUriViewModel: Lazy<ImageUriViewModel> = viewModels()

    fun checkNetworkAndAlert() {
        if (!AppUtils.isNetworkAvailable(this)) {
            val message = this.getString(R.string.alert_no_internet)
            // Blocks touches on the window while the alert is shown; the online branch calls
            // AppUtils.clearWindowFlag instead.
            this.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            DialogUtils.showAlert(
                this,
                message,
                this.getString(R.string.basic_retry),
                mb.NetworkRetryAction(this)
            )

        } else {
            AppUtils.clearWindowFlag(this)
        }
    }

    fun shouldShowInterstitial():Boolean {

        // An unknown pro status returns false before the first-time flag is read, so that flag
        // stays set until the status is known.
        val isPro = billingViewModel.proStatus.value ?: return false
        // The first check uses its own probability
        val startProbability = if (AdsManager.enabled) {
            // Cleared on the first call that gets past the status check, so only that call uses
            // the first-time probability and later calls use the basic key.
            AdsManager.enabled = false
            FirebaseRemoteConfig.getInstance().getDouble("INTERSTITIAL_PROBABILITY_FIRSTTIME")
        } else {
            FirebaseRemoteConfig.getInstance().getDouble("INTERSTITIAL_PROBABILITY_BASIC")
        }
        // Pro users get true here, after the first-time flag has already been cleared.
        if (isPro) {
            return true
        }

        val isAvailable: Boolean

        val currentProbability = Random().nextDouble()
        // With a probability of 0.3, a draw of 0.5 returns true at once, while a draw of 0.1 falls
        // through to the ad availability check.
        if (currentProbability >= startProbability) {
            return true
        }
        // Any type other than "ad_mob" selects the Yandex interstitial.
        val adType = FirebaseRemoteConfig.getInstance().getString(AdsManager.INTERSTITIAL_TYPE_US)
        try {
            isAvailable = AdsManager.isAdAvailable(
                if (adType.equals("ad_mob")) AdsManager.interstitialHolder else AdsManager.yandexInterstitial)


        }catch (exc: NullPointerException) {
            // A NullPointerException while checking availability makes the result false.
            exc.message
            return false
        }
        return isAvailable

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val remoteConfigController = SpecialScanListener(ActivityReference(this))
        val config = FirebaseRemoteConfig.getInstance()
        // Fetch the remote config; the listener runs when the task completes
        val fetchHandler = config.f
        // Reads minimum_fetch_interval_in_seconds with a fallback default and passes it into the
        // fetch step below.
        val minimumFetchInterval = fetchHandler.g.a.getLong(
            "minimum_fetch_interval_in_seconds",
            com.google.firebase.remoteconfig.internal.a_2.i_3
        )
        // The fetch continues on the executor fetchHandler.c with that interval, then the
        // onSuccessTask steps run only if each earlier step succeeded. SpecialScanListener
        // receives the final outcome either way.
        fetchHandler.e.b()
            .continueWithTask(fetchHandler.c, p8.f_2(fetchHandler, minimumFetchInterval))
            .onSuccessTask(ResultCallback(1))
            .onSuccessTask(config.b, o8.b_2(config))
            .addOnCompleteListener(remoteConfigController)

        // Only an explicit false creates the interstitial holders; null and true leave
        // AdsManager's existing holders unchanged.
        if (billingViewModel.proStatus.value == false) {
            AdsManager.interstitialHolder = InterstitialHolder(this)
            AdsManager.yandexInterstitial = YandexInterstitial(this)
        }
        adManager = if (billingViewModel.proStatus.value == false) RewardedHolder(this) else null

        billingViewModel.skuDetails.observe(this, Observer { details: SkuDetails? ->
            if (details != null) {
                // An unknown pro status also passes, because null != true.
                if (billingViewModel.proStatus.value != true
                    && AppUtils.currentLanguage() != "ru") {
                    processingViewModel.processing.value = true
                }
            }
        })
        setContentView(R.layout.activity_main)

        // The cast throws if the fragment at nav_host_fragment is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
            ?: throw IllegalStateException("NavController is not available before onCreate()")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        delegate.setSupportActionBar(toolbar)
        // Only the graph's start destination counts as top level, so every other destination shows
        // an up arrow.
        val appBarConfiguration =
            AppBarConfiguration.Builder(
                HashSet<Int>().also {
                    it.add(navController.graph.findStartDestination().id)
                })
                .setFallbackOnNavigateUpListener(
                AppBarConfiguration.OnNavigateUpListener(DefaultFlagSupplier)).build()
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration)
        // Every toolbar navigation click goes through navigateUp with this configuration, which
        // reaches DefaultFlagSupplier when there is nothing to go up to.
        toolbar.setNavigationOnClickListener {
            NavigationUI.navigateUp(
                navController,
                appBarConfiguration
            )
        }
        navController.addOnDestinationChangedListener(mb.ToolbarDestinationListener(toolbar))


        // Runs after the layout and navigation are set up, so the alert appears over the built
        // screen.
        checkNetworkAndAlert()
    }

    override fun onResume() {
        super.onResume()
        val viewModel = billingViewModel
        // Both in-app and subscription purchases are queried on every resume, so purchase state is
        // rechecked each time the activity returns to the foreground.
        viewModel.billingManager.queryPurchases("inapp")
        viewModel.billingManager.queryPurchases("subs")
    }
}
