package de.brareza.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import de.brareza.app.tabbar.ui.view.SharedWebViewManager
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.TimeUnit

/**
 * Does the host's part for the app under Robolectric, as Android would: launches the manifest's launcher
 * activity, starts each activity the app starts, delivers back presses, deep links and a page's JS
 * messages, and lets time pass (main-thread clock and the app's background threads).
 */
class AppDriver {
    val app: Application = ApplicationProvider.getApplicationContext()

    init {
        // What a device runs before the app's work: the library content providers of the merged
        // manifest (Firebase's and lifecycle-process's initializers), which Robolectric does not install.
        FirebaseApp.initializeApp(app)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        processLifecycleFollowsThisApp()
    }

    /**
     * ProcessLifecycleOwner is one per process, but Robolectric keeps it through the tests of a sandbox, following
     * the application of the sandbox's first test (androidx.startup runs its initializer once). As in a new process,
     * it is started afresh for this test's application.
     */
    private fun processLifecycleFollowsThisApp() {
        val startup = AppInitializer.getInstance(app)
        if (attachedTo === app || AppInitializer::class.java.getDeclaredField("mContext").apply { isAccessible = true }.get(startup) === app) return
        attachedTo = app
        val owner = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
        ProcessLifecycleOwner::class.java.getMethod("attach\$lifecycle_process_release", Context::class.java).invoke(owner, app)
    }

    /**
     * Ends the app's activities and runs what they left queued: Compose's main-thread dispatcher outlives the test,
     * and a dispatch dropped with the test's looper would leave the next test's screens without recomposition.
     */
    fun close() {
        stack.reversed().forEach { c -> runCatching { if (!c.get().isDestroyed) c.pause().stop().destroy() } }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }
    private val stack = ArrayDeque<ActivityController<out Activity>>()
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

    /** Starts [cls] with [intent] as a push, a link or another app would. */
    fun open(cls: Class<out Activity>, intent: Intent = Intent(app, cls)): AppDriver {
        start(cls, intent)
        return this
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(cls: Class<*>, intent: Intent) {
        stack.addLast(Robolectric.buildActivity(cls as Class<out Activity>, intent).setup())
    }

    /** Lets [ms] of main-thread time pass in steps, giving the app's background threads real time too. */
    fun settle(ms: Long = 1500): AppDriver {
        var left = ms
        while (left > 0) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            follow()
            draw()
            left -= 100
        }
        ShadowLooper.idleMainLooper()
        return this
    }

    /** The display: draws the shown window, as a screen does each frame (Compose places content that moved, such as an opening drawer, when drawn). */
    private fun draw() {
        val v = stack.lastOrNull()?.get()?.window?.decorView?.takeIf { it.width > 0 && it.height > 0 } ?: return
        if (screen?.width != v.width || screen?.height != v.height) screen = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(screen!!))
    }
    private var screen: Bitmap? = null

    /** Starts what the app asked Android to start; an activity of the same class with NEW_TASK|CLEAR_TASK replaces the stack. */
    private fun follow() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity } ?: break
            if (next.action == PERMISSIONS) { answerPermissions(next); continue }
            val cls = next.component?.className?.let { Class.forName(it) }
            if (cls == null) { started += next; continue }
            val top = stack.lastOrNull()
            if (top != null && top.get().javaClass == cls && !top.get().isFinishing) {
                top.newIntent(next)
            } else {
                if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                    stack.forEach { if (!it.get().isFinishing) it.get().finish() }
                }
                start(cls, next)
            }
            dropFinished()
        }
        dropFinished()
    }

    /** The system's permission dialog, answered as a person who allows. */
    private fun answerPermissions(request: Intent) {
        val names = request.getStringArrayExtra("$PERMISSIONS_EXTRA.REQUEST_PERMISSIONS_NAMES").orEmpty()
        shadowOf(app).grantPermissions(*names)
        val result = Intent().putExtra("$PERMISSIONS_EXTRA.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("$PERMISSIONS_EXTRA.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(current).receiveResult(request, Activity.RESULT_OK, result)
    }

    private companion object {
        var attachedTo: Application? = null
        const val PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
        const val PERMISSIONS_EXTRA = "android.content.pm.extra"
    }

    /** Intents for other apps (browser, settings, PDF viewer) that the app started. */
    val started = mutableListOf<Intent>()

    private fun dropFinished() {
        val done = stack.filter { it.get().isFinishing && it != stack.last() }
        done.forEach { it.pause().stop().destroy() }
        stack.removeAll(done)
        if (stack.size > 1 && stack.last().get().isFinishing) stack.removeLast().pause().stop().destroy()
    }

    val view: View get() = current.window.decorView
    fun texts() = ScreenDump.texts(view)
    fun tap(label: String): AppDriver {
        check(ScreenDump.click(view, label)) { "nothing clickable with '$label' on ${current.javaClass.simpleName}: ${texts()}" }
        return settle()
    }

    fun back(): AppDriver {
        (current as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        return settle()
    }

    /** Opens [url] as a VIEW intent, the way a link outside the app would. */
    fun deepLink(url: String): AppDriver {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(intent, 0) ?: error("nothing handles $url")
        val cls = Class.forName(target.activityInfo.name)
        val top = stack.lastOrNull()
        if (top != null && top.get().javaClass == cls) top.newIntent(intent) else start(cls, intent)
        return settle()
    }

    fun webViews(v: View = view): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Delivers a page's message to the JS interface the app registered under [bridge] (on the shared WebView where none is shown). */
    fun js(name: String, json: String, bridge: String = "androidCallback"): AppDriver {
        val webView = webViews().firstOrNull() ?: SharedWebViewManager.getWebView(current)
        val target = shadowOf(webView).getJavascriptInterface(bridge) ?: error("no JS interface '$bridge'")
        target.javaClass.getMethod("onMessageReceived", String::class.java, String::class.java).invoke(target, name, json)
        return settle()
    }

    /** The URL last loaded into the activity's WebView, or else into the tab screen's shared one. */
    fun loadedUrl(): String? = shadowOf(webViews().firstOrNull() ?: SharedWebViewManager.getWebView(current)).lastLoadedUrl

    fun dump(title: String) {
        println("=== $title: ${current.javaClass.simpleName} ===")
        ScreenDump.nodes(view).forEach { n ->
            val t = n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.joinToString { it.text }
            val d = n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.joinToString()
            val click = n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null
            if (t != null || click) println("  ${n.boundsInRoot} ${t ?: d ?: ""}${if (click) " [clickable]" else ""}")
        }
        loadedUrl()?.let { println("  web view: $it") }
    }
}
