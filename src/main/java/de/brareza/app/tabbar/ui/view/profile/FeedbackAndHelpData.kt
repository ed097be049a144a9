/*
 * Renders the profile screen's feedback and help entries as two clickable rows separated by a
 * divider. Each row's click handler logs a click through the LighthouseViewModel and then opens an
 * external link. The link is the contact or help link from the Tipp24 or Lotto24 constants, chosen
 * by isTipp() at click time. Labels come from the strings lookup, and the rows are built as
 * ProfileRowData before being drawn with CustomDataRow.
 */
package de.brareza.app.tabbar.ui.view.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import de.brareza.app.common.constants.Lotto24Constants
import de.brareza.app.common.constants.Tipp24Constants
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.theme.greyBorderT24
import de.brareza.app.common.theme.greyDivider
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.R
import de.brareza.app.tabbar.data.entities.account.ProfileRowData

@Composable
fun FeedbackAndHelpData(model: LighthouseViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // Runs in the composable body, so it is invoked on every recomposition of this function, not
    // just once.
    model.init("tab_bar_navigation")
    // A missing string key yields an empty label rather than null.
    val feedbackText = strings["profile.feedback.button"] ?: ""
    val feedbackButton =
        remember<() -> Unit>(model, context) {
            {
                model.trackClick("profile-account-feedback")
                GeneralUtilities(context).openExternalLinks(
                    if (isTipp()) {
                        Tipp24Constants().contactLink
                    } else {
                        Lotto24Constants().contactLink
                    },
                )
            }
        }

    val helpText = strings["profile.help.button"] ?: ""
    val helpButton =
        remember<() -> Unit>(model, context) {
            {
                model.trackClick("profile-help")
                GeneralUtilities(context).openExternalLinks(
                    if (isTipp()) {
                        Tipp24Constants().helpLink
                    } else {
                        Lotto24Constants().helpLink
                    },
                )
            }
        }

    // List order sets display order, with feedback first and help second; rightLabel is empty for
    // both.
    val datas = listOf(
        ProfileRowData(
            iconResId = R.drawable.ic_account_feedback,
            leftLabel = feedbackText,
            rightLabel = "",
            onClick = feedbackButton,
        ),
        ProfileRowData(
            iconResId = R.drawable.ic_account_help,
            leftLabel = helpText,
            rightLabel = "",
            onClick = helpButton,
        ),
    )

    datas.forEachIndexed { index, rowData ->
        CustomDataRow(
            iconRes = rowData.iconResId,
            leftLabel = rowData.leftLabel,
            rightLabel = rowData.rightLabel,
            modifier = Modifier.padding(
                start = 24.dp,
                top = 8.dp,
                end = 24.dp,
                bottom = 8.dp,
            ),
            onClick = rowData.onClick,
        )
        // Draws a divider only between rows: with two rows, index 0 gets one and index 1 (the
        // lastIndex) gets none.
        if (index != datas.lastIndex) {
            val dividerColor = if (isTipp()) {
                greyBorderT24
            } else {
                greyDivider
            }
            Divider(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                thickness = 1.dp,
                color = dividerColor,
            )
        }
    }
}
