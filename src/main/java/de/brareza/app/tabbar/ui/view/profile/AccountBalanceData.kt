/*
 * Builds the profile's account balance section as four rows: winnings, lotteries, instant
 * lotteries and games. Each row gets its total, blocked amount, formatted text and color from
 * AccountHelper, all read from the same balance list. The rows are collected into a list and drawn
 * in order by CustomDataRow, with dividers between them. Every row's blocked-value tap calls the
 * single onInfoBlockedBalanceDialog callback.
 */
package de.brareza.app.tabbar.ui.view.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.brareza.app.R
import de.brareza.app.common.theme.barItemTextSelectedT24
import de.brareza.app.common.theme.greyBorderT24
import de.brareza.app.common.theme.greyDivider
import de.brareza.app.common.theme.textPrimary
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.ui.theme.typography
import de.brareza.app.tabbar.data.entities.account.ProfileRowData
import de.brareza.app.tabbar.domain.account.AvailableBalance
import de.brareza.app.tabbar.utilities.AccountHelper

/**
 * All figures are recomputed from availableBalance on each recomposition. A fresh AccountHelper is
 * created for every call, so no helper instance is shared between calls.
 */
@Composable
fun AccountBalanceData(
    availableBalance: List<AvailableBalance>,
    onInfoBlockedBalanceDialog: () -> Unit
) {

    // The blocked amount is kept apart from the displayed total and handed to the row as
    // blockedValue, next to onBlockedClick.
    val total = AccountHelper().getTotalWinning(availableBalance)
    val totalBlocked = AccountHelper().getTotalWinningBlocked(availableBalance)
    val totalToDisplay = AccountHelper().getFormattedValue(total)
    // The color depends on both the total and the isTipp() theme switch, so the same amount can
    // get a different color in each theme.
    val totalColor = AccountHelper().getLabelColor(total, isTipp())

    // A missing string key gives an empty left label, not null. onClick is not set, so the row
    // keeps ProfileRowData's default.
    val winnings = ProfileRowData(
        iconResId = R.drawable.ic_winning,
        leftLabel = strings["profile.account.winnings.balance"] ?: "",
        rightLabel = totalToDisplay,
        rightLabelColor = totalColor,
        blockedValue = totalBlocked
    )

    val totalLotteries = AccountHelper().getTotalLotteries(availableBalance)
    val totalLotteriesBlocked = AccountHelper().getTotalLotteriesBlocked(availableBalance)
    val totalLotteriesToDisplay = AccountHelper().getFormattedValue(totalLotteries)
    val totalLotteriesColor = AccountHelper().getLabelColor(totalLotteries, isTipp())

    val lotteries = ProfileRowData(
        iconResId = R.drawable.ic_account_lotteries,
        leftLabel = strings["profile.account.lotteries.amount"] ?: "",
        rightLabel = totalLotteriesToDisplay,
        rightLabelColor = totalLotteriesColor,
        blockedValue = totalLotteriesBlocked
    )

    val totalInstantLotteries = AccountHelper().getTotalInstantLotteries(availableBalance)
    val totalInstantLotteriesBlocked =
        AccountHelper().getTotalInstantLotteriesBlocked(availableBalance)
    val totalInstantLotteriesToDisplay = AccountHelper().getFormattedValue(totalInstantLotteries)
    val totalInstantLotteriesColor = AccountHelper().getLabelColor(totalInstantLotteries, isTipp())

    val instantLotteries = ProfileRowData(
        iconResId = R.drawable.ic_account_instant_lotteries,
        leftLabel = strings["profile.account.instant.lotteries.amount"] ?: "",
        rightLabel = totalInstantLotteriesToDisplay,
        rightLabelColor = totalInstantLotteriesColor,
        blockedValue = totalInstantLotteriesBlocked
    )

    val totalGames = AccountHelper().getTotalGames(availableBalance)
    val totalGamesBlocked = AccountHelper().getTotalGamesBlocked(availableBalance)
    val totalGamesToDisplay = AccountHelper().getFormattedValue(totalGames)
    val totalGamesColor = AccountHelper().getLabelColor(totalGames, isTipp())

    val games = ProfileRowData(
        iconResId = R.drawable.ic_account_games,
        leftLabel = strings["profile.account.games.amount"] ?: "",
        rightLabel = totalGamesToDisplay,
        rightLabelColor = totalGamesColor,
        blockedValue = totalGamesBlocked
    )

    // This list order is the on-screen order of the rows. It also decides which row has no divider
    // after it.
    val list = listOf(
        winnings,
        lotteries,
        instantLotteries,
        games
    )

    // A row with no rightLabelColor falls back to the theme's main text color:
    // barItemTextSelectedT24 under isTipp(), otherwise textPrimary. Every right label uses
    // SemiBold displayMedium.
    list.forEachIndexed { index, item ->

        CustomDataRow(
            iconRes = item.iconResId,
            leftLabel = item.leftLabel,
            rightLabel = item.rightLabel,
            rightLabelStyle = typography.displayMedium.copy(
                color = item.rightLabelColor ?: if (isTipp()) barItemTextSelectedT24 else textPrimary,
                fontWeight = FontWeight.SemiBold
            ),
            onClick = item.onClick,
            blockedValue = item.blockedValue,
            onBlockedClick = onInfoBlockedBalanceDialog
        )

        // Dividers go only between rows. With four rows, three are drawn and none follows the
        // games row.
        if (index != list.lastIndex) {
            // The divider color uses the same isTipp() theme switch as the label colors.
            Divider(
                thickness = 1.dp,
                modifier = Modifier.padding(vertical = 8.dp),
                color = if (isTipp()) greyBorderT24 else greyDivider
            )
        }
    }

}
