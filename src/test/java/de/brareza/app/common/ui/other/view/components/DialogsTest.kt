/*
 * Renders dialog composables inside a bare ComponentActivity under the app's theme, then inspects
 * the dialog's own window with ScreenDump. show composes the content and idles the main looper so
 * the dialog is up. dialog then fetches the decor view of the latest showing dialog. The tests
 * read its texts in order and click buttons by text, checking that each click reaches its own
 * callback.
 */
package de.brareza.app.common.ui.other.view.components

import android.app.Application
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import de.brareza.app.ScreenDump
import de.brareza.app.common.ui.theme.Lotto24Theme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogsTest {
    private fun show(content: @Composable () -> Unit) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { Lotto24Theme { content() } }
        // Runs pending main-thread work so that composition and the dialog window exist before
        // dialog() looks for them.
        ShadowLooper.idleMainLooper()
    }

    /** Dialogs render in their own window. */
    private fun dialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    @Test
    fun defaultDialogShowsItsTextsAndEachButtonCallsItsCallback() {
        val calls = mutableListOf<String>()
        show {
            DefaultDialog(
                onConfirm = { calls += "confirm" }, positiveText = "Ja",
                onDismiss = { calls += "dismiss" }, negativeText = "Nein",
                title = "Titel", text = "Beschreibung",
            )
        }
        val view = dialog()!!
        // Texts come out in composition order: title, text, positive button, negative button.
        assertEquals(listOf("Titel", "Beschreibung", "Ja", "Nein"), ScreenDump.texts(view))
        assertTrue(ScreenDump.click(view, "Ja"))
        assertTrue(ScreenDump.click(view, "Nein"))
        // Each click called exactly its own callback, in click order.
        assertEquals(listOf("confirm", "dismiss"), calls)
    }

    @Test
    fun withoutNegativeTextOnlyThePositiveButtonIsShown() {
        var clicks = 0
        show { NoInternetDialog { clicks++ } }
        val view = dialog()!!
        // Body text starting with "Es tut uns leid" is filtered out, leaving only the title and
        // the single button to compare.
        assertEquals(
            listOf("Keine Internetverbindung verfügbar", "Seite erneut laden"),
            ScreenDump.texts(view).filterNot { it.startsWith("Es tut uns leid") },
        )
        assertTrue(ScreenDump.click(view, "Seite erneut laden"))
        // One click gives exactly one call.
        assertEquals(1, clicks)
    }
}
