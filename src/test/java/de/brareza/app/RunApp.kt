package de.brareza.app

import de.brareza.app.backend.BackendStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app (not a test: Surefire's default includes skip this class) on a phone-sized screen:
 *   mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="tap:Weiter;back;wait:2000"
 * Steps, separated by ';' (README): tap:<text or test tag>, tap:@x,y, back, link:<url>, push:<link>, js:<message>:<json>,
 * nav:<url>, download:<url>, pdf:<text>, unlock:ok, unlock:cancel, background:<ms>, restart, wait:<ms>.
 * Properties: -Dwebview=none (a device without a current system WebView), -Dbiometrics=enrolled (a screen lock is set up).
 * Prints each screen's windows, clickables and switches (or that the app went to the background) and the new Lighthouse events,
 * and writes target/screenshots/step-N-<activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class RunApp {
    @Test
    fun start() {
        BackendStandIn.start()
        val app = AppDriver()
        // By default the device has a current system WebView; biometrics are enrolled only on
        // request.
        if (System.getProperty("webview") != "none") app.withCurrentWebView()
        if (System.getProperty("biometrics") == "enrolled") app.withEnrolledBiometrics()
        app.launch()
        show(app, 0, "launched")
        // Waits out the splash so the first step acts on the screen after it.
        app.settle(4000)
        show(app, 0, "after the splash")
        // Blank pieces are dropped, so a missing property runs no steps and a doubled or trailing
        // ';' is harmless.
        System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }.forEachIndexed { i, step ->
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            app.reopen() // the app left (back on a base page): its launcher icon brings it back first
            when (verb) {
                "tap" -> app.tap(arg)
                "back" -> app.back()
                "link" -> app.deepLink(arg)
                "push" -> app.push(arg)
                "js" -> arg.split(':', limit = 2).let { app.js(it[0], it.getOrElse(1) { "{}" }) }
                "nav" -> app.nav(arg)
                "download" -> app.download(arg)
                "pdf" -> app.pdf(arg)
                "unlock" -> app.unlock(arg == "ok")
                "background" -> app.background(arg.toLong())
                "restart" -> app.restart()
                "wait" -> app.settle(arg.toLong())
                else -> error("unknown step $step")
            }
            // Steps are numbered from 1; number 0 holds the launch and the splash, and the two
            // share a file name when the activity is the same.
            show(app, i + 1, step)
        }
        app.close()
    }

    private fun show(app: AppDriver, n: Int, title: String) {
        if (app.inBackground) println("=== $title: the app went to the background (its task moved to the back), the home screen shows ===") else app.dump(title)
        // `events` counts the events already printed, so only the ones added by this step are
        // listed.
        BackendStandIn.events().drop(events).forEach { println("  lighthouse event: ${it["event"].asString}, session ${it["body"].asJsonObject["sessionId"]}") }
        events = BackendStandIn.events().size
        // `draw` wants the bottom window first, hence the reversed window list.
        if (!app.inBackground) println("  screenshot: " + ScreenDump.screenshot(app.windows().reversed(), File("target/screenshots/step-$n-${app.current.javaClass.simpleName}.png")).path)
    }
    private var events = 0
}
