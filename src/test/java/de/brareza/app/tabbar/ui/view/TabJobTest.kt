package de.brareza.app.tabbar.ui.view

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import de.brareza.app.tabbar.ui.viewmodel.BarsViewModel
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.brareza.app.AppDriver
import de.brareza.app.R
import de.brareza.app.ScreenDump
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.utilities.DataPrivacyController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Issue 8: the tab screen reached through the started app, with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TabJobTest {
    @Before
    fun setUp() {
        BackendStandIn.start(); BackendStandIn.reset()
        freshSharedWebView()
    }

    @After
    fun close() = closeAll()

    @Test
    fun eachTabLoadsItsPageAndIsSelected() {
        val app = openTabs()
        assertEquals(listOf("Start"), selectedTabs(app))
        assertTrue(app.loadedUrl().orEmpty(), app.loadedUrl().orEmpty().startsWith(host(app)))
        for ((tab, path) in listOf("Ziehungen" to "/lottozahlen-quoten", "Spielaufträge" to "/mein-konto/meine-spielscheine",
            "Mein L24" to "/anmelden", "Start" to "")) {
            app.tap(tab)
            assertEquals(tab, listOf(tab), selectedTabs(app))
            assertEquals("window.androidBridge.navigate(\"$path\");", lastScript(app))
            scriptRan(app)
        }
    }

    @Test
    fun newerVersionOnTheBackendShowsTheUpdateDialog() {
        BackendStandIn.versionCode = 1600000067
        openTabs()
        assertFalse(dialogTexts().toString(), "Aktualisieren Sie Ihre App" in dialogTexts())
        BackendStandIn.versionCode = 1600000099; BackendStandIn.versionName = "7.3.0"
        freshSharedWebView()
        openTabs()
        assertTrue(dialogTexts().toString(), "Aktualisieren Sie Ihre App" in dialogTexts())
    }

    @Test
    fun thePagesBasketCountShowsOnTheTopBar() {
        val app = openTabs().js("basketSizeStateChanged", "3")
        assertTrue(app.texts().toString(), "3" in app.texts())
    }

    @Test
    fun aDeepLinkToTicketsOpensThemWithABackButtonThatReturnsHome() {
        val link = ApplicationProvider.getApplicationContext<Context>().getString(R.string.host_de) + "/mein-konto/meine-spielscheine"
        val app = openTabs(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertEquals(link, app.loadedUrl())
        assertTrue(bars(app).topBarStatus.value.showBackButton)

        tapTopLeft(app) // the top bar's back button
        assertEquals("window.androidBridge.navigate(\"\");", lastScript(app)) // Home
        assertEquals(listOf(false, true), listOf(bars(app).topBarStatus.value.showBackButton, bars(app).bottomBarStatus.value.showBottomBar))
    }

    companion object {
        fun bars(app: AppDriver) = ViewModelProvider(app.current as ComponentActivity)[BarsViewModel::class.java]

        fun host(app: AppDriver) = app.app.getString(R.string.host_de)

        /**
         * Starts the app from the launcher with consent recorded as onboarding records it (onboarding's own
         * last step waits for the notification-permission answer, which Robolectric never gives), and lets
         * the web app report it is ready.
         */
        fun openTabs(link: Intent? = null): AppDriver {
            val app = AppDriver().withCurrentWebView().also { opened += it }
            DataPrivacyController(app.app).apply { enableAllTracking(); setAskedTracking(true) }
            // Frames come as the clock moves, one per 16 ms as on a screen: the profile's endless spinner (logged out)
            // then leaves the main looper idle between frames instead of asking for the next frame at once.
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
            app.launch(link).settle(3000)
            check(app.current is TabMainActivity) { "not on the tabs: ${app.current}" }
            return if (link != null) app else app.js("communicationInitialized", "") // a deep link marks it itself
        }

        private val opened = mutableListOf<AppDriver>()
        /**
         * Ends the apps and lets a frame still asked for run now: Compose's main-thread dispatcher outlives the test and
         * would wait for that frame for good once the test's looper is dropped.
         */
        fun closeAll() {
            opened.forEach { it.close() }; opened.clear()
            ShadowChoreographer.setPaused(false)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }

        /** The shared WebView lives for the process; each test starts with none, as a fresh process would. */
        fun freshSharedWebView() {
            SharedWebViewManager::class.java.getDeclaredField("sharedWebView").apply { isAccessible = true }.set(SharedWebViewManager, null)
        }

        /**
         * Reports the last script as run, as a WebView does (Robolectric never answers it). The app's loading
         * bar waits for this; left showing, its endless animation keeps the looper busy for later tests.
         */
        fun scriptRan(app: AppDriver) {
            shadowOf(SharedWebViewManager.getWebView(app.app)).lastEvaluatedJavascriptCallback?.onReceiveValue("null")
            app.settle(300)
        }

        fun lastScript(app: AppDriver): String? = shadowOf(SharedWebViewManager.getWebView(app.app)).lastEvaluatedJavascript

        /** The top bar's first icon button: burger or back (neither carries a label). */
        fun tapTopLeft(app: AppDriver) {
            val node = ScreenDump.nodes(app.view).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            node.config[SemanticsActions.OnClick].action?.invoke()
            app.settle()
        }

        fun drawerOpen(app: AppDriver) = "Close navigation menu" in ScreenDump.descriptions(app.view)

        fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.let { ScreenDump.texts(it.window!!.decorView) }.orEmpty()

        private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        private fun texts(n: SemanticsNode) = all(n).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

        fun selectedTabs(app: AppDriver): List<String> = ScreenDump.nodes(app.view)
            .filter { it.config.getOrNull(SemanticsProperties.Selected) == true }.map { texts(it).joinToString() }
    }
}
