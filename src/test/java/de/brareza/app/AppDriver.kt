package de.brareza.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import de.brareza.app.common.utilities.SessionManager
import de.brareza.app.tabbar.ui.view.SharedWebViewManager
import de.brareza.app.tabbar.ui.view.TabMainActivity
import com.google.firebase.FirebaseApp
import com.urbanairship.push.PushMessage
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * Does the host's part for the app under Robolectric, as Android would: launches the manifest's launcher
 * activity, starts each activity the app starts, delivers back presses, deep links, pushes and a page's JS
 * messages, answers the WebView's scripts and the system's prompts, reports page loads and the web app's URL
 * changes to the WebView's client, and lets time pass (main-thread clock, a frame every 16 ms, and the app's
 * background threads).
 */
class AppDriver {
    val app: Application = ApplicationProvider.getApplicationContext()

    init {
        // What a device runs before the app's work: the library content providers of the merged
        // manifest (Firebase's and lifecycle-process's initializers), which Robolectric does not install.
        FirebaseApp.initializeApp(app)
        // The authority must match the manifest's InitializationProvider entry,
        // "<package>.androidx-startup".
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // Runs after the startup provider, so that in a sandbox's first test AppInitializer
        // already holds this app and the check below returns.
        processLifecycleFollowsThisApp()
        // Frames come as the clock moves, one per 16 ms as on a screen: an endless animation (the logged-out
        // profile's spinner) then leaves the main looper idle between frames instead of asking for the next at once.
        ShadowChoreographer.setPaused(true)
        // 16 ms gives about 60 frames a second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // The shared WebView lives for the process; a new start has none, as a fresh process.
        sharedWebViewField.set(SharedWebViewManager, null)
    }

    /**
     * ProcessLifecycleOwner is one per process, but Robolectric keeps it through the tests of a sandbox, following
     * the application of the sandbox's first test (androidx.startup runs its initializer once). As in a new process,
     * it is started afresh for this test's application.
     */
    private fun processLifecycleFollowsThisApp() {
        val startup = AppInitializer.getInstance(app)
        // Already attached to this app, by this driver or by androidx.startup in the sandbox's
        // first test, so there is nothing to reset.
        if (attachedTo === app || AppInitializer::class.java.getDeclaredField("mContext").apply { isAccessible = true }.get(startup) === app) return
        attachedTo = app
        val owner = ProcessLifecycleOwner.get()
        // Zero counts with pause and stop already sent is how a process looks before any activity
        // has started. Without this, the previous test's counts carry over.
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        // An internal Kotlin member, so it is reached by its mangled JVM name. If the name
        // changes, this throws NoSuchMethodException.
        ProcessLifecycleOwner::class.java.getMethod("attach\$lifecycle_process_release", Context::class.java).invoke(owner, app)
    }

    /**
     * Ends the app's activities and runs what they left queued: Compose's main-thread dispatcher outlives the test,
     * and a dispatch dropped with the test's looper would leave the next test's screens without recomposition;
     * so would a frame still asked for, which runs now.
     */
    fun close() {
        endActivities()
        // Runs the ended activities' queued work while frames are still tied to the clock.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Unpaused, a frame still asked for runs in the idle below instead of waiting on the
        // clock. The next driver pauses frames again.
        ShadowChoreographer.setPaused(false)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
    private fun endActivities() {
        // Ends activities top first, as a task ends. An activity that leave() already paused and
        // stopped is only destroyed. runCatching keeps one failing teardown from skipping the
        // rest.
        stack.reversed().forEach { c -> runCatching { if (!c.get().isDestroyed) (if (inBackground && c === controller) c else c.pause().stop()).destroy() } }
        inBackground = false
    }
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    /**
     * Throws NoSuchElementException before anything has been launched.
     */
    val controller: ActivityController<out Activity> get() = stack.last()
    val current: Activity get() = controller.get()

    fun launch(intent: Intent? = null): AppDriver {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launch, 0) ?: error("no launcher activity in the manifest")
        start(Class.forName(info.activityInfo.name), intent ?: launch)
        return settle()
    }

