/*
 * Holds the names of two preferences files and the keys under which values are stored in them.
 * Each key sits behind a getter that returns the field unchanged. The fields are final instance
 * fields, not statics, so callers read them from an instance, and every instance carries the same
 * strings. Each value is the literal key text written to storage. Renaming a string leaves data
 * saved under the old key unread, and giving two settings the same string within one file would
 * make them overwrite each other. As shown, all the strings are distinct.
 */
package de.brareza.app.common.constants;

/**
 * Shared preferences file names and keys. Java with getters so that Kotlin callers can read each
 * key both as a property and through its getter.
 */
public class PreferencesConstants {
    /**
     * These are two separate file names, and the second is marked secure by its name; nothing here
     * ties a key to either file.
     */
    private final String preferencesName = "app_preferences";
    private final String preferencesFile = "app_secure_preferences";
    /**
     * Login data keys follow: user, password, device id, the remember-me choice, the access and
     * refresh tokens, and the customer number.
     */
    private final String userKey = "user";
    private final String passwordKey = "password";
    private final String deviceIdKey = "device_id";
    private final String rememberMeKey = "remember_me";
    private final String accessTokenKey = "access_token";
    private final String refreshTokenKey = "refresh_token";
    private final String customerNumberKey = "customer_number";
    /**
     * From here on, the field names drop the Key suffix, yet each still holds a key string. For
     * example, sessionId holds the text session_id, not a session id itself.
     */
    private final String sessionId = "session_id";
    private final String lighthouseClientId = "lighthouse_client_id";
    /**
     * These keys are named after the Adjust, Firebase and Airship tracking switches, whether
     * tracking was already asked, and the Adjust network and tracker name.
     */
    private final String adjustEnabled = "adjust_enabled";
    private final String firebaseEnabled = "firebase_enabled";
    private final String airshipEnabled = "airship_enabled";
    private final String trackingAsked = "tracking_asked";
    private final String migratedOldUser = "migrated_old_user";
    private final String adjustNetwork = "adjust_network";
    private final String adjustTrackerName = "adjust_tracker_name";
    private final String initialPurchase = "initial_purchase";
    private final String hasManuallySetFreiheitPlusDrawReminderPushSettings = "has_manually_set_freiheit_plus_draw_reminder_push_settings";
    /**
     * These keys hold web view navigation state: the current URL, whether it has loaded, and the
     * URL history.
     */
    private final String currentWebViewURL = "current_web_view_url";
    private final String currentWebViewURLIsLoaded = "current_web_view_url_is_loaded";
    private final String webViewUrlsHistory = "web_view_urls_history";
    private final String winningTickets = "winning_tickets";
    private final String firstLoginWinningTickets = "first_login_winning_tickets";
    private final String firstLoginAchievementChallengeGifts = "first_login_achievement_challenge_gifts";
    private final String hasManuallySetDreamHouseInformationPushSettings = "has_manually_set_dream_house_information_push_settings";
    private final String profileLoginSettings = "profile_login_settings";
    private final String profileClickedInnerPageUrl = "profile_clicked_inner_page_url";
    private final String activeRouteBeforeBasketClicking = "active_route_before_basket_clicking";
    private final String achievementChallengeGifts = "achievement_challenge_gifts";
    private final String sidebarClickedInnerPageUrl = "sidebar_clicked_inner_page_url";
    private final String routingPaths = "routing_paths";
    private final String callLogoutUrl = "call_logout_url";
    private final String lotteryClubsSubPaths = "lottery_clubs_sub_paths";
    private final String savedDeepLinkKey = "saved_deep_link_key";
    private final String loadedDeepLinkKey = "loaded_deep_link_key";
    private final String achievementChallengeClicked = "achievement_challenge_clicked";
    private final String initialRefreshAirship = "initial_refresh_airship";
    private final String baseItemInTheTabBarNeedsRefresh = "base_item_in_the_tab_bar_needs_refresh";
    private final String communicationInitializedWithCaraFrontend = "communication_initialized_with_cara_frontend";
    private final String inTheBackgroundByClickingSoftKey = "in_the_background_by_clicking_soft_key";
    private final String forceTicketHistoryToRefresh = "force_ticket_history_to_refresh";
    private final String federalState = "federal_state";
    private final String unleashVariant = "unleash_variant";
    private final String deferredDeeplinkAdjust = "deferred_deeplink_adjust";
    /**
     * The stored text of the last three keys starts with is_, while their field names drop that
     * prefix.
     */
    private final String deepLink = "is_deep_link";
    private final String deepLinkBackTriggerOn = "is_deep_link_back_trigger_on";
    private final String biometricSettingEnable = "is_biometric_setting_enable";

