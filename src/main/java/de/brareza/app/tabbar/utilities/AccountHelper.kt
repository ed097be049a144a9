/*
 * Turns account data lists into display values and routes navigation to inner profile pages. Each
 * balance and name getter reads only the first list element and falls back to 0.0 or an empty
 * string when the list is empty. Amounts are formatted through CurrencyUtil with a euro sign and
 * coloured by their sign. The two navigation methods first record a click label from a private
 * lookup, then move the NavHostController and update the current web-view URL kept in
 * GeneralSharedPreferences; the web variant also loads the page through SharedWebViewManager.
 */
package de.brareza.app.tabbar.utilities

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import de.brareza.app.common.theme.barItemTextSelectedT24
import de.brareza.app.common.theme.green600T24
import de.brareza.app.common.theme.green700
import de.brareza.app.common.theme.red600
import de.brareza.app.common.theme.red600T24
import de.brareza.app.common.theme.textPrimary
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.domain.account.AvailableBalance
import de.brareza.app.tabbar.domain.account.PersonalData
import de.brareza.app.tabbar.ui.view.SharedWebViewManager

class AccountHelper {
    /**
     * Returns the first entry's totalNonBlocked amount and ignores later entries. For example,
     * entries with 2500.0 and 900.0 give 2500.0, and an empty list gives 0.0.
     */
    fun getTotalBalance(availableBalance: List<AvailableBalance>): Double {
        if(availableBalance.isNotEmpty()){
            return availableBalance[0].totalNonBlocked
        }
        return 0.0
    }

    fun getTotalWinning(availableBalance: List<AvailableBalance>): Double {
        if(availableBalance.isNotEmpty()){
            return availableBalance[0].winnings.balance
        }
        return 0.0
    }

    /**
     * Each blocked getter mirrors its balance getter but reads blockedBalance of the same category
     * in the first entry.
     */
    fun getTotalWinningBlocked(availableBalance: List<AvailableBalance>) : Double {
        if(availableBalance.isNotEmpty()){
            return  availableBalance[0].winnings.blockedBalance
        }
        return 0.0
    }

    fun getTotalLotteries(availableBalance: List<AvailableBalance>): Double {
        if(availableBalance.isNotEmpty()){
            return availableBalance[0].lotteries.balance
        }
        return 0.0
    }

    fun getTotalLotteriesBlocked(availableBalance: List<AvailableBalance>) : Double {
        if(availableBalance.isNotEmpty()){
            return  availableBalance[0].lotteries.blockedBalance
        }
        return 0.0
    }

    fun getTotalInstantLotteries(availableBalance: List<AvailableBalance>): Double {
        if(availableBalance.isNotEmpty()){
            return availableBalance[0].instantLotteries.balance
        }
        return 0.0
    }

    fun getTotalInstantLotteriesBlocked(availableBalance: List<AvailableBalance>) : Double {
        if(availableBalance.isNotEmpty()){
            return availableBalance[0].instantLotteries.blockedBalance
        }
        return 0.0
    }

    fun getTotalGames(availableBalance: List<AvailableBalance>): Double {
        if(availableBalance.isNotEmpty()){
            return availableBalance[0].games.balance
        }
        return 0.0
    }

    fun getTotalGamesBlocked(availableBalance: List<AvailableBalance>) : Double {
        if(availableBalance.isNotEmpty()){
            return availableBalance[0].games.blockedBalance
        }
        return 0.0
    }
    
    /**
     * Passes the value on unchanged, so CurrencyUtil's division by 100 applies: 1999.0 becomes
     * "19,99 €".
     */
    fun getFormattedValue(value : Double): String {
        return CurrencyUtil.formatNumber(value , "\u20ac")
    }
    
