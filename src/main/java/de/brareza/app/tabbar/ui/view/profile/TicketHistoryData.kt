/*
 * Builds and draws the profile screen's row list for played tickets and subscriptions, plus
 * play-with-friends groups when isTipp() is false. Each row pairs an icon and a localized label
 * with a remembered click handler, and rows are drawn in list order. The ticket row's handler
 * tracks the click, updates state on the shared-preferences view model, sets the shared web view
 * URL and then navigates. The other rows hand navigation to AccountHelper with their own page URL.
 */
package de.brareza.app.tabbar.ui.view.profile

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import de.brareza.app.R
import de.brareza.app.common.theme.greyBorderT24
import de.brareza.app.common.theme.greyDivider
import de.brareza.app.common.ui.other.viewmodel.GeneralSharedPrefViewModel
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.tabbar.data.entities.account.ProfileRowData
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.ui.view.SharedWebViewManager
import de.brareza.app.tabbar.utilities.AccountHelper
import de.brareza.app.tabbar.utilities.PagesUrls

@Composable
fun TicketHistoryData(
    navHostController: NavHostController,
    lighthouseViewModel: LighthouseViewModel = hiltViewModel(),
    generalSharedPrefViewModel: GeneralSharedPrefViewModel = hiltViewModel()

    ) {
    // region setup
    lighthouseViewModel.init("tab_bar_navigation")
    val context: Context = LocalContext.current
    // endregion
    // region data list
    val list = mutableListOf<ProfileRowData>()
    // A missing string key gives an empty label rather than hiding the row.
    val myTickets: String = strings["profile.my_played_tickets.button"] ?: ""
    // Keyed on all four captured objects, so the lambda is rebuilt only when one of them changes,
    // not on every recomposition.
    val onClick: () -> Unit = remember(lighthouseViewModel, generalSharedPrefViewModel, context, navHostController) {
        {
            lighthouseViewModel.trackClick("profile-ticket-history")
            // The active route and web view URL are stored before navigate is called.
            generalSharedPrefViewModel.setActiveRouteBeforeBasketClicking(NavItem.Tickets.path)
            generalSharedPrefViewModel.currentWebViewURL = PagesUrls(context).ticketsWebViewUrl
            SharedWebViewManager.setUrl(PagesUrls(context).ticketsWebViewUrl, context)
            navHostController.navigate(NavItem.Tickets.path)
            // The refresh flag and the seen-marking run after navigate, on every click.
            generalSharedPrefViewModel.setForceTicketHistoryToRefresh(true)
            generalSharedPrefViewModel.markAllWinningTicketsAsSeen()
        }
    }
    val mySubscriptions: String = strings["profile.my.subscriptions.button"] ?: ""
    // Passes the view model positionally after named arguments, which Kotlin allows because it is
    // in its declared slot.
    val onSubscriptionsClick: () -> Unit = remember(context, navHostController, lighthouseViewModel) {{
        AccountHelper().navigateToInnerPageFromProfile(
            context = context,
            sharedPreferencesLink = PagesUrls.ACCOUNT_SUBSCRIPTIONS,
            pageUrl = PagesUrls(context).accountSubscriptionsWebViewUrl,
            navHostController,
            lighthouseViewModel
        )
    }}
    // Every row uses an empty right label.
    list.add(ProfileRowData(R.drawable.ic_account_played_tickets, myTickets, "", onClick))
    list.add(ProfileRowData(R.drawable.ic_account_subscriptions, mySubscriptions, "", onSubscriptionsClick))

    // add play with friends row
    if(!isTipp()){
        // This block, including its remember call, runs only when isTipp() is false, so the list
        // holds two or three rows.
        val pwfFriends = strings["profile.my.play_with_friends.groups.button"] ?: ""
        val onPWFclick = remember(context, navHostController, lighthouseViewModel) {{
            AccountHelper().navigateToInnerPageFromProfile(
                context = context,
                sharedPreferencesLink = PagesUrls.PLAY_WITH_FRIENDS,
                pageUrl = PagesUrls(context).playWithFriendsWebViewUrl,
                navHostController = navHostController,
                lighthouseViewModel = lighthouseViewModel
            )
        }}
        list.add(ProfileRowData(R.drawable.ic_account_pwf, pwfFriends, "", onPWFclick))
    }
    // endregion
    // region data rows
    list.forEachIndexed { index, item ->
        CustomDataRow(
            iconRes = item.iconResId,
            leftLabel = item.leftLabel,
            rightLabel = item.rightLabel,
            modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
            onClick = item.onClick,
        )

        // Dividers go only between rows: three rows give two dividers and a single row gives none.
        if (index != list.lastIndex) {
            // The divider color also follows isTipp(), matching the row set chosen above.
            Divider(
                modifier = Modifier.padding(vertical = 0.dp),
                thickness = 1.dp,
                color = if(isTipp()) greyBorderT24 else greyDivider
            )
        }
    }
    // endregion
}
