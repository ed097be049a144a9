/*
 * Draws the page from two sources. The first is the stored app-lock choice, read once into local
 * switch state. The second is the view model flow saying whether the phone has biometrics set up,
 * which controls the warning row and the settings link. A toggle reaches the view model only when
 * biometrics are available; otherwise the system settings open and the switch is left unchanged.
 */
package de.brareza.app.common.ui.other.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.brareza.app.R
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.backgroundContentT24
import de.brareza.app.common.theme.textPrimary
import de.brareza.app.common.ui.other.view.components.ButtonComponent
import de.brareza.app.common.ui.other.view.components.SwitchComponent
import de.brareza.app.common.ui.other.viewmodel.BiometricViewModel
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.ui.theme.typography
import de.brareza.app.common.utilities.GeneralUtilities

/**
 * The app-lock switch. It turns the lock on only when the device can authenticate; otherwise it
 * offers the system enrolment, and the device is checked again when the user comes back.
 */
@Composable
fun BiometricSettingsScreen(viewModel: BiometricViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val isPhoneBiometricSettingEnable by viewModel.isPhoneBiometricSettingEnable.collectAsStateWithLifecycle()
    // remember keeps the first stored value across recompositions. After that, only the switch
    // handler and the resume check change it; storage is not read again.
    var checked by remember { mutableStateOf(viewModel.getIsBiometricSetting()) }
    // On resume, the switch is forced off if biometrics are not available. This only changes the
    // displayed state; the stored setting is not written here.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (!viewModel.isBiometricsAvailable(context)) checked = false
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isTipp()) backgroundContentT24 else backgroundContent)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Image(painter = painterResource(R.drawable.ic_fingerprint), contentDescription = "ic_fingerprint")
            Image(painter = painterResource(R.drawable.ic_face), contentDescription = "ic_face")
        }
        // The description key, like the background colour, depends on isTipp().
        Text(
            text = strings[if (isTipp()) "biometric.settings.description.tipp24" else "biometric.settings.description.lotto24"] ?: "",
            color = textPrimary,
            style = typography.bodyLarge
        )
        // Availability is checked on every toggle, not cached. On success, the choice is stored
        // first and then shown. Otherwise neither changes and the system settings open, so the
        // switch stays where it was until the resume check runs.
        SwitchComponent(
            checked = checked,
            enabled = true,
            onCheckedChange = {
                if (viewModel.isBiometricsAvailable(context)) {
                    viewModel.setIsBiometricSetting(it)
                    checked = it
                } else {
                    GeneralUtilities(context).openBiometricSettings()
                }
            },
            label = strings["biometric.settings.title"] ?: "",
            labelFirst = true
        )
        // The warning row and the settings link appear only while the flow reports no biometric
        // setup, and they go away once it emits true.
        if (!isPhoneBiometricSettingEnable) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Image(painter = painterResource(R.drawable.ic_lock), contentDescription = "ic_lock")
                Text(text = strings["biometric.settings.no.biometric"] ?: "", color = textPrimary, style = typography.bodyLarge)
            }
            ButtonComponent(
                buttonLabel = strings["biometric.settings.link.to.settings"] ?: "",
                onClick = { GeneralUtilities(context).openBiometricSettings() }
            )
        }
    }
}
