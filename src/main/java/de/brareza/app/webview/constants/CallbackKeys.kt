/*
 * Pairs each callback or event constant with the exact string held in value. Constant names and
 * strings differ, e.g. REGISTRATION_CALLBACK holds registrationDoneCallbackHandler, so any lookup
 * must match on value, not on the enum name.
 */
package de.brareza.app.webview.constants

/**
 * The strings mix two styles, short names such as addTag and long ones ending in CallbackHandler,
 * and Kotlin string equality is case-sensitive.
 */
enum class CallbackKeys(val value: String) {
    OPENED_VIEW_CALLBACK("openedView"),
    TRIGGER_AUTOLOGIN_CALLBACK("triggerAutoLogin"),
    SESSION_STATE_CHANGES_CALLBACK("sessionStateChanged"),
    REGISTRATION_CALLBACK("registrationDoneCallbackHandler"),
    REMEMBER_CREDENTIALS_CALLBACK("rememberCredentials"),
    ADD_TAG_CALLBACK("addTag"),
    SET_NAMED_USER_CALLBACK("setNamedUser"),
    SET_ATTRIBUTE_CALLBACK("setAttribute"),
    SEND_EVENT_CALLBACK("sendEvent"),
    PURCHASE_SUCCESS_CALLBACK("purchaseSuccessEventCallbackHandler"),
    SCHUFA_SUCCESS_CALLBACK("schufaSuccessCallbackHandler"),
    ROUTING_PATH_EVENT("setRoutingPaths"),
    BASKET_SIZE_CHANGED_EVENT("basketSizeStateChanged"),
    ACHIEVEMENT_CHALLENGE_TOTAL_HIGHLIGHT_TASKS_CHANGED_EVENT("achievementChallengeHighlightTasksStateChanged"),
    ACHIEVEMENT_CHALLENGE_TOTAL_COMPLETED_TASKS_CHANGED_EVENT("achievementChallengeCompletedTasksStateChanged"),
    COMMUNICATION_INITIALIZED_CALLBACK("communicationInitialized"),
    FEDERAL_STATE_CHANGED("federalStateChanged")
}
