/*
 * Renders the push notification settings as a scrolling list of bordered cards, one per push
 * section. Each section becomes either a switch row or a dropdown row. Every change is reported
 * through the single onDataChanged callback. Horizontal padding grows with screen width on tablets
 * and is fixed on phones. The preview wraps the screen with sample sections and no-op callbacks.
 */
package de.brareza.app.push.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.backgroundContentT24
import de.brareza.app.common.ui.theme.borderRadius
import de.brareza.app.common.ui.theme.borderStroke
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.push.domain.PushIdentifier
import de.brareza.app.push.domain.PushSection
import de.brareza.app.push.domain.PushSettings

/**
 * Preview entry point: the provider supplies the section lists, and both callbacks do nothing, so
 * interaction in the preview has no effect.
 */
@Composable
fun PreviewPushSettingScreen(
    @PreviewParameter(
        provider = PreviewPushSectionsProvider::class
    ) pushSections: List<PushSection>
) {
    PushSettingsScreen(pushSections = pushSections, onDataChanged = { _, _ -> }, onBackPressed = {})
}

@Composable
fun PushSettingsScreen(
    pushSections: List<PushSection>,
    onDataChanged: (PushSettings, identifier: PushIdentifier?) -> Unit,
    onBackPressed: () -> Unit,
) {
    // One modifier instance is shared by every card. Border comes before padding in the chain, so
    // the 16dp/4dp padding sits inside the rounded border rather than outside it.
    val borderModifier = Modifier
        .fillMaxWidth()
        .border(
            borderStroke,
            RoundedCornerShape(borderRadius)
        )
        .padding(
            start = 16.dp,
            top = 4.dp,
            end = 16.dp,
            bottom = 4.dp
        )
    val isTablet = DeviceChecking().isTablet()
    val verticalPadding = 16.dp
    val displayWidth = LocalConfiguration.current.screenWidthDp
    // Tablets scale the side padding with the screen width: an 800dp wide screen gives 800 * 0.18
    // = 144dp on each side. Phones always use 24dp.
    val horizontalPadding = if (isTablet) (displayWidth * 0.18f).dp else 24.dp
    // TODO connect properly to navigation
    Scaffold { innerPadding ->
        Box(
            modifier = Modifier.background(
                color = if (isTipp()) {
                    backgroundContentT24
                } else {
                    backgroundContent
                }
            ),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = horizontalPadding,
                        top = verticalPadding,
                        end = horizontalPadding,
                        bottom = verticalPadding
                    ),
            ) {
                // Each section is dispatched by its subtype, and both branches receive the same
                // bordered card modifier.
                items(pushSections) { pushSection ->
                    when (pushSection) {
                        is PushSection.Switch -> {
                            // The switch view's callback is passed straight through, so it
                            // supplies both the settings and its own identifier.
                            PushSwitchView(
                                section = pushSection,
                                modifier = borderModifier,
                                onCheckedChanged = onDataChanged
                            )
                        }

                        is PushSection.DropDown -> {
                            // Dropdown changes carry no identifier, so null is forwarded as the
                            // second argument of onDataChanged.
                            DropdownView(
                                section = pushSection,
                                modifier = borderModifier,
                                onSelectionChanged = { changed ->
                                    onDataChanged(changed, null)
                                })
                        }
                    }
                    // The gap follows every item, including the last, so the final card gets 16dp
                    // of spacing plus the list's bottom padding.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
