package de.brareza.app.common.ui.other.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import de.brareza.app.R
import de.brareza.app.common.constants.GeneralConstants
import de.brareza.app.common.ui.other.view.animations.SlideInAnimation
import de.brareza.app.common.ui.other.view.components.BlockedLocationDialog
import de.brareza.app.common.ui.other.viewmodel.BiometricViewModel
import de.brareza.app.common.ui.other.viewmodel.GeoBlockingViewModel
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.other.viewstate.BiometricViewState
import de.brareza.app.common.ui.other.viewstate.GeoBlockingViewState
import de.brareza.app.common.ui.theme.ApplyFullScreen
import de.brareza.app.common.ui.theme.Lotto24Theme
import de.brareza.app.common.utilities.DataPrivacyController
import de.brareza.app.common.utilities.FirebaseController
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.ui.view.TabMainActivity
import de.brareza.app.tabbar.utilities.TabBarHelper
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(FragmentActivity::class)
class SplashActivity : Hilt_SplashActivity() {

    companion object {
        private const val screenName = "SplashActivity"
    }

    @Inject
    lateinit var generalSharedPreferences: GeneralSharedPreferences

    private val lighthouseViewModel by viewModels<LighthouseViewModel>()

    var showBlockedLocationDialog by mutableStateOf(false)

    private val geoBlockingViewModel: GeoBlockingViewModel by viewModels()

    private val viewModel: BiometricViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "splash" key identifies this screen for the lighthouse tracker before any page view
        // is sent.
        lighthouseViewModel.init("splash")
        registerFirebaseAnalytics()
        setContent {
            val viewState by viewModel
                .biometricsAuthenticate
                .collectAsStateWithLifecycle(minActiveState = Lifecycle.State.STARTED)
            Lotto24Theme() {
                ApplyFullScreen()
                when (viewState) {
                    is BiometricViewState.Success -> {
                        SlideInAnimation().Animate(modifier = Modifier.fillMaxSize(), offset = 100.dp) {
                            SplashScreen()
                        }
                        // Keyed on Unit, so the delayed geo check and page-view track are queued
                        // once when Success is shown, not again on every recomposition.
                        LaunchedEffect(Unit) { Handler(Looper.getMainLooper()).postDelayed({
                            checkGeoBlocking()
                            trackPageView()
                        }, GeneralConstants().splashLaunchTimeInMs) }
                        // The flag only becomes true when the geo check reports Error; closing
                        // the dialog still navigates onward, so a blocked location never stops the
                        // app.
                        if (showBlockedLocationDialog) BlockedLocationDialog(
                            closeDialog = ::navigateToMainScreen, isDialogVisible = true
                        )
                    }
                    is BiometricViewState.Failure, is BiometricViewState.Error -> {
                        // A failed or errored prompt offers a retry, which goes through the same
                        // delayed prompt request.
                        BiometricRetryScreen(::callBiometric)
                    }
                    else -> {
                        BiometricBlankScreen()
                    }
                }
            }
        }
    }

    /**
     * Lifecycle event: Activity is going to appear on screen (for app to interact with user)
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the biometric prompt itself. Resetting
        // the state to null shows the blank screen until the prompt reports back.
        if (viewModel.shouldShowBiometricDialog(applicationContext, true)) {
            viewModel.setBiometricState(null)
            callBiometric()
        } else viewModel.setBiometricState(BiometricViewState.Success(""))
    }

    /**
     * Shows the biometric prompt after a short delay, once the screen is ready.
     */
    private fun callBiometric(){
        Timber.i("Call Biometric prompt from SplashActivity")
        // The prompt is posted after the waitForScreenBeReady delay so that it opens once the
        // screen can show it.
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel.requestBiometrics(this)
        }, GeneralConstants().waitForScreenBeReady)
    }

    @Composable
    private fun SplashScreen() {
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(R.drawable.splash_bg),
                contentDescription = "splash_bg",
                contentScale = ContentScale.Crop
            )
            Image(
                modifier = Modifier
                    .padding(top = 80.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.TopCenter),
                painter = painterResource(R.drawable.splash_logo),
                contentDescription = "splash_logo"
            )
            Image(
                modifier = Modifier
                    .padding(bottom = 48.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter),
                painter = painterResource(R.drawable.splash_partner),
                contentDescription = "splash_partner"
            )
        }
    }

    /**
     * Function to register the screen-opened event for Firebase Analytics.
     */
    private fun registerFirebaseAnalytics() {
        with(FirebaseController(applicationContext)) {
            viewOpenedEventRegistration(screenName)
        }
    }

    private fun checkGeoBlocking() {
        // Error and Success are handled here. Any other state leaves the user on the splash
        // screen.
        val observer = Observer<GeoBlockingViewState> { state ->
            when (state) {
                is GeoBlockingViewState.Success -> navigateToMainScreen()
                is GeoBlockingViewState.Error -> showBlockedLocationDialog = true
            }
        }

        // Observation is tied to this activity's lifecycle, so updates stop once the activity is
        // destroyed. Each call replaces the observer an earlier call added to the same LiveData.
        geoBlockingViewModel.geoBlockingState.removeObservers(this)
        geoBlockingViewModel.geoBlockingState.observe(this, observer)

        geoBlockingViewModel.checkGeoBlocking()
    }

    /**
     * Method for tracking page view on splash screen activity launch.
     * It is called when splash screen is visible to user.
     */
    private fun trackPageView() {
        lighthouseViewModel.trackPageView()
    }

    /**
     * Method for navigating to the main screen based on some conditions.
     * If tracking consent was already asked, direct the user to the main screen
     * Else navigate user to onboarding screen
     */
    private fun navigateToMainScreen() {
        TabBarHelper().resetWebViewHistoryAndLinks(this)
        // Users who were never asked for tracking consent go to onboarding first. Everyone else
        // goes straight to the tabs.
        val targetDestinationClass: Class<*> = if (DataPrivacyController(this).isTrackingAsked())
            TabMainActivity::class.java
        else
            OnBoardingActivity::class.java

        val mainIntent = Intent(this, targetDestinationClass)
        // Clearing the task drops the splash screen from the back stack, so Back from the next
        // screen cannot return here.
        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // Start main activity with parameters, if app was launched by a link
        if (intent?.action == Intent.ACTION_VIEW) {
            if (intent?.data != null) {
                mainIntent.data = intent?.data
                mainIntent.action = Intent.ACTION_VIEW
            }
        }
        startActivity(mainIntent)
        // Finish is called in addition to the cleared task, so this activity does not linger if
        // the flags are ignored.
        finish()
    }
}
