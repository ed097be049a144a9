package de.brareza.app

import de.brareza.app.backend.BackendStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app (not a test: Surefire's default includes skip this class):
 *   mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="tap:Weiter;back;wait:2000"
 * Steps, separated by ';': tap:<text>, back, link:<url>, js:<message>:<json>, wait:<ms>.
 * Prints each screen's text and clickables and writes target/screenshots/step-N-<activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun start() {
        BackendStandIn.start()
        val app = AppDriver().launch()
        show(app, 0, "launched")
        app.settle(4000)
        show(app, 0, "after the splash")
        System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }.forEachIndexed { i, step ->
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "tap" -> app.tap(arg)
                "back" -> app.back()
                "link" -> app.deepLink(arg)
                "js" -> arg.split(':', limit = 2).let { app.js(it[0], it.getOrElse(1) { "{}" }) }
                "wait" -> app.settle(arg.toLong())
                else -> error("unknown step $step")
            }
            show(app, i + 1, step)
        }
    }

    private fun show(app: AppDriver, n: Int, title: String) {
        app.dump(title)
        app.started.forEach { println("  started outside the app: $it") }
        println("  screenshot: " + ScreenDump.screenshot(app.view, File("target/screenshots/step-$n-${app.current.javaClass.simpleName}.png")).path)
    }
}
