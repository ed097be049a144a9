/*
 * Builds the account section of the profile screen as a vertical run of tappable rows, with a
 * divider between neighbours. Each row pairs a drawable, a localized label looked up in strings
 * (falling back to empty text when the key is missing) and a remembered click callback. Most
 * callbacks open a web page through AccountHelper, passing a profile page constant and a URL from
 * PagesUrls; the biometric and push rows go to a native NavItem screen instead. The rows are
 * gathered as ProfileRowData and then drawn in list order with CustomDataRow.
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
import androidx.navigation.NavHostController
import de.brareza.app.R
import de.brareza.app.common.theme.greyBorderT24
import de.brareza.app.common.theme.greyDivider
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.tabbar.data.entities.account.ProfileRowData
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.utilities.AccountHelper
import de.brareza.app.tabbar.utilities.PagesUrls

@Composable
fun PlayerData(controller: NavHostController, model: LighthouseViewModel = hiltViewModel()) {
    // Runs on every recomposition of this composable, before the callbacks below capture the same
    // model.
    model.init("tab_bar_navigation")
    val context = LocalContext.current
    val iconPlayerData = R.drawable.ic_account_player_data
    val labelPlayerData = strings["profile.player.data.button"] ?: ""
    // Keyed on context, controller and model, so the lambda is rebuilt only when one of them
    // changes; PagesUrls(context) is built inside it, so the URL is resolved at click time, not at
    // composition.
    val functionPlayerData = remember(context, controller, model) {
        {
            AccountHelper().navigateToInnerPageFromProfile(
                context,
                PagesUrls.PROFILE_URL, PagesUrls(context).playerDataWebViewUrl,
                controller, model
            )
        }
    }
    val iconLock = R.drawable.ic_lock
    val labelBiometric = strings["profile.biometric.allowed.button"] ?: ""
    // Goes to a native screen rather than a web view, passing NavItem.BiometricSettings through
    // the same controller and model.
    val functionBiometric = remember(context, controller, model) {
        {
            AccountHelper().navigateToNativeInnerPageFromProfile(
                context, controller, NavItem.BiometricSettings, model
            )
        }
    }
    // Passed only to the biometric row as its tagLabel; the other rows keep the ProfileRowData
    // default.
    val labelNew = strings["tag.label.neu"] ?: ""

    val iconPaymentMethods = R.drawable.ic_account_payment_methods
    val labelPaymentMethods = strings["profile.my.payment.methods.button"] ?: ""
    val functionPaymentMethods = remember(context, controller, model) {
        {
            AccountHelper().navigateToInnerPageFromProfile(
                context,
                PagesUrls.PAYMENT_METHODS,
                PagesUrls(context).paymentMethodsWebViewUrl,
                controller,
                model
            )
        }
    }

    val iconHistory = R.drawable.ic_account_history
    val labelHistory = strings["profile.account.history.button"] ?: ""
    val functionHistory = remember(context, controller, model) {
        {
            AccountHelper().navigateToInnerPageFromProfile(
                context,
                PagesUrls.ACCOUNT_HISTORY,
                PagesUrls(context).accountHistoryWebViewUrl,
                controller,
                model
            )
        }
    }

    val iconNotifications = R.drawable.ic_account_notifications
    val labelNotifications = strings["profile.notifications.button"] ?: ""
    val functionNotifications = remember(context, controller, model) {
        {
            AccountHelper().navigateToInnerPageFromProfile(
                context, PagesUrls.ACCOUNT_NOTIFICATION,
                PagesUrls(context).accountNotificationWebViewUrl, controller, model
            )
        }
    }

    val iconPushNotification = R.drawable.ic_account_push_notification
    val labelPushNotification = strings["profile.push.notifications.button"] ?: ""
    val functionPushNotification = remember(context, controller, model) {
        {
            // Like the biometric row, this opens a native screen, NavItem.PushSettings, rather
            // than a web page.
            AccountHelper().navigateToNativeInnerPageFromProfile(
                context, controller, NavItem.PushSettings, model
            )
        }
    }

    // List order is display order, and every row passes an empty right label.
    val datas = listOf(
        ProfileRowData(iconPlayerData, labelPlayerData, "", functionPlayerData),
        ProfileRowData(iconLock, labelBiometric, "", functionBiometric, tagLabel = labelNew),
        ProfileRowData(iconPaymentMethods, labelPaymentMethods, "", functionPaymentMethods),
        ProfileRowData(iconHistory, labelHistory, "", functionHistory),
        ProfileRowData(iconNotifications, labelNotifications, "", functionNotifications),
        ProfileRowData(
            iconPushNotification,
            labelPushNotification, "", functionPushNotification
        )
    )

    datas.forEachIndexed { index, data ->
        CustomDataRow(
            data.iconResId,
            data.leftLabel,
            data.rightLabel,
            modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
            onClick = data.onClick,
            tagLabel = data.tagLabel
        )
        // Skips the divider after the last row, so the six rows get five dividers, after indexes 0
        // through 4.
        if (index != datas.size - 1) {
            // Uses greyBorderT24 when isTipp() is true and greyDivider otherwise, with a thickness
            // of 1 dp.
            Divider(
                modifier = Modifier.padding(vertical = 0.dp),
                thickness = 1.dp,
                color = if (isTipp()) greyBorderT24 else greyDivider
            )
        }
    }
}
