/*
 * Drives WebViewComposableJavascriptInterface through onMessageReceived, which takes a message
 * name and a string payload. It checks each message's effect on app state: stored preferences,
 * BarsViewModel badge counts, account credentials, Airship channel tags and the push opt-in state
 * handed to the bridge. Services and repositories come from TestNetwork, and the activity is a
 * plain FragmentActivity that Robolectric builds and sets up.
 */
package de.brareza.app.webview.utilities

import android.app.Application
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import com.urbanairship.UAirship
import de.brareza.app.common.data.airship.AirshipRepository
import de.brareza.app.common.data.network.TestNetwork
import de.brareza.app.common.domain.airship.AirshipCaseImpl
import de.brareza.app.common.domain.tracking.PushTrackingImpl
import de.brareza.app.common.utilities.DataPrivacyController
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.push.data.repositories.PushApiRepositoryImpl
import de.brareza.app.push.domain.AutomaticallySetPushNotifications
import de.brareza.app.tabbar.data.repositories.AccountRepositoryImpl
import de.brareza.app.tabbar.ui.viewmodel.AccountViewModel
import de.brareza.app.tabbar.ui.viewmodel.AuthViewModel
import de.brareza.app.tabbar.ui.viewmodel.BarsViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewComposableJavascriptInterfaceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Supplies the account service, API client, repositories and preferences shared with the view
     * models, so credentials stored by the bridge can be read back from network.accountService.
     */
    private val network = TestNetwork()
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * The badge counts asserted below are read from this instance, the one the bridge holds.
     */
    private val barsViewModel = BarsViewModel(network.accountService, network.generalSharedPreferences, app)
    private val accountViewModel = AccountViewModel(
        AccountRepositoryImpl(network.services, network.accountService, network.apiRepository), network.accountService
    )
    /**
     * The bridge writes the push opt-in offer into this state; the tests read it and reset it
     * directly.
     */
    private val pushOptIn = mutableStateOf(AutomaticallySetPushNotifications.NONE)

    // Built with the arguments WebViewComposable passes when it registers the bridge as "androidCallback"
    private val bridge = WebViewComposableJavascriptInterface(
        PushTrackingImpl(),
        activity,
        activity,
        WebView(activity),
        pushOptIn,
        NavHostController(activity),
        barsViewModel,
        AuthViewModel(app, network.accountService, network.apiClient),
        network.apiClient,
        PushApiRepositoryImpl(network.services, network.apiRepository),
        network.generalLoginRepository,
        accountViewModel
    )

    @Test
    fun pageMessagesUpdateTheAppState() {
        val paths = """{"paths":{"basket":"/warenkorb","tickets":"/mein-konto/meine-spielscheine"}}"""
        bridge.onMessageReceived("setRoutingPaths", paths)
        // Counts arrive as strings and are parsed into the BarsViewModel values.
        bridge.onMessageReceived("basketSizeStateChanged", "3")
        bridge.onMessageReceived("achievementChallengeHighlightTasksStateChanged", "2")
        bridge.onMessageReceived("achievementChallengeCompletedTasksStateChanged", "5")
        // The federal state is taken from the payload's federalState field.
        bridge.onMessageReceived("federalStateChanged", """{"federalState":"BY"}""")
        bridge.onMessageReceived("communicationInitialized", "{}")
        bridge.onMessageReceived(
            "rememberCredentials",
            """{"username":"max.muster@example.org","password":"Lotto-2024!","deviceId":"device-7","rememberMe":true}"""
        )

        val preferences = GeneralSharedPreferences(app)
        // The expected value also goes through JSONObject, so key order and layout match a payload
        // that was parsed before being stored.
        assertEquals(JSONObject(paths).toString(), preferences.getRoutingPaths())
        assertEquals(listOf(3, 2, 5), listOf(
            barsViewModel.basketCount.value,
            barsViewModel.achievementHighlightTasksCount.value,
            barsViewModel.achievementCompletedTasksCount.value
        ))
        assertEquals("BY", preferences.getFederalState())
        // An empty object is enough for communicationInitialized to set this flag.
        assertTrue(preferences.getCommunicationInitializedWithCaraFrontend())
        assertEquals("max.muster@example.org", network.accountService.loadUsername())
        assertEquals("Lotto-2024!", network.accountService.loadPassword())
        assertEquals("device-7", network.accountService.loadDeviceId())

        // A count the page sends as something other than a whole number resets the badge
        bridge.onMessageReceived("basketSizeStateChanged", "abc")
        assertEquals(0, barsViewModel.basketCount.value)
    }

    @Test
    fun airshipTagIsAddedOnlyWithConsent() {
        // Airship has to be initialised before UAirship.shared hands over the instance used below.
        AirshipCaseImpl(AirshipRepository()).initializeAirship(app)
        lateinit var airship: UAirship
        UAirship.shared { airship = it }

        bridge.onMessageReceived("addTag", """{"tag":"lotto-player"}""")
        // Without tracking consent from DataPrivacyController, the tag does not reach the channel.
        assertFalse("lotto-player" in airship.channel.tags)

        DataPrivacyController(app).setAirshipTrackingEnabled(true)
        bridge.onMessageReceived("addTag", """{"tag":"lotto-player"}""")
        assertTrue("lotto-player" in airship.channel.tags)
    }

    @Test
    fun freiheitPlusPurchaseOffersThePushOptInUnlessSetByHand() {
        // A purchase payload that lists one product with the game id dbg.freiheitplus.
        val purchase = """{"orderId":"o-1","ftmp":"false",
            "products":[{"ticketData":{"gameId":"dbg.freiheitplus"}}]}"""
        bridge.onMessageReceived("purchaseSuccessEventCallbackHandler", purchase)
        assertEquals(AutomaticallySetPushNotifications.FREIHEITPLUS, pushOptIn.value)

        pushOptIn.value = AutomaticallySetPushNotifications.NONE
        // Once the reminder setting is marked as set by hand, the same purchase leaves the state
        // at NONE.
        GeneralSharedPreferences(app).setManuallyFreiheitPlusDrawReminderPushSettings()
        bridge.onMessageReceived("purchaseSuccessEventCallbackHandler", purchase)
        assertEquals(AutomaticallySetPushNotifications.NONE, pushOptIn.value)
    }
}
