/*
 * Follows a blob download from start to finish. JavaScriptInterface builds a javascript: URL that
 * hands the blob's data URL back to Downloader.getBase64FromBlobData. That method writes the
 * decoded bytes to the app's Downloads files dir, then opens the file through a FileProvider with
 * a view intent and shows a toast.
 */
package de.brareza.app.webview.ui.view

import android.app.Application
import android.content.Intent
import android.os.Environment
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JavaScriptInterfaceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun blobPdfFromThePageIsSavedAndOpenedInAViewer() {
        // What a device's MIME table knows
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        val downloader = JavaScriptInterface(app)

        val script = downloader.getBase64StringFromBlobUrl("blob:https://127.0.0.1/1234")
        assertTrue(script.startsWith("javascript:") && "'blob:https://127.0.0.1/1234'" in script)
        assertTrue("Downloader.getBase64FromBlobData(" in script)

        // What the script posts once the page has read the blob
        val pdf = "%PDF-1.4 ticket receipt".toByteArray()
        downloader.getBase64FromBlobData("data:application/pdf;base64," + Base64.encodeToString(pdf, Base64.NO_WRAP))
        // Drains the main looper so any work the call queued there has run before the checks.
        ShadowLooper.idleMainLooper()

        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The file is shared through the app's FileProvider authority, with read permission
        // granted to the viewer.
        assertEquals("de.brareza.app.fileprovider", view.data!!.authority)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val saved = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.listFiles()!!.single()
        // Exactly one file was written, and the intent's URI names it.
        assertEquals(saved.name, view.data!!.lastPathSegment)
        assertArrayEquals(pdf, saved.readBytes())
        assertEquals("Ihr Dokument wurde heruntergeladen.", ShadowToast.getTextOfLatestToast())
    }
}
