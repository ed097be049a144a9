/*
 * Exposes GeneralSharedPreferences to UI code as a stateless facade. Each member reads or writes
 * the preferences store directly, so nothing is cached here and every read reflects the store at
 * that moment. Nullable strings from the store are turned into empty strings on read. Several
 * values appear twice, once as a property and once as a get or set function, both routed to the
 * same store. @JvmName keeps their JVM signatures distinct.
 */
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

    /**
     * Loads the whole unseen list from the store just to count it.
     */
    fun getUnseenWinningTicketsSize(): Int {
        return generalSharedPreferences.getUnseenWinningTickets().size
    }

    fun isAdjustEnabled() = generalSharedPreferences.getAdjustEnabled()

    val theBackTriggerOn: Boolean
        get() = generalSharedPreferences.getTheBackTriggerOn()

    /**
     * A missing value reads as an empty string, so callers cannot tell "unset" from "stored
     * empty".
     */
    val clickedSidebarInnerUrl: String
        get() = generalSharedPreferences.getClickedSidebarInnerUrl().orEmpty()

    val clickedProfileInnerUrl: String
        get() = generalSharedPreferences.getClickedProfileInnerUrl().orEmpty()

    /**
     * Every access goes to the store; assigning this property and calling
     * setTheBaseItemBottomBarNeedsRefresh perform the same write.
     */
    var theBaseItemBottomBarNeedsRefresh: Boolean
        get() = generalSharedPreferences.getTheBaseItemBottomBarNeedsRefresh()
        set(value) {
            generalSharedPreferences.setTheBaseItemBottomBarNeedsRefresh(value)
        }

    /**
     * Because of orEmpty, an unset deep link and an empty stored one both read as "".
     */
    var deepLink: String
        get() = generalSharedPreferences.getDeepLink().orEmpty()
        set(value) {
            generalSharedPreferences.setDeepLink(value)
        }

    var deepLinkIsLoaded: Boolean
        get() = generalSharedPreferences.getDeepLinkIsLoaded()
        set(value) {
            generalSharedPreferences.setDeepLinkIsLoaded(value)
        }

    /**
     * Same orEmpty rule: a missing URL reads as an empty string, never null.
     */
    var currentWebViewURL: String
        get() = generalSharedPreferences.getCurrentWebViewURL().orEmpty()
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

    /**
     * The return only forwards the store call's result, which is Unit here.
     */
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

    // Property forms for the callers that read and write these as properties, and function forms
    // for those that call them; the JVM names keep each pair apart.
    val unseenWinningTicketsSize: Int
        /**
         * Counts through getUnseenWinningTicketsSize, so each read loads the full list.
         */
        @JvmName("unseenWinningTicketsSizeProperty") get() = getUnseenWinningTicketsSize()

    /**
     * Reads the same store value as getCallLogoutUrl; the JVM name avoids a clash with that
     * function.
     */
    val callLogoutUrl: Boolean
        @JvmName("callLogoutUrlProperty") get() = getCallLogoutUrl()

    /**
     * Nullable at the property level, but null is never passed on: setting null writes "" through
     * setActiveRouteBeforeBasketClicking. The getter returns whatever the store holds, which may
     * be null.
     */
    var activeRouteBeforeBasketClicking: String?
        @JvmName("activeRouteBeforeBasketClickingProperty") get() = getActiveRouteBeforeBasketClicking()
        @JvmName("activeRouteBeforeBasketClickingProperty") set(value) = setActiveRouteBeforeBasketClicking(value.orEmpty())

    val communicationInitializedWithCaraFrontend: Boolean
        @JvmName("communicationInitializedWithCaraFrontendProperty") get() = getCommunicationInitializedWithCaraFrontend()

    /**
     * Without a separate JVM name, this function would clash with the getter generated for the
     * currentWebViewURL property.
     */
    @JvmName("getCurrentWebViewURLFunction")
    fun getCurrentWebViewURL(): String = currentWebViewURL

    /**
     * Same clash avoidance for the property setter; it writes through currentWebViewURL to the
     * store.
     */
    @JvmName("setCurrentWebViewURLFunction")
    fun setCurrentWebViewURL(value: String) {
        currentWebViewURL = value
    }

    /**
     * Same clash avoidance against the clickedAchievement getter.
     */
    @JvmName("getClickedAchievementFunction")
    fun getClickedAchievement(): Boolean = clickedAchievement

    /**
     * Only a setter form exists for this property; the renamed JVM name keeps it apart from the
     * property's generated setter.
     */
    @JvmName("setTheBaseItemBottomBarNeedsRefreshFunction")
    fun setTheBaseItemBottomBarNeedsRefresh(value: Boolean) {
        theBaseItemBottomBarNeedsRefresh = value
    }
}
