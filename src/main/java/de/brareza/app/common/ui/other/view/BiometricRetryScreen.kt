/*
 * Lays out a white, full-screen column of logo, lock icon, title, description and retry button,
 * all centred horizontally and spaced 24 dp apart. The button holds no logic of its own: each tap
 * calls the onRetry supplied by the caller.
 */
package de.brareza.app.common.ui.other.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.brareza.app.R
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.textPrimary
import de.brareza.app.common.theme.water700
import de.brareza.app.common.ui.other.view.components.ButtonComponent
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.ui.theme.typography

/**
 * Shown after the unlock prompt was cancelled, failed or ended in an error; the content stays
 * hidden until the prompt started again succeeds.
 */
@Composable
fun BiometricRetryScreen(onRetry: () -> Unit) {
    // The app name is read once and built into both texts, so the title and description follow the
    // app name resource.
    val appName = stringResource(R.string.app_name)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // The logo starts 80 dp from the top: 24 dp of column padding plus its own 56 dp.
        Image(
            painter = painterResource(id = R.drawable.biometric_logo),
            contentDescription = "biometric_logo",
            modifier = Modifier.padding(top = 56.dp)
        )
        Image(painter = painterResource(id = R.drawable.ic_lock), contentDescription = "ic_lock")
        // The title is the app name followed by the looked-up title; a missing key adds nothing,
        // leaving the app name alone.
        Text(
            text = appName + (strings["biometric.retry.title"] ?: ""),
            color = textPrimary,
            style = typography.headlineMedium,
            textAlign = TextAlign.Center
        )
        // The description puts the app name between the looked-up text and a fixed " App." suffix;
        // with an app name X, the text ends in "X App.".
        Text(
            text = (strings["biometric.retry.description"] ?: "") + appName + " App.",
            color = textPrimary,
            style = typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        // The water700 fill with backgroundContent text matches the activate-all button on the
        // privacy screen. The button keeps no state, so each tap calls onRetry again.
        ButtonComponent(
            buttonLabel = strings["biometric.retry.button"] ?: "",
            colors = ButtonDefaults.buttonColors(containerColor = water700),
            color = backgroundContent,
            onClick = onRetry
        )
    }
}
