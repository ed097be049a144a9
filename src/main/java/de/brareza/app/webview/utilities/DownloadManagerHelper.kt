/*
 * Opens a downloaded PDF through a FileProvider content URI and also posts a local notification
 * whose tap reopens the same viewer intent. openFileInPdfViewer builds the VIEW intent once and
 * passes it to createLocalPusNotificationForPdfDownload, which wraps it in a PendingIntent and
 * builds the notification on a channel whose id comes from the string table. viewLocalNotification
 * then registers that channel and posts the notification. The notification and an info toast are
 * issued before the viewer is started, so both appear even when no viewer app is installed.
 */
package de.brareza.app.webview.utilities

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import de.brareza.app.R
import de.brareza.app.common.ui.theme.getStrings
import de.brareza.app.common.utilities.ToastHelper
import timber.log.Timber
import java.io.File

class DownloadManagerHelper(private val context: Context) {

    /**
     * Used only to look up the MIME type for the viewer intent; the file's own name is never
     * inspected.
     */
    val pdfExtension = "pdf"
    /**
     * path must not be null, because the non-null assertion throws before any notification or
     * toast appears. notificationId is also the notify id, so reusing an id replaces the earlier
     * notification.
     */
    fun openFileInPdfViewer(notificationId: Int, path: File?) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The authority must match a FileProvider registered for the package name plus
        // ".fileprovider", or getUriForFile throws.
        val authority = context.applicationContext.packageName + ".fileprovider"
        val uri: Uri = FileProvider.getUriForFile(
            context, authority, path!!
        )
        val mime = MimeTypeMap.getSingleton()
        val mimeType = mime.getMimeTypeFromExtension(pdfExtension)
        intent.setDataAndType(uri, mimeType)
        // The read grant lets the viewer open the content URI, and NEW_TASK allows starting it
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        createLocalPusNotificationForPdfDownload(notificationId, intent)
        ToastHelper()
            .showToast(
                context,
                getStrings()["pdf.download.text"].orEmpty(),
                Toast.LENGTH_LONG
            )
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper()
                .showToast(
                    context,
                    getStrings()["toast.no.pdf.viewer"].orEmpty(),
                    Toast.LENGTH_LONG
                )
            Timber.e("PDF Viewer", "No PDF Viewer installed in the device", e)
        }
    }

    @Suppress("DEPRECATION")
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createLocalPusNotificationForPdfDownload(
        notificationId: Int,
        intent: Intent,
    ) {
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(
                context, 1,
                intent,
                PendingIntent.FLAG_IMMUTABLE,
            )
        val notificationChannelId = getStrings()["pdf.push.channelId"].orEmpty()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Low importance shows the notification without sound.
        val importance = NotificationManager.IMPORTANCE_LOW
        val notificationChannel =
            NotificationChannel(notificationChannelId, "name", importance)
        val notification = Notification.Builder(
            context,
            notificationChannelId
        ).setContentText(getStrings()["pdf.download.notification"].orEmpty())
            .setContentTitle(getStrings()["pdf.download.title"].orEmpty())
            .setContentIntent(pendingIntent)
            .setChannelId(notificationChannelId)
            .setSmallIcon(R.drawable.icon_notification).build()

        viewLocalNotification(notificationId, notification, notificationChannel, notificationManager)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun viewLocalNotification(
        notificationId: Int,
        notification: Notification,
        notificationChannel: NotificationChannel,
        notificationManager: NotificationManager
    ) {

        notificationManager.createNotificationChannel(
            notificationChannel
        )
        notificationManager.notify(notificationId, notification)
    }
}