    /**
     * Each getter returns its field unchanged; no getter reads or writes preferences itself.
     */
    public String getPreferencesName() { return preferencesName; }
    public String getPreferencesFile() { return preferencesFile; }
    public String getUserKey() { return userKey; }
    public String getPasswordKey() { return passwordKey; }
    public String getDeviceIdKey() { return deviceIdKey; }
    public String getRememberMeKey() { return rememberMeKey; }
    public String getAccessTokenKey() { return accessTokenKey; }
    public String getRefreshTokenKey() { return refreshTokenKey; }
    public String getCustomerNumberKey() { return customerNumberKey; }
    public String getSessionId() { return sessionId; }
    public String getLighthouseClientId() { return lighthouseClientId; }
    public String getAdjustEnabled() { return adjustEnabled; }
    public String getFirebaseEnabled() { return firebaseEnabled; }
    public String getAirshipEnabled() { return airshipEnabled; }
    public String getTrackingAsked() { return trackingAsked; }
    public String getMigratedOldUser() { return migratedOldUser; }
    public String getAdjustNetwork() { return adjustNetwork; }
    public String getAdjustTrackerName() { return adjustTrackerName; }
    public String getInitialPurchase() { return initialPurchase; }
    public String getHasManuallySetFreiheitPlusDrawReminderPushSettings() { return hasManuallySetFreiheitPlusDrawReminderPushSettings; }
    public String getCurrentWebViewURL() { return currentWebViewURL; }
    public String getCurrentWebViewURLIsLoaded() { return currentWebViewURLIsLoaded; }
    public String getWebViewUrlsHistory() { return webViewUrlsHistory; }
    public String getWinningTickets() { return winningTickets; }
    public String getFirstLoginWinningTickets() { return firstLoginWinningTickets; }
    public String getFirstLoginAchievementChallengeGifts() { return firstLoginAchievementChallengeGifts; }
    public String getHasManuallySetDreamHouseInformationPushSettings() { return hasManuallySetDreamHouseInformationPushSettings; }
    public String getProfileLoginSettings() { return profileLoginSettings; }
    public String getProfileClickedInnerPageUrl() { return profileClickedInnerPageUrl; }
    public String getActiveRouteBeforeBasketClicking() { return activeRouteBeforeBasketClicking; }
    public String getAchievementChallengeGifts() { return achievementChallengeGifts; }
    public String getSidebarClickedInnerPageUrl() { return sidebarClickedInnerPageUrl; }
    public String getRoutingPaths() { return routingPaths; }
    public String getCallLogoutUrl() { return callLogoutUrl; }
    public String getLotteryClubsSubPaths() { return lotteryClubsSubPaths; }
    public String getSavedDeepLinkKey() { return savedDeepLinkKey; }
    public String getLoadedDeepLinkKey() { return loadedDeepLinkKey; }
    public String getAchievementChallengeClicked() { return achievementChallengeClicked; }
    public String getInitialRefreshAirship() { return initialRefreshAirship; }
    public String getBaseItemInTheTabBarNeedsRefresh() { return baseItemInTheTabBarNeedsRefresh; }
    public String getCommunicationInitializedWithCaraFrontend() { return communicationInitializedWithCaraFrontend; }
    public String getInTheBackgroundByClickingSoftKey() { return inTheBackgroundByClickingSoftKey; }
    public String getForceTicketHistoryToRefresh() { return forceTicketHistoryToRefresh; }
    public String getFederalState() { return federalState; }
    public String getUnleashVariant() { return unleashVariant; }
    public String getDeferredDeeplinkAdjust() { return deferredDeeplinkAdjust; }
    /**
     * These getters use the is prefix but, like every other getter here, return the key string
     * rather than a stored yes-or-no value.
     */
    public String isDeepLink() { return deepLink; }
    public String isDeepLinkBackTriggerOn() { return deepLinkBackTriggerOn; }
    public String isBiometricSettingEnable() { return biometricSettingEnable; }
}
