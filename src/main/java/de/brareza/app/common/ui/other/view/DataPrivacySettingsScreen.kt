/*
 * Builds a scrollable page from the privacy view model's four checked values and two callbacks
 * from the host. The functional switch only shows its value. The Adjust, Google and Airship
 * switches pass each change to their view model handlers. Both bottom buttons end in the same
 * onContinue lambda, which marks tracking as asked, reports the current choices to
 * LighthouseViewModel and navigates. The activate-all button first calls the view model's
 * enable-all.
 */
package de.brareza.app.common.ui.other.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.backgroundContentT24
import de.brareza.app.common.theme.textPrimary
import de.brareza.app.common.theme.water700
import de.brareza.app.common.ui.other.view.components.ButtonComponent
import de.brareza.app.common.ui.other.view.components.SwitchComponent
import de.brareza.app.common.ui.other.viewmodel.DataPrivacyViewModel
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.ui.theme.typography
import de.brareza.app.common.utilities.DataPrivacyController
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.tabbar.utilities.PagesUrls

/**
 * One switch per tracker; each change is stored and applied at once. "Alle aktivieren" and
 * "Fortfahren" record the decision and go on: to the push step when coming from the intro (or
 * when always asked to), else back.
 */
@Composable
fun DataPrivacySettingsScreen(
    onNavigateUp: () -> Unit,
    onNavigateToSettingPush: () -> Unit,
    fromIntro: Boolean,
    alwaysNavigateToPush: Boolean,
    viewModel: DataPrivacyViewModel = hiltViewModel(),
    lighthouseViewModel: LighthouseViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Adjust and Airship are reported as one combined flag; for example, Adjust off with Airship
    // on reports true. The last argument is always 0 here. If fromIntro or alwaysNavigateToPush is
    // true, the push step follows; only when both are false does it call onNavigateUp.
    // DataPrivacySettingsActivity passes both as true, so there it always takes the push step.
    val onContinue = {
        DataPrivacyController(context).setAskedTracking(true)
        lighthouseViewModel.trackDataPrivacyUsage(
            viewModel.googleChecked,
            viewModel.adjustChecked || viewModel.airshipChecked,
            viewModel.functionalChecked,
            0
        )
        if (fromIntro || alwaysNavigateToPush) onNavigateToSettingPush() else onNavigateUp()
    }
    // verticalScroll comes before padding, so the 16 dp padding sits inside the scrolling content
    // and scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isTipp()) backgroundContentT24 else backgroundContent)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(text = strings["data.security.settings.title"] ?: "", color = textPrimary, style = typography.headlineLarge)
        Text(text = strings["data.security.settings.privacy.settings.title"] ?: "", color = textPrimary, style = typography.headlineSmall)
        Text(text = strings["data.security.settings.privacy.settings.description"] ?: "", color = textPrimary, style = typography.bodyLarge)
        // GeneralUtilities and PagesUrls are built from the composable's context on each tap.
        ButtonComponent(
            buttonLabel = strings["data.security.settings.privacy.settings.button"] ?: "",
            onClick = { GeneralUtilities(context).viewLinkInNewActivity(PagesUrls(context).dataPrivacyUrl) }
        )

        Text(text = strings["data.security.settings.functional.title"] ?: "", color = textPrimary, style = typography.headlineSmall)
        Text(text = strings["data.security.settings.functional.description"] ?: "", color = textPrimary, style = typography.bodyLarge)
        // With enabled false and an empty handler, this switch stays at whatever value the view
        // model holds.
        SwitchComponent(
            checked = viewModel.functionalChecked,
            enabled = false,
            onCheckedChange = {},
            label = strings["data.security.settings.functional.switch"] ?: ""
        )

        Text(text = strings["data.security.settings.tracking.title"] ?: "", color = textPrimary, style = typography.headlineSmall)
        Text(text = strings["data.security.settings.tracking.adjust.description"] ?: "", color = textPrimary, style = typography.bodyLarge)
        // The displayed position is the view model property at recomposition; the tapped value
        // goes to onAdjustCheckedChange.
        SwitchComponent(
            checked = viewModel.adjustChecked,
            enabled = true,
            onCheckedChange = viewModel::onAdjustCheckedChange,
            label = strings["data.security.settings.tracking.adjust.switch"] ?: ""
        )
        Text(text = strings["data.security.settings.tracking.google.description"] ?: "", color = textPrimary, style = typography.bodyLarge)
        // This switch works the same way for Google, through onGoogleCheckedChange.
        SwitchComponent(
            checked = viewModel.googleChecked,
            enabled = true,
            onCheckedChange = viewModel::onGoogleCheckedChange,
            label = strings["data.security.settings.tracking.google.switch"] ?: ""
        )
        Text(text = strings["data.security.settings.tracking.airship.description"] ?: "", color = textPrimary, style = typography.bodyLarge)
        // This switch works the same way for Airship, through onAirshipCheckedChange.
        SwitchComponent(
            checked = viewModel.airshipChecked,
            enabled = true,
            onCheckedChange = viewModel::onAirshipCheckedChange,
            label = strings["data.security.settings.tracking.airship.switch"] ?: ""
        )

        // onEnableAllTracking is called before onContinue, so the report and the navigation follow
        // the enable call.
        ButtonComponent(
            buttonLabel = strings["data.security.settings.activate.all.button"] ?: "",
            colors = ButtonDefaults.buttonColors(containerColor = water700),
            color = backgroundContent,
            onClick = {
                viewModel.onEnableAllTracking()
                onContinue()
            }
        )
        // The transparent container marks this as the secondary action; it calls only onContinue,
        // leaving the switches as set.
        ButtonComponent(
            buttonLabel = strings["data.security.settings.continue.button"] ?: "",
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            onClick = onContinue
        )
    }
}
