/*
 * Builds the app's dialogs from one layout. DialogComponent stacks an optional icon, a title and a
 * text on a coloured column. DefaultDialog puts that column in a Compose Dialog card with one or
 * two ButtonComponents, choosing colours by isTipp(). NoticeDialog turns a string key into a
 * one-button dialog that the four public notice dialogs use. Only BlockedLocationDialog checks a
 * visibility flag itself.
 */
package de.brareza.app.common.ui.other.view.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.brareza.app.R
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.backgroundContentT24
import de.brareza.app.common.theme.forest600
import de.brareza.app.common.theme.textPrimary
import de.brareza.app.common.theme.water700
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.ui.theme.typography

/**
 * Icon, title and text centred on the given background; the body of the dialogs below and of
 * EmptyScreen.
 */
@Composable
fun DialogComponent(color: Color, title: String, text: String, icon: Int?) {
    // The background is set before the padding, so the 24 dp margin is filled with the given
    // colour too.
    Column(
        modifier = Modifier.fillMaxWidth().background(color).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null icon no image slot is left, and the title moves to the top.
        if (icon != null) {
            Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(64.dp))
        }
        Text(text = title, color = textPrimary, style = typography.headlineSmall, textAlign = TextAlign.Center)
        Text(text = text, color = textPrimary, style = typography.displayMedium, textAlign = TextAlign.Center)
    }
}

/**
 * The positive button calls onConfirm; the negative button (shown only when negativeText is given),
 * back and, if allowed, a click outside call onDismiss. The caller's state decides when it closes.
 */
@Composable
fun DefaultDialog(
    onConfirm: () -> Unit,
    positiveText: String,
    onDismiss: () -> Unit,
    negativeText: String? = null,
    title: String,
    text: String,
    dismissOnClickOutside: Boolean = true,
    iconRes: Int? = null,
) {
    // The card and DialogComponent get the same colour, so the body shows no seam against the
    // card.
    val color = if (isTipp()) backgroundContentT24 else backgroundContent
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnClickOutside = dismissOnClickOutside),
    ) {
        // Clipping comes before the background, so the colour is cut to the 16 dp rounded corners.
        Column(
            modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(color).padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            DialogComponent(color = color, title = title, text = text, icon = iconRes)
            // The positive button takes the brand colour, forest600 for Tipp and otherwise
            // water700, with backgroundContent labels; the negative button keeps ButtonComponent's
            // defaults.
            ButtonComponent(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                colors = ButtonDefaults.buttonColors(containerColor = if (isTipp()) forest600 else water700),
                buttonLabel = positiveText,
                color = backgroundContent,
                onClick = onConfirm,
            )
            if (negativeText != null) {
                ButtonComponent(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    buttonLabel = negativeText,
                    onClick = onDismiss,
                )
            }
        }
    }
}

/**
 * One-button notice: the button, back and a click outside all call onClick.
 */
@Composable
private fun NoticeDialog(key: String, titleKey: String, icon: Int, onClick: () -> Unit) =
    DefaultDialog(
        onConfirm = onClick,
        positiveText = strings["dialog.$key.button"] ?: "",
        onDismiss = onClick,
        title = strings[titleKey] ?: "",
        text = strings["dialog.$key.description"] ?: "",
        iconRes = icon,
    )

/**
 * Only the title key depends on the brand; the button and description keys are shared, such as
 * dialog.blocked.location.button.
 */
@Composable
fun BlockedLocationDialog(closeDialog: () -> Unit, isDialogVisible: Boolean) {
    // Visibility rests on this flag alone: nothing is composed while it is false, and closeDialog
    // is only a callback, so the dialog stays until the caller's state turns the flag off.
    if (isDialogVisible) {
        val titleKey = if (isTipp()) "dialog.blocked.location.title.tipp24" else "dialog.blocked.location.title.lotto24"
        NoticeDialog("blocked.location", titleKey, R.drawable.ic_blocked_account, closeDialog)
    }
}

/**
 * Shown whenever composed. With key no.internet, the label reads dialog.no.internet.button and the
 * text reads dialog.no.internet.description, each empty when missing from strings.
 */
@Composable
fun NoInternetDialog(onClick: () -> Unit) =
    NoticeDialog("no.internet", "dialog.no.internet.title", R.drawable.ic_no_internet, onClick)

@Composable
fun NoWebViewDialog(onClick: () -> Unit) =
    NoticeDialog("no.webview", "dialog.no.webview.title", R.drawable.ic_optimum_using, onClick)

@Composable
fun OutdatedWebViewDialog(onClick: () -> Unit) =
    NoticeDialog("outdated.webview", "dialog.outdated.webview.title", R.drawable.ic_optimum_using, onClick)
