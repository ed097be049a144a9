/*
 * Keeps small pieces of app state in one private SharedPreferences file. Flags, URLs and routes
 * are stored as plain booleans and strings, while winning tickets, URL history, lottery club
 * sub-paths and one achievement challenge are stored as JSON strings made by Gson. Each setter
 * opens an editor, writes one key and calls apply, and each getter reads one key with a fixed
 * default. The history and ticket helpers read the stored JSON, change a copy and write the whole
 * value back through the matching setter. The property forms at the end wrap the same getters and
 * setters and turn null strings and lists into empty values.
 */
package de.brareza.app.common.utilities

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import de.brareza.app.common.constants.PreferencesConstants
import de.brareza.app.tabbar.domain.achievement.AchievementChallenge
import de.brareza.app.tabbar.domain.tickets.WinningTickets
import javax.inject.Inject

/**
 * Injected with a Context and holds no state of its own besides the preferences handle. Separate
 * instances therefore see the same stored values whenever they resolve the same preferences name.
 */
class GeneralSharedPreferences @Inject constructor(private val context: Context) {

    /**
     * Opened on first use rather than in the constructor, so building the object touches no file.
     * MODE_PRIVATE limits the file to this app. This method and every other one takes its key
     * names from a new PreferencesConstants instance on each call.
     */
    private val sharedPreferences by lazy {
        context.getSharedPreferences(
            PreferencesConstants().getPreferencesName(),
            Context.MODE_PRIVATE
        )
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a read
     * right after this call already sees the new value.
     */
    fun setIsInitialPurchase(initial: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PreferencesConstants().getInitialPurchase(), initial)
        editor.apply()
    }