    /**
     * Picks the colour by sign alone: above zero is green, below zero is red and exactly zero is
     * neutral. isTipp switches every branch to its T24 variant, so -5.0 with isTipp false gives
     * red600.
     */
    fun getLabelColor(value : Double , isTipp : Boolean) : Color{
        if(value > 0.0){
            return if(isTipp) green600T24
            else green700

        }else if(value < 0.0){
            return if(isTipp) red600T24
            else red600
        }
        else{
            return if(isTipp) barItemTextSelectedT24
            else textPrimary
            
        }
    }

    /**
     * Names come from the nested personalData of the first entry; an empty list yields an empty
     * string.
     */
    fun getFirstName(personalData: List<PersonalData>): String {
        if (personalData.isNotEmpty()) {
            return personalData[0].personalData.firstName
        }
        return ""
    }

    fun getLastName(personalData: List<PersonalData>): String {
        if (personalData.isNotEmpty()) {
            return personalData[0].personalData.lastName
        }
        return ""
    }
    
    fun navigateToInnerPageFromProfile(context: Context, sharedPreferencesLink: String, pageUrl: String , 
                                       navHostController: NavHostController? = null, 
                                       lighthouseViewModel : LighthouseViewModel,
    ) {
        
        // Stores the prepared form of sharedPreferencesLink, not pageUrl, and builds a new
        // GeneralSharedPreferences for each access.
        GeneralSharedPreferences(context).clickedProfileInnerUrl = TabBarHelper().preparingURLWithoutParam(context, sharedPreferencesLink)
        // The tracking label is also looked up from sharedPreferencesLink; a link that matches no
        // PagesUrls constant sends an empty label.
        lighthouseViewModel.trackClick(mappingTheLightHouseTrackingForProfileInnerPages(sharedPreferencesLink))

        // Without a controller the route change is skipped, but the web view still receives
        // pageUrl.
        if(navHostController != null) {
            navHostController.navigate(NavItem.ProfileInnerPages.path)
        }
        SharedWebViewManager.navigate(pageUrl, context)
        // Written after the SharedWebViewManager call, so the stored URL matches the page that was
        // just passed to it.
        GeneralSharedPreferences(context).currentWebViewURL = pageUrl
    }


    fun navigateToNativeInnerPageFromProfile(
        context: Context,
        navHostController: NavHostController,
        navItem: NavItem,
        lighthouseViewModel: LighthouseViewModel
    ) {
        lighthouseViewModel.trackClick(mappingTheLightHouseTrackingForProfileNativePages(navItem))
        // Blanks the stored web-view URL before the native route opens.
        GeneralSharedPreferences(context).currentWebViewURL =""
        navHostController.navigate(navItem.path)

    }
    
    /**
     * Maps a PagesUrls constant to its tracking label by exact string match, and anything else
     * gives an empty string. The caller passes sharedPreferencesLink into this parameter, not the
     * page URL.
     */
    private fun mappingTheLightHouseTrackingForProfileInnerPages(pageUrl: String) : String{
        return when(pageUrl){
            PagesUrls.PROFILE_URL -> "profile-player-data"
            PagesUrls.PAY_IN -> "profile-pay-in"
            PagesUrls.ACCOUNT_HISTORY -> "profile-account-history"
            PagesUrls.ACCOUNT_SUBSCRIPTIONS -> "profile-subscriptions"
            PagesUrls.PAY_OUT -> "profile-pay-out"
            PagesUrls.PLAY_WITH_FRIENDS -> "profile-team-player"
            PagesUrls.PAYMENT_METHODS -> "profile-payment-methods"
            PagesUrls.ACCOUNT_NOTIFICATION -> "profile-account-notification"
            else -> ""
        }
    }

    /**
     * Only PushSettings, Privacy and BiometricSettings have labels; every other NavItem maps to an
     * empty string.
     */
    private fun mappingTheLightHouseTrackingForProfileNativePages(item: NavItem) : String{
        return when(item){
            NavItem.PushSettings -> "profile-account-push-settings-notification"
            NavItem.Privacy -> "profile-data-privacy"
            NavItem.BiometricSettings -> "profile-biometric-settings"
            else -> ""
        }
    }
}
