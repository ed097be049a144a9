/*
 * Supplies Compose previews with one list of push sections, built from a default PushSettings.
 */
package de.brareza.app.push.ui.view

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import de.brareza.app.push.domain.PushSection
import de.brareza.app.push.domain.PushSettings

class PreviewPushSectionsProvider : PreviewParameterProvider<List<PushSection>> {
    /**
     * It has one element, so each preview using it renders once.
     */
    override val values: Sequence<List<PushSection>> =
        sequenceOf(PushSettings().getPushSections())
}