    /** Makes this a device with a current system WebView (Robolectric's has none, which the app reports in a dialog). */
    fun withCurrentWebView(): AppDriver {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview"; versionName = "120.0.6099.43" })
        return this
    }

    /** Makes this a device with an enrolled screen lock or biometric, so the app can ask for the unlock. */
    fun withEnrolledBiometrics(): AppDriver {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        return this
    }

    /** Starts [cls] with [intent] as a push, a link or another app would. */
    fun open(cls: Class<out Activity>, intent: Intent = Intent(app, cls)): AppDriver {
        start(cls, intent)
        return this
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(cls: Class<*>, intent: Intent) {
        stack.addLast(Robolectric.buildActivity(cls as Class<out Activity>, intent).setup())
        // 16 ms is one frame at the delay set in init.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) // its first frame lays it out, so a step ending now shows it
    }

    /** Lets [ms] of main-thread time pass in steps, giving the app's background threads real time too. */
    fun settle(ms: Long = 1500): AppDriver {
        // Works in 100 ms steps, rounding up: settle(150) runs two steps, which is 200 ms. The
        // default runs 15 steps.
        var left = ms
        while (left > 0) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            // leave() runs before follow(), so a task moved to the back is stopped before anything
            // it started is brought up.
            leave()
            follow()
            answerPermissions()
            // Scripts are answered before the load check, so a navigate answered in this step
            // reaches the client before this step's load report.
            answerScripts()
            loadPages()
            draw()
            left -= 100
        }
        // Runs what is due now without moving the clock.
        ShadowLooper.idleMainLooper()
        return this
    }

    /** The display: draws the shown windows, as a screen does each frame (Compose places content that moved, such as an opening drawer, when drawn). */
    private fun draw() {
        // Skipped while in the background and before the first layout (zero width).
        if (stack.isNotEmpty() && !inBackground && view.width > 0) screen = ScreenDump.draw(windows().reversed(), screen)
    }
    private var screen: Bitmap? = null

    /**
     * distinct(), because the shared WebView is also found in a window while it is shown.
     */
    private fun allWebViews() = (windows().flatMap { webViews(it) } + listOfNotNull(sharedWebView())).distinct()

    /**
     * The WebView's script engine and the web app: answers each script the app evaluated with a callback (Robolectric's
     * runs none); the web app, asked by `window.androidBridge.navigate("<path>")`, goes to that path without a load
     * and the WebView reports the new URL.
     */
    private fun answerScripts() {
        allWebViews().forEach { w ->
            val callback = shadowOf(w).lastEvaluatedJavascriptCallback
            // Each callback is answered once. The set holds callbacks for the driver's lifetime.
            if (callback != null && answered.add(callback)) {
                // Only a script that is exactly this one call matches. The captured path is
                // appended to the host_de string.
                navigate.find(shadowOf(w).lastEvaluatedJavascript)?.let {
                    shadowOf(w).webViewClient?.doUpdateVisitedHistory(w, app.getString(R.string.host_de) + it.groupValues[1], false)
                }
                // "null" is what evaluateJavascript reports for a script with no value.
                callback.onReceiveValue("null")
            }
        }
    }
    private val answered = mutableSetOf<ValueCallback<String>>()
    private val navigate = Regex("""^window\.androidBridge\.navigate\("(.*)"\);$""")

    /**
     * Each page load reports its start, its end and the new history entry to the WebView's client, as a device does
     * (Robolectric's page-load callbacks give the first two; a load before the WebView was first seen is reported here).
     */
    private fun loadPages() {
        allWebViews().forEach { w ->
            val web = shadowOf(w)
            val url = web.lastLoadedUrl
            // The first time a WebView is seen, its earlier load is reported now.
            if (w !in pages) {
                web.performSuccessfulPageLoadClientCallbacks()
                if (url != null) web.webViewClient?.run { onPageStarted(w, url, null); onPageFinished(w, url) }
            }
            // put() returns the previous URL. History is reported only when the URL changed and is
            // non-null, and a first sighting counts as a change.
            if (pages.put(w, url) != url && url != null) web.webViewClient?.doUpdateVisitedHistory(w, url, false)
        }
    }
    private val pages = mutableMapOf<WebView, String?>()

