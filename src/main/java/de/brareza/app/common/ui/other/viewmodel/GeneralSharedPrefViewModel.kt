package de.brareza.app.common.ui.other.viewmodel

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.domain.tickets.WinningTickets

import javax.inject.Inject

@HiltViewModel
class GeneralSharedPrefViewModel @Inject constructor(
    private val generalSharedPreferences: GeneralSharedPreferences,
) : ViewModel() {
    fun setForceTicketHistoryToRefresh(value: Boolean) {
        generalSharedPreferences.setForceTicketHistoryToRefresh(value)
    }

    fun clearWinningTickets() {
        generalSharedPreferences.clearWinningTickets()
    }

    fun markAllWinningTicketsAsSeen() {
        generalSharedPreferences.markAllWinningTicketsAsSeen()
    }

    fun getUnseenWinningTickets(): List<WinningTickets> {
        return generalSharedPreferences.getUnseenWinningTickets()
    }

    fun getUnseenWinningTicketsSize(): Int {
        return generalSharedPreferences.getUnseenWinningTickets().size
    }

    fun isAdjustEnabled() = generalSharedPreferences.getAdjustEnabled()

    val theBackTriggerOn: Boolean
        get() = generalSharedPreferences.getTheBackTriggerOn()

    val clickedSidebarInnerUrl: String
        get() = generalSharedPreferences.getClickedSidebarInnerUrl()

    val clickedProfileInnerUrl: String
        get() = generalSharedPreferences.getClickedProfileInnerUrl()

    var theBaseItemBottomBarNeedsRefresh: Boolean
        get() = generalSharedPreferences.getTheBaseItemBottomBarNeedsRefresh()
        set(value) {
            generalSharedPreferences.setTheBaseItemBottomBarNeedsRefresh(value)
        }

    var deepLink: String
        get() = generalSharedPreferences.getDeepLink()
        set(value) {
            generalSharedPreferences.setDeepLink(value)
        }

    var deepLinkIsLoaded: Boolean
        get() = generalSharedPreferences.getDeepLinkIsLoaded()
        set(value) {
            generalSharedPreferences.setDeepLinkIsLoaded(value)
        }

    var currentWebViewURL: String
        get() = generalSharedPreferences.getCurrentWebViewURL()
        set(value) {
            generalSharedPreferences.setCurrentWebViewURL(value)
        }

    fun setIsLoadedTheSavedWebViewUrl(value: Boolean) {
        generalSharedPreferences.setIsLoadedTheSavedWebViewUrl(value)
    }

    fun setCallLogoutUrl(value: Boolean) {
        generalSharedPreferences.setCallLogoutUrl(value)
    }

    fun getCallLogoutUrl(): Boolean {
        return generalSharedPreferences.getCallLogoutUrl()
    }

    fun addUrlToWebViewHistory(url: String) {
        generalSharedPreferences.addUrlToWebViewHistory(url)
    }

    fun getActiveRouteBeforeBasketClicking() = generalSharedPreferences.getActiveRouteBeforeBasketClicking()

    fun setActiveRouteBeforeBasketClicking(navItem: String) {
        generalSharedPreferences.setActiveRouteBeforeBasketClicking(navItem)
    }

    fun hasManuallySetFreiheitPlusDrawReminderPushSettings(): Boolean {
        return generalSharedPreferences.hasManuallySetFreiheitPlusDrawReminderPushSettings()
    }

    fun hasManuallySetDreamhouseInformationPushSetting(): Boolean {
        return generalSharedPreferences.hasManuallySetDreamhouseInformationPushSetting()
    }

    fun setManuallyFreiheitPlusDrawReminderPushSettings() {
        return generalSharedPreferences.setManuallyFreiheitPlusDrawReminderPushSettings()
    }

    fun setHasManuallySetDreamhouseInformationPushSetting() {
        return generalSharedPreferences.setHasManuallySetDreamhouseInformationPushSetting()
    }

    var clickedAchievement: Boolean
        get() = generalSharedPreferences.getClickedAchievement()
        set(value) {
            generalSharedPreferences.setClickedAchievement(value)
        }

    fun getCommunicationInitializedWithCaraFrontend(): Boolean {
        return generalSharedPreferences.getCommunicationInitializedWithCaraFrontend()
    }
}