    /**
     * Defaults to true, so a fresh install counts as an initial purchase until false is stored.
     */
    fun isInitialPurchase(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getInitialPurchase(),
            true
        )
    }

    /**
     * Only ever stores true, and no method in this class sets the flag back to false.
     */
    fun setManuallyFreiheitPlusDrawReminderPushSettings() {
        val editor = sharedPreferences.edit()
        editor.putBoolean(
            PreferencesConstants().getHasManuallySetFreiheitPlusDrawReminderPushSettings(),
            true
        )
        editor.apply()
    }

    /**
     * Returns false until the setter above has run once.
     */
    fun hasManuallySetFreiheitPlusDrawReminderPushSettings(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getHasManuallySetFreiheitPlusDrawReminderPushSettings(),
            false
        )
    }

    /**
     * Keeps only the latest URL and overwrites the previous one; the history methods below keep
     * the list.
     */
    fun setCurrentWebViewURL(url: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PreferencesConstants().getCurrentWebViewURL(), url)
        editor.apply()
    }

    /**
     * Returns "" when nothing was saved, so callers normally get an empty string rather than null.
     */
    fun getCurrentWebViewURL(): String? {
        return sharedPreferences.getString(PreferencesConstants().getCurrentWebViewURL(), "")
    }

    fun setIsLoadedTheSavedWebViewUrl(isLoaded: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PreferencesConstants().getCurrentWebViewURLIsLoaded(), isLoaded)
        editor.apply()
    }

    /**
     * Returns false when the flag was never stored.
     */
    fun isLoadedTheSavedWebViewUrl(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getCurrentWebViewURLIsLoaded(),
            false
        )
    }

    /**
     * Replaces the whole stored history in one write, and every other history method goes through
     * here.
     */
    fun setWebViewUrlsHistory(urlHistory: List<String>) {
        val editor = sharedPreferences.edit()
        // Stored as a JSON array, so order and repeated URLs are kept.
        editor.putString(PreferencesConstants().getWebViewUrlsHistory(), Gson().toJson(urlHistory))
        editor.apply()
    }

    fun getWebViewUrlsHistory(): List<String> {
        val jsonString = sharedPreferences.getString(PreferencesConstants().getWebViewUrlsHistory(), null)
        // A missing key or an empty string gives an empty list. Otherwise the text is parsed as a
        // JSON string array, and Gson throws if the stored text is not valid JSON.
        return if (jsonString.isNullOrEmpty()) emptyList() else Gson().fromJson(jsonString, Array<String>::class.java).toList()
    }

    /**
     * Read, modify, write. If two calls overlap, one update can be lost.
     */
    fun addUrlToWebViewHistory(url: String) {
        // No de-duplication takes place: adding "a" to ["a", "b"] gives ["a", "b", "a"], so the
        // list grows by one with each call.
        val history = getWebViewUrlsHistory().toMutableList()
        history.add(url)
        setWebViewUrlsHistory(history)
    }

    /**
     * Removes the most recently added URL. An empty history is left untouched.
     */
    fun removeLastUrlFromWebViewHistory() {
        // For example, ["a", "b", "c"] becomes ["a", "b"].
        val history = getWebViewUrlsHistory().toMutableList()
        if (history.isNotEmpty()) {
            // Remove the last URL in the list
            history.removeAt(history.size - 1)
            setWebViewUrlsHistory(history)
        }
    }

    /**
     * Stores an empty list rather than removing the key. Reads then return an empty list either
     * way.
     */
    fun clearWebViewUrlsHistory() {
        setWebViewUrlsHistory(emptyList())
    }

    /**
     * Serialises the whole list with Gson and replaces what was stored. An empty list is saved as
     * "[]", which reads back as an empty list and not as null.
     */
    fun setWinningTickets(winningTickets: List<WinningTickets>) {
        val editor = sharedPreferences.edit()
        val jsonString = Gson().toJson(winningTickets)
        editor.putString(PreferencesConstants().getWinningTickets(), jsonString)
        editor.apply()
    }

    /**
     * Returns null only when the key is absent or holds an empty string, which keeps it apart from
     * a stored empty list. areWinningTicketsSame and getUnseenWinningTickets depend on this
     * difference.
     */
    fun getWinningTickets(): List<WinningTickets>? {
        val jsonString =
            sharedPreferences.getString(PreferencesConstants().getWinningTickets(), null)
        return if (jsonString.isNullOrEmpty()) {
            null
        } else {
            Gson().fromJson(jsonString, Array<WinningTickets>::class.java).toList()
        }
    }

    /**
     * Removes the key, so getWinningTickets returns null afterwards. areWinningTicketsSame then
     * returns false even when the fetched list is empty.
     */
    fun clearWinningTickets() {
        val editor = sharedPreferences.edit()
        editor.remove(PreferencesConstants().getWinningTickets())
        editor.apply()
    }

    /**
     * A missing list and an empty stored list both give an empty result. Otherwise the method
     * keeps only the tickets whose seen is false.
     */
    fun getUnseenWinningTickets(): List<WinningTickets> {
        val tickets = getWinningTickets() ?: return emptyList()
        return tickets.filter { !it.seen }
    }

    /**
     * Reads, updates and writes back the full list, and writes nothing when no list is stored.
     */
    fun markAllWinningTicketsAsSeen() {
        val tickets = getWinningTickets()

        // Tickets already seen stay as the same objects, and only unseen ones are copied with seen
        // = true. For example, [A(seen=false), B(seen=true)] becomes [A'(seen=true), B].
        val updatedTickets = tickets?.map { ticket ->
            if (!ticket.seen) ticket.copy(seen = true) else ticket
        }

        // Writes even when every ticket was already seen, storing the same content again.
        updatedTickets?.let {
            setWinningTickets(it)
        }
    }

    /**
     * Compares only ticketIds and ignores their order as well as every other field, such as seen.
     */
    fun areWinningTicketsSame(fetchedTickets: List<WinningTickets>): Boolean {
        val cachedTickets = getWinningTickets()

        // With no cached list the tickets count as different. A stored empty list and an empty
        // fetched list count as the same. Checking the size first also keeps the index loop below
        // inside the fetched list.
        if (cachedTickets == null || cachedTickets.size != fetchedTickets.size) {
            return false
        }

        // Sorting both lists makes order irrelevant: cached ids [3, 1] and fetched ids [1, 3] both
        // become [1, 3] and match. sortedBy returns new lists, so the stored and passed-in lists
        // keep their order.
        val sortedCachedTickets = cachedTickets.sortedBy { it.ticketId }
        val sortedFetchedTickets = fetchedTickets.sortedBy { it.ticketId }

        // The pairwise check on sorted ids also catches different duplicates: [1, 1, 2] against
        // [1, 2, 2] differs at index 1 and returns false.
        for (i in sortedCachedTickets.indices) {
            if (sortedCachedTickets[i].ticketId != sortedFetchedTickets[i].ticketId) {
                return false
            }
        }
        return true
    }

    fun setTheFirstLoginWinningTickets(isLoaded: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PreferencesConstants().getFirstLoginWinningTickets(), isLoaded)
        editor.apply()
    }

    /**
     * Returns false until the flag is stored.
     */
    fun isTheFirstLoginWinningTickets(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getFirstLoginWinningTickets(),
            false
        )
    }

    fun setTheFirstLoginAchievementChallengeGifts(isLoaded: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(
            PreferencesConstants().getFirstLoginAchievementChallengeGifts(),
            isLoaded
        )
        editor.apply()
    }

    /**
     * Returns false until the flag is stored, like the winning-tickets flag above.
     */
    fun isTheFirstLoginAchievementChallengeGifts(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getFirstLoginAchievementChallengeGifts(),
            false
        )
    }

    /**
     * Like the other manually-set flag, this only ever stores true.
     */
    fun setHasManuallySetDreamhouseInformationPushSetting() {
        val editor = sharedPreferences.edit()
        editor.putBoolean(
            PreferencesConstants().getHasManuallySetDreamHouseInformationPushSettings(), true
        )
        editor.apply()
    }

    fun hasManuallySetDreamhouseInformationPushSetting(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getHasManuallySetDreamHouseInformationPushSettings(), false
        )
    }

    fun setIsProfileLoginSettings(isProfile: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PreferencesConstants().getProfileLoginSettings(), isProfile)
        editor.apply()
    }

    /**
     * Returns false when the flag was never stored.
     */
    fun isProfileLoginSettings(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getProfileLoginSettings(), false
        )
    }

    fun setClickedProfileInnerUrl(url: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PreferencesConstants().getProfileClickedInnerPageUrl(), url)
        editor.apply()
    }

    /**
     * Returns "" when no URL is stored.
     */
    fun getClickedProfileInnerUrl(): String? {
        return sharedPreferences.getString(
            PreferencesConstants().getProfileClickedInnerPageUrl(),
            ""
        )
    }

    // basket
    fun setActiveRouteBeforeBasketClicking(url: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PreferencesConstants().getActiveRouteBeforeBasketClicking(), url)
        editor.apply()
    }

    /**
     * Returns "" when no route is stored.
     */
    fun getActiveRouteBeforeBasketClicking(): String? {
        return sharedPreferences.getString(
            PreferencesConstants().getActiveRouteBeforeBasketClicking(),
            ""
        )
    }

    /**
     * Stores a single object rather than a list, as JSON made by Gson.
     */
    fun setAchievementChallengeGifts(achievementChallenge: AchievementChallenge) {
        val editor = sharedPreferences.edit()
        val jsonString = Gson().toJson(achievementChallenge)
        editor.putString(PreferencesConstants().getAchievementChallengeGifts(), jsonString)
        editor.apply()
    }

    /**
     * A missing key or an empty string gives null. Otherwise Gson builds the object from the
     * stored JSON and throws if the text is malformed.
     */
    fun getAchievementChallengeGifts(): AchievementChallenge? {
        val jsonString =
            sharedPreferences.getString(
                PreferencesConstants().getAchievementChallengeGifts(),
                null
            )
        return if (jsonString.isNullOrEmpty()) {
            null
        } else {
            Gson().fromJson(jsonString, AchievementChallenge::class.java)
        }
    }

    /**
     * After the key is removed, getAchievementChallengeGifts returns null.
     */
    fun clearAchievementChallengeGifts() {
        val editor = sharedPreferences.edit()
        editor.remove(PreferencesConstants().getAchievementChallengeGifts())
        editor.apply()
    }

    fun setClickedSidebarInnerUrl(url: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PreferencesConstants().getSidebarClickedInnerPageUrl(), url)
        editor.apply()
    }

    /**
     * Returns "" when no URL is stored.
     */
    fun getClickedSidebarInnerUrl(): String? {
        return sharedPreferences.getString(
            PreferencesConstants().getSidebarClickedInnerPageUrl(),
            ""
        )
    }

    /**
     * Stored as one string that this class never parses.
     */
    fun setRoutingPaths(paths: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PreferencesConstants().getRoutingPaths(), paths)
        editor.apply()
    }

    fun getRoutingPaths(): String? {
        return sharedPreferences.getString(PreferencesConstants().getRoutingPaths(), "")
    }

    fun setCallLogoutUrl(callLogout: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PreferencesConstants().getCallLogoutUrl(), callLogout)
        editor.apply()
    }

    /**
     * Returns false when the flag was never stored.
     */
    fun getCallLogoutUrl(): Boolean {
        return sharedPreferences.getBoolean(PreferencesConstants().getCallLogoutUrl(), false)
    }

    /**
     * Overwrites any stored list rather than adding to it: storing ["x"] after ["a", "b"] leaves
     * ["x"].
     */
    fun addLotteryClubsSubPaths(subPaths: List<String>) {
        val editor = sharedPreferences.edit()
        val jsonString = Gson().toJson(subPaths)
        editor.putString(PreferencesConstants().getLotteryClubsSubPaths(), jsonString)
        editor.apply()
    }

    /**
     * A missing key gives an empty list, and this includes the state after clearLotteryClubList.
     */
    fun getLotteryClubsSubPaths(): List<String> {
        val jsonString =
            sharedPreferences.getString(PreferencesConstants().getLotteryClubsSubPaths(), null)
        return if (jsonString.isNullOrEmpty()) {
            emptyList()
        } else {
            Gson().fromJson(jsonString, Array<String>::class.java).toList()
        }
    }

    /**
     * Removes the key, and getLotteryClubsSubPaths then reports an empty list.
     */
    fun clearLotteryClubList() {
        val editor = sharedPreferences.edit()
        editor.remove(PreferencesConstants().getLotteryClubsSubPaths())
        editor.apply()
    }

    fun setIsDeepLink(isDeepLink: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PreferencesConstants().isDeepLink(), isDeepLink)
        editor.apply()
    }

    fun getIsDeepLink(): Boolean {
        return sharedPreferences.getBoolean(PreferencesConstants().isDeepLink(), false)
    }

    /**
     * Uses the key from isDeepLinkBackTriggerOn, which is separate from the deep-link flag key
     * above.
     */
    fun setTheBackTriggerOn(trigger: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PreferencesConstants().isDeepLinkBackTriggerOn(), trigger)
        editor.apply()
    }

    fun getTheBackTriggerOn(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().isDeepLinkBackTriggerOn(),
            false
        )
    }

    fun setDeepLink(link: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PreferencesConstants().getSavedDeepLinkKey(), link)
        editor.apply()
    }

    /**
     * Returns "" when no link is stored.
     */
    fun getDeepLink(): String? {
        return sharedPreferences.getString(
            PreferencesConstants().getSavedDeepLinkKey(),
            ""
        )
    }

    fun setDeepLinkIsLoaded(isLoaded: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PreferencesConstants().getLoadedDeepLinkKey(), isLoaded)
        editor.apply()
    }

    /**
     * Defaults to true, unlike most flags here, so with no stored value a deep link counts as
     * already loaded.
     */
    fun getDeepLinkIsLoaded(): Boolean {
        return sharedPreferences.getBoolean(PreferencesConstants().getLoadedDeepLinkKey(), true)
    }

    fun setClickedAchievement(isClicked: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PreferencesConstants().getAchievementChallengeClicked(), isClicked)
        editor.apply()
    }

    /**
     * Returns false until the flag is stored.
     */
    fun getClickedAchievement(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getAchievementChallengeClicked(),
            false
        )
    }

    fun setInitialRefreshAirship(initialRefreshAirship: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PreferencesConstants().getInitialRefreshAirship(), initialRefreshAirship)
        editor.apply()
    }

    /**
     * Returns false until the flag is stored.
     */
    fun getInitialRefreshAirship(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getInitialRefreshAirship(),
            false
        )
    }

    fun setTheBaseItemBottomBarNeedsRefresh(needRefresh: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(
            PreferencesConstants().getBaseItemInTheTabBarNeedsRefresh(),
            needRefresh
        )
        editor.apply()
    }

    /**
     * Returns false until the flag is stored.
     */
    fun getTheBaseItemBottomBarNeedsRefresh(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getBaseItemInTheTabBarNeedsRefresh(),
            false
        )
    }

    fun setCommunicationInitializedWithCaraFrontend(initialized: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(
            PreferencesConstants().getCommunicationInitializedWithCaraFrontend(),
            initialized
        )
        editor.apply()
    }

    /**
     * Returns false until the flag is stored.
     */
    fun getCommunicationInitializedWithCaraFrontend(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getCommunicationInitializedWithCaraFrontend(),
            false
        )
    }

    fun setInTheBackgroundByClickingSoftKey(inTheBackground: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(
            PreferencesConstants().getInTheBackgroundByClickingSoftKey(),
            inTheBackground
        )
        editor.apply()
    }

    /**
     * Returns false until the flag is stored.
     */
    fun getInTheBackgroundByClickingSoftKey(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getInTheBackgroundByClickingSoftKey(),
            false
        )
    }

    fun setForceTicketHistoryToRefresh(refresh: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(
            PreferencesConstants().getForceTicketHistoryToRefresh(),
            refresh
        )
        editor.apply()
    }

    /**
     * Returns false until the flag is stored.
     */
    fun getForceTicketHistoryToRefresh(): Boolean {
        return sharedPreferences.getBoolean(
            PreferencesConstants().getForceTicketHistoryToRefresh(),
            false
        )
    }

    fun setIsBiometricSettingEnable(isBiometricSettingEnable: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(PreferencesConstants().isBiometricSettingEnable(), isBiometricSettingEnable)
        editor.apply()
    }

    /**
     * Returns false until the flag is stored, so the biometric setting reads as off by default.
     */
    fun getIsBiometricSettingEnable(): Boolean {
        return sharedPreferences.getBoolean(PreferencesConstants().isBiometricSettingEnable(), false)
    }

    fun setFederalState(federalState: String){
        val editor = sharedPreferences.edit()
        editor.putString(PreferencesConstants().getFederalState(), federalState)
        editor.apply()
    }
    /**
     * Returns "" when no state is stored.
     */
    fun getFederalState(): String? {
        return sharedPreferences.getString(PreferencesConstants().getFederalState(), "")
    }

    fun setUnleashVariant(variant: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PreferencesConstants().getUnleashVariant(), variant)
        editor.apply()
    }

    /**
     * Returns "" when no variant is stored.
     */
    fun getUnleashVariant(): String? {
        return sharedPreferences.getString(PreferencesConstants().getUnleashVariant(), "")
    }

    /**
     * Does the same single-key write as the other setters, using with to call putString and apply
     * on one editor.
     */
    fun setDeferredDeeplinkAdjust(deferredDeeplink: String) {
        with(sharedPreferences.edit()) {
            putString(PreferencesConstants().getDeferredDeeplinkAdjust(), deferredDeeplink)
            apply()
        }
    }

    /**
     * Defaults to null rather than "", so callers can tell a missing value from an empty stored
     * string.
     */
    fun getDeferredDeeplinkAdjust(): String? {
        return sharedPreferences.getString(
            PreferencesConstants().getDeferredDeeplinkAdjust(),
            null
        )
    }

    /**
     * No method in this class writes this key, and a missing key reads as false.
     */
    fun getAdjustEnabled(): Boolean {
        return sharedPreferences.getBoolean(PreferencesConstants().getAdjustEnabled(), false)
    }

    // Property forms of the accessors above, as most callers read and write them. The JVM names
    // keep them apart from the functions with the same JVM signatures.
    var currentWebViewURL: String
        /**
         * orEmpty turns null into "", so this property and the other String properties below never
         * return null.
         */
        @JvmName("currentWebViewURLProperty") get() = getCurrentWebViewURL().orEmpty()
        @JvmName("currentWebViewURLProperty") set(value) = setCurrentWebViewURL(value)
    var isLoadedTheSavedWebViewUrl: Boolean
        @JvmName("isLoadedTheSavedWebViewUrlProperty") get() = isLoadedTheSavedWebViewUrl()
        @JvmName("isLoadedTheSavedWebViewUrlProperty") set(value) = setIsLoadedTheSavedWebViewUrl(value)
    /**
     * A missing list becomes an empty list, so this property cannot tell absent tickets from a
     * stored empty list, while getWinningTickets can. Setting it replaces the whole stored list.
     */
    var winningTickets: List<WinningTickets>
        @JvmName("winningTicketsProperty") get() = getWinningTickets().orEmpty()
        @JvmName("winningTicketsProperty") set(value) = setWinningTickets(value)
    var theFirstLoginWinningTickets: Boolean
        @JvmName("theFirstLoginWinningTicketsProperty") get() = isTheFirstLoginWinningTickets()
        @JvmName("theFirstLoginWinningTicketsProperty") set(value) = setTheFirstLoginWinningTickets(value)
    var theFirstLoginAchievementChallengeGifts: Boolean
        @JvmName("theFirstLoginAchievementChallengeGiftsProperty") get() = isTheFirstLoginAchievementChallengeGifts()
        @JvmName("theFirstLoginAchievementChallengeGiftsProperty") set(value) = setTheFirstLoginAchievementChallengeGifts(value)
    var isProfileLoginSettings: Boolean
        @JvmName("isProfileLoginSettingsProperty") get() = isProfileLoginSettings()
        @JvmName("isProfileLoginSettingsProperty") set(value) = setIsProfileLoginSettings(value)
    var clickedProfileInnerUrl: String
        @JvmName("clickedProfileInnerUrlProperty") get() = getClickedProfileInnerUrl().orEmpty()
        @JvmName("clickedProfileInnerUrlProperty") set(value) = setClickedProfileInnerUrl(value)
    var activeRouteBeforeBasketClicking: String
        @JvmName("activeRouteBeforeBasketClickingProperty") get() = getActiveRouteBeforeBasketClicking().orEmpty()
        @JvmName("activeRouteBeforeBasketClickingProperty") set(value) = setActiveRouteBeforeBasketClicking(value)
    var clickedSidebarInnerUrl: String
        @JvmName("clickedSidebarInnerUrlProperty") get() = getClickedSidebarInnerUrl().orEmpty()
        @JvmName("clickedSidebarInnerUrlProperty") set(value) = setClickedSidebarInnerUrl(value)
    var routingPaths: String
        @JvmName("routingPathsProperty") get() = getRoutingPaths().orEmpty()
        @JvmName("routingPathsProperty") set(value) = setRoutingPaths(value)
    var callLogoutUrl: Boolean
        @JvmName("callLogoutUrlProperty") get() = getCallLogoutUrl()
        @JvmName("callLogoutUrlProperty") set(value) = setCallLogoutUrl(value)
    /**
     * Read-only; writes go through addLotteryClubsSubPaths, which replaces the stored list.
     */
    val lotteryClubsSubPaths: List<String>
        @JvmName("lotteryClubsSubPathsProperty") get() = getLotteryClubsSubPaths()
    var theBackTriggerOn: Boolean
        @JvmName("theBackTriggerOnProperty") get() = getTheBackTriggerOn()
        @JvmName("theBackTriggerOnProperty") set(value) = setTheBackTriggerOn(value)
    var deepLink: String
        @JvmName("deepLinkProperty") get() = getDeepLink().orEmpty()
        @JvmName("deepLinkProperty") set(value) = setDeepLink(value)
    /**
     * Keeps the default of true from getDeepLinkIsLoaded.
     */
    var deepLinkIsLoaded: Boolean
        @JvmName("deepLinkIsLoadedProperty") get() = getDeepLinkIsLoaded()
        @JvmName("deepLinkIsLoadedProperty") set(value) = setDeepLinkIsLoaded(value)
    var clickedAchievement: Boolean
        @JvmName("clickedAchievementProperty") get() = getClickedAchievement()
        @JvmName("clickedAchievementProperty") set(value) = setClickedAchievement(value)
    var initialRefreshAirship: Boolean
        @JvmName("initialRefreshAirshipProperty") get() = getInitialRefreshAirship()
        @JvmName("initialRefreshAirshipProperty") set(value) = setInitialRefreshAirship(value)
    var theBaseItemBottomBarNeedsRefresh: Boolean
        @JvmName("theBaseItemBottomBarNeedsRefreshProperty") get() = getTheBaseItemBottomBarNeedsRefresh()
        @JvmName("theBaseItemBottomBarNeedsRefreshProperty") set(value) = setTheBaseItemBottomBarNeedsRefresh(value)
    var communicationInitializedWithCaraFrontend: Boolean
        @JvmName("communicationInitializedWithCaraFrontendProperty") get() = getCommunicationInitializedWithCaraFrontend()
        @JvmName("communicationInitializedWithCaraFrontendProperty") set(value) = setCommunicationInitializedWithCaraFrontend(value)
    var inTheBackgroundByClickingSoftKey: Boolean
        @JvmName("inTheBackgroundByClickingSoftKeyProperty") get() = getInTheBackgroundByClickingSoftKey()
        @JvmName("inTheBackgroundByClickingSoftKeyProperty") set(value) = setInTheBackgroundByClickingSoftKey(value)
    var forceTicketHistoryToRefresh: Boolean
        @JvmName("forceTicketHistoryToRefreshProperty") get() = getForceTicketHistoryToRefresh()
        @JvmName("forceTicketHistoryToRefreshProperty") set(value) = setForceTicketHistoryToRefresh(value)
    var unleashVariant: String
        @JvmName("unleashVariantProperty") get() = getUnleashVariant().orEmpty()
        @JvmName("unleashVariantProperty") set(value) = setUnleashVariant(value)

}