    /** Starts what the app asked Android to start; an activity of the same class with NEW_TASK|CLEAR_TASK replaces the stack. */
    private fun follow() {
        while (true) {
            // Starts from the app go first, then starts from the top activity. The loop ends when
            // both are empty.
            val next = shadowOf(app).nextStartedActivity ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity } ?: break
            if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") continue // the system's dialog: answerPermissions
            val cls = next.component?.className?.let { Class.forName(it) }
            // Intents with no component are meant for other apps, so they are only recorded.
            if (cls == null) { started += next; continue }
            val top = stack.lastOrNull()
            // A same-class top that is not finishing gets onNewIntent. The manifest's launch mode
            // is not consulted.
            if (top != null && top.get().javaClass == cls && !top.get().isFinishing) {
                top.newIntent(next)
            } else {
                if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                    // Only finished here; dropFinished() destroys them.
                    stack.forEach { if (!it.get().isFinishing) it.get().finish() }
                }
                start(cls, next)
            }
            dropFinished()
        }
        dropFinished()
    }

    /** The system's permission dialog, answered as a person who allows. */
    private fun answerPermissions() {
        val activity = stack.lastOrNull()?.get() ?: return
        // Each request is answered once.
        val asked = shadowOf(activity).lastRequestedPermission?.takeIf { answeredPermissions.add(it) } ?: return
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }
    private val answeredPermissions = mutableSetOf<Any>()

    private companion object {
        var attachedTo: Application? = null
        val sharedWebViewField = SharedWebViewManager::class.java.getDeclaredField("sharedWebView").apply { isAccessible = true }
        val taskMovedToBack = ShadowActivity::class.java.getDeclaredField("isTaskMovedToBack").apply { isAccessible = true }
    }

    /** Intents for other apps (browser, settings, PDF viewer) that the app started. */
    val started = mutableListOf<Intent>()

    private fun dropFinished() {
        // The top is kept even while it is finishing. The line below destroys it only when another
        // activity remains, so current still resolves.
        val done = stack.filter { it.get().isFinishing && it != stack.last() }
        done.forEach { it.pause().stop().destroy() }
        stack.removeAll(done)
        if (stack.size > 1 && stack.last().get().isFinishing) stack.removeLast().pause().stop().destroy()
    }

    val view: View get() = current.window.decorView

    /** The shown windows, topmost first: dialogs, sheets and menus over the current activity's. */
    fun windows(): List<View> = if (stack.isEmpty()) emptyList() else ScreenDump.windows().let { it.drop(it.indexOf(view).coerceAtLeast(0)) }.filter { it.isShown }.reversed()
    fun texts() = windows().flatMap { ScreenDump.texts(it) }

    /** Taps the clickable node with [label] (text, description or test tag), or with "@x,y" the one at that point in dp, in the topmost window. */
    fun tap(label: String): AppDriver {
        // "@12,40" at density 2.0 becomes the pixel point 24,80.
        val at = label.removePrefix("@").takeIf { it != label }?.split(',')?.map { it.trim().toFloat() * app.resources.displayMetrics.density }
        // first() throws when no window is shown.
        val top = windows().first() // a dialog, sheet or menu covers what lies under it
        check(if (at != null) ScreenDump.clickAt(top, at[0], at[1]) else ScreenDump.click(top, label)) {
            "nothing clickable with '$label' on ${current.javaClass.simpleName}: ${texts()}"
        }
        return settle()
    }

    /** The system back, to the topmost window: a dialog, sheet or menu over the activity closes as on a device. */
    fun back(): AppDriver {
        val top = windows().first()
        // The activity's own window goes through the dispatcher, where the app's back callbacks
        // run. Any other window gets a key down and a key up.
        if (top === view) (current as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        else listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { top.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        return settle()
    }

    /** Opens [url] as a VIEW intent, the way a link outside the app would. */
    fun deepLink(url: String): AppDriver {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(intent, 0) ?: error("nothing handles $url")
        return deliver(Class.forName(target.activityInfo.name), intent)
    }

    /** Opens a push notification whose action deep-links to [link], as the push service hands it to the tab screen. */
    fun push(link: String): AppDriver {
        val payload = Bundle().apply { putString(PushMessage.EXTRA_ACTIONS, JSONObject(mapOf("^d" to link)).toString()) }
        return deliver(TabMainActivity::class.java, Intent(app, TabMainActivity::class.java).putExtra(PushMessage.EXTRA_PUSH_MESSAGE_BUNDLE, payload))
    }

    private fun deliver(cls: Class<*>, intent: Intent): AppDriver {
        val top = stack.lastOrNull()
        // A same-class top gets onNewIntent instead of a second instance.
        if (top != null && top.get().javaClass == cls) top.newIntent(intent) else start(cls, intent)
        return settle()
    }

    /** The system's unlock prompt answered: [ok] as a person who unlocks, else cancelled. */
    fun unlock(ok: Boolean): AppDriver {
        if (ok) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        else ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Abgebrochen")
        return settle()
    }

    /**
     * The app goes to the background for [ms] (another app in front) and comes back. The time passes for the main
     * thread (a stopped screen draws nothing: past the first second, in one go) and for the clock the app's session
     * manager reads (Instant.now(), which Robolectric's clock does not move).
     */
    fun background(ms: Long): AppDriver {
        controller.pause().stop()
        settle(minOf(ms, 1000)) // the process counts as stopped 700 ms after its last activity stops
        // The rest of the time passes in one go: background(5000) settles 1000 ms and idles 4000
        // ms. Up to 1000 ms, nothing is left for this step.
        ShadowLooper.idleMainLooper(ms - minOf(ms, 1000), TimeUnit.MILLISECONDS)
        val sessionManager = Lotto24Application::class.java.getDeclaredField("sessionManager").apply { isAccessible = true }.get(app)
        val start = SessionManager::class.java.getDeclaredField("sessionStart").apply { isAccessible = true }
        // Moving the session start back by ms makes the elapsed time read from Instant.now() grow
        // by ms. Both field names are reached by reflection.
        start.set(sessionManager, (start.get(sessionManager) as Instant).minusMillis(ms))
        controller.restart().resume()
        return settle()
    }

    /** The app moved its task to the back (back on a base page): its activity is stopped and the home screen shows until [reopen]. */
    var inBackground = false
        private set

    /** A task moved to the back leaves as on a device: the activity pauses and stops, and no frames are drawn for it. */
    private fun leave() {
        // Acts once per move; inBackground blocks repeats until reopen().
        if (inBackground || stack.isEmpty() || !shadowOf(current).isTaskMovedToBack) return
        controller.pause().stop()
        inBackground = true
    }

    /** After the app left, its launcher icon brings the same activity back: it restarts and resumes (no new process, no splash). */
    fun reopen(): AppDriver {
        if (!inBackground) return this
        inBackground = false
        taskMovedToBack.set(shadowOf(current), false) // Robolectric keeps the mark; a later move to the back sets it again
        controller.restart().resume()
        return settle()
    }

    /** The app's process ends and the app is started again from the launcher: its stored data stays, its activities and the shared WebView are gone. */
    fun restart(): AppDriver {
        endActivities()
        stack.clear()
        // The ended activities' queued work runs before the shared WebView is cleared and the app
        // is launched again.
        settle(1000)
        sharedWebViewField.set(SharedWebViewManager, null)
        return launch()
    }

    private fun webViews(v: View): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun sharedWebView() = sharedWebViewField.get(SharedWebViewManager) as WebView?

    /** The WebView on screen: the activity's own, or else the tab screen's shared one. */
    fun webView(): WebView = allWebViews().firstOrNull() ?: error("no WebView on ${current.javaClass.simpleName}")

    private fun bridge(name: String) = shadowOf(webView()).getJavascriptInterface(name) ?: error("no JS interface '$name'")

    /** Delivers a page's message to the JS interface the app registered under [bridge]. */
    fun js(name: String, json: String, bridge: String = "androidCallback"): AppDriver {
        val target = bridge(bridge)
        // Any interface with onMessageReceived(String, String) works. Otherwise this throws
        // NoSuchMethodException.
        target.javaClass.getMethod("onMessageReceived", String::class.java, String::class.java).invoke(target, name, json)
        return settle()
    }

    /** The page follows a link to [url]: the WebView asks its client whether the app takes it over, and loads it if not. */
    fun nav(url: String): AppDriver {
        val web = webView()
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Loads when there is no client or the client returns false, as a WebView does.
        if (shadowOf(web).webViewClient?.shouldOverrideUrlLoading(web, request) != true) web.loadUrl(url)
        return settle()
    }

    /** The page starts a download of [url] (a blob: URL for a PDF the page made). */
    fun download(url: String): AppDriver {
        // The arguments are URL, user agent, content disposition, MIME type and length.
        shadowOf(webView()).downloadListener?.onDownloadStart(url, "", "", "application/pdf", 0) ?: error("no download listener")
        return settle()
    }

    /** The page's script hands the blob's data, a PDF holding [text], to the "Downloader" interface as a base64 data URL. */
    fun pdf(text: String): AppDriver {
        // Only a header, a comment line holding text and the end marker, so the saved file's bytes
        // contain text.
        val pdf = "%PDF-1.4\n% $text\n%%EOF\n".toByteArray()
        val target = bridge("Downloader")
        target.javaClass.getMethod("getBase64FromBlobData", String::class.java)
            .invoke(target, "data:application/pdf;base64," + Base64.encodeToString(pdf, Base64.NO_WRAP))
        return settle()
    }

    /** The URL last loaded into the WebView on screen, and the last script run in it. */
    fun loadedUrl(): String? = shadowOf(webView()).lastLoadedUrl
    fun lastScript(): String? = shadowOf(webView()).lastEvaluatedJavascript

    /** Prints the shown windows (topmost first) in dp, what is clickable and each switch's state, the WebView, the intents for other apps and the latest toast. */
    fun dump(title: String) {
        println("=== $title: ${current.javaClass.simpleName} ===")
        val dp = app.resources.displayMetrics.density
        windows().forEachIndexed { i, w ->
            if (i > 0 || w !== view) println("  -- ${if (w === view) "activity" else "window over it"}")
            ScreenDump.nodes(w).forEach { n ->
                val c = n.config
                val label = c.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
                    ?: c.getOrNull(SemanticsProperties.TestTag)
                val click = c.getOrNull(SemanticsActions.OnClick) != null
                val switch = c.getOrNull(SemanticsProperties.ToggleableState)?.let { " [${it.name.lowercase()}]" }.orEmpty()
                val at = n.positionInWindow
                // Positions are in dp, truncated, in the same "@x,y" form tap() accepts.
                if ((label != null || click) && ScreenDump.shown(n, w)) println("  @${(at.x / dp).toInt()},${(at.y / dp).toInt()} ${label.orEmpty()}${if (click) " [clickable]" else ""}$switch")
            }
        }
        runCatching { webView() }.getOrNull()?.let { println("  web view: ${shadowOf(it).lastLoadedUrl}, last script: ${shadowOf(it).lastEvaluatedJavascript}") }
        // Only starts not printed by an earlier dump.
        started.drop(shownStarts).forEach { println("  started outside the app: $it ${it.data ?: ""}") }
        shownStarts = started.size
        ShadowToast.getTextOfLatestToast()?.let { println("  latest toast: $it") }
        ShadowBiometricPrompt.getCurrentPrompt()?.let { println("  system unlock prompt: ${it.title}") }
    }
    private var shownStarts = 0
}
