/*
 * The companion functions link a WebView screen to its Compose state. They set MutableState flags
 * that drive dialogs for a missing or outdated WebView, a lost connection, an app update and a
 * push opt-in. They also parse purchase and routing-path JSON from web content and route
 * navigation to a dynamic WebView or to home. Persistent state lives in GeneralSharedPreferences,
 * which gets a new instance on each use. handlePurchaseCallback sets the push dialog state that
 * EnablePushNotificationDialog reads, and either button of that dialog resets the state to NONE so
 * it stops showing.
 */
package de.brareza.app.webview.utilities

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import de.brareza.app.BuildConfig
import de.brareza.app.R
import de.brareza.app.common.ui.other.view.components.DefaultDialog
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.push.domain.AutomaticallySetPushNotifications
import de.brareza.app.push.domain.PushIdentifier
import de.brareza.app.push.ui.viewmodel.PushSettingsViewModel
import de.brareza.app.tabbar.domain.NavItem
import de.brareza.app.tabbar.ui.view.TabMainActivity
import de.brareza.app.webview.constants.CallbackHandlerKeys
import de.brareza.app.webview.constants.WebViewConstants
import de.brareza.app.webview.constants.WebViewLinks
import de.brareza.app.webview.ui.view.exceptions.PurchaseCallbackException
import de.brareza.app.webview.ui.view.exceptions.RoutingPathsCallbackException
import org.json.JSONObject
import timber.log.Timber

class WebViewUtilities {
	companion object {
		/**
		 * The umbrella flag is set true only together with one specific flag, and the specific
		 * flags are never cleared here. For example, an installed, supported but outdated WebView
		 * sets the umbrella flag and outdatedWebViewVersionDialog. A WebView that is missing or
		 * unsupported sets noWebViewDialog instead.
		 */
		fun checkWebViewVersion(
			context: Context,
			showNoWebViewVersionOrOutdatedDialog: MutableState<Boolean>,
			outdatedWebViewVersionDialog: MutableState<Boolean>,
			noWebViewDialog: MutableState<Boolean>
		) {
			// Reset first so that a check that passes leaves the umbrella dialog hidden.
			showNoWebViewVersionOrOutdatedDialog.value = false

			if (GeneralUtilities(context).checkIfThereIsInstalledWebView()) {
				if (GeneralUtilities(context).checkForSupportedWebView()) {
					if (GeneralUtilities(context).checkIfWebViewIsOutdated()) {
						showNoWebViewVersionOrOutdatedDialog.value = true
						outdatedWebViewVersionDialog.value = true
					}
				} else {
					showNoWebViewVersionOrOutdatedDialog.value = true
					noWebViewDialog.value = true
				}
			} else {
				showNoWebViewVersionOrOutdatedDialog.value = true
				noWebViewDialog.value = true
			}
		}

		/**
		 * Returns true only for URLs containing the push-notification link and mirrors that result
		 * into inlineWebView. The reset to false stops an earlier match from sticking.
		 */
		fun checkingInlineURLOfWebView(
			url: String,
			inlineWebView: MutableState<Boolean>
		): Boolean {
			inlineWebView.value = false
			if (url.contains(WebViewLinks.PUSH_NOTIFICATION.value)) {
				inlineWebView.value = true
			}
			return inlineWebView.value
		}

		fun checkErrorDialog(
			url: String,
			noInternetConnectionDialog: MutableState<Boolean>
		) {
			// This only ever sets the flag true, so hiding the dialog again is left to whoever
			// shows it.
			if (url.contains(WebViewConstants.errorViewUrl)) {
				noInternetConnectionDialog.value = true
			}
		}

		fun configureOpeningOfWebViewURLs(
			url: String,
			noInternetConnectionDialog: MutableState<Boolean>
		): Boolean {
			// The result is false for every URL, and the error-dialog check is the only effect.
			checkErrorDialog(url, noInternetConnectionDialog)
			return false
		}

		@Composable
		fun UpdateVersionDialog(
            versionName: String,
            context: Context,
            showUpdateVersionDialog: MutableState<Boolean>
		) {
			val icon = R.drawable.ic_info
			// A missing string key gives empty button text instead of a null.
			val positiveButton: String = strings["dialog.update.version.positive.button"].orEmpty()
			val negativeButton: String = strings["dialog.update.version.negative.button"].orEmpty()
			val title = strings["dialog.update.version.title"].orEmpty()
			// The installed BuildConfig.VERSION_NAME is passed as the first format argument and
			// the offered versionName as the second.
			val message = context.resources.getString(R.string.update_version_dialog_description)
				.format(BuildConfig.VERSION_NAME, versionName)

			// Confirming only opens the download link. Only the dismiss callback sets
			// showUpdateVersionDialog to false.
			DefaultDialog(
                onConfirm = {
                    GeneralUtilities(context).openExternalLinks(context.getString(R.string.full_version_download_link))
                },
                positiveText = positiveButton,
                onDismiss = {
                    showUpdateVersionDialog.value = false
                    Timber.i("Check version negative clicking", "clicking")
                },
                negativeText = negativeButton,
                title = title,
                text = message,
                false,
                iconRes = icon
            )
		}

		@Composable
		fun EnablePushNotificationDialog(
			context: Context,
			purchaseSuccessScreenVisibleDialog: MutableState<AutomaticallySetPushNotifications>,
			pushSettingsViewModel: PushSettingsViewModel
		) {
			// NONE means there is nothing to offer, so no dialog is composed.
			if (purchaseSuccessScreenVisibleDialog.value == AutomaticallySetPushNotifications.NONE) return
			val icon = R.drawable.ic_push_notification
			val positiveButton: String =
				strings["dialog.enable.push.notification.positive.button"].orEmpty()
			val negativeButton: String =
				strings["dialog.enable.push.notification.negative.button"].orEmpty()
			val title = strings["dialog.enable.push.notification.title"].orEmpty()
			val message = purchaseSuccessScreenVisibleDialog.value.description
			// On both paths the user's choice is recorded in preferences for the current
			// identifier, the confirm path through enablePushNotificationAction. Both then reset
			// the state to NONE.
			DefaultDialog(
				onConfirm = {
					enablePushNotificationAction(context, purchaseSuccessScreenVisibleDialog.value, pushSettingsViewModel)
					purchaseSuccessScreenVisibleDialog.value = AutomaticallySetPushNotifications.NONE
				},
				positiveText = positiveButton,
				onDismiss = {
					updateSharedPreferencesIfNecessary(context, purchaseSuccessScreenVisibleDialog.value.pushIdentifier)
					purchaseSuccessScreenVisibleDialog.value = AutomaticallySetPushNotifications.NONE
				},
				negativeText = negativeButton,
				title = title,
				text = message,
				false,
				iconRes = icon
			)
		}

		private fun enablePushNotificationAction(
			context: Context,
			automaticallySetPushNotifications: AutomaticallySetPushNotifications?,
			viewModel: PushSettingsViewModel
		) {

			// A null state or a null pushIdentifier ends the call without a preference write or a
			// push request.
			val pushIdentifier =
					automaticallySetPushNotifications?.pushIdentifier ?: return

					updateSharedPreferencesIfNecessary(context, pushIdentifier)
					viewModel.pushPushSettings(pushIdentifier.getApiModel(true))
		}

		private fun updateSharedPreferencesIfNecessary(
			context: Context,
			pushIdentifier: PushIdentifier?
		) {
			// Only these two identifiers have a preference flag. Every other identifier, and null,
			// falls to the empty branch.
			when (pushIdentifier) {
				PushIdentifier.INFORMATION_DREAMHOUSE -> GeneralSharedPreferences(context).setHasManuallySetDreamhouseInformationPushSetting()
				PushIdentifier.DRAW_FPLUS -> GeneralSharedPreferences(context).setManuallyFreiheitPlusDrawReminderPushSettings()
				else -> {}
			}
		}

		fun handlePurchaseCallback(
            json: JSONObject?,
            context: Context,
            purchaseSuccessScreenVisibleDialog: MutableState<AutomaticallySetPushNotifications>
        ) {
			json ?: return
			try {
				// The FreiheitPlus check comes first, so a purchase that holds both tickets offers
				// only the FreiheitPlus prompt.
				when {
					isTicketPresent(
						json,
						CallbackHandlerKeys().DBG_FPLUS
					) -> {
						subscribeToFreiheitPlusDrawReminderPush(
							context,
                            purchaseSuccessScreenVisibleDialog
                        )
					}

					isTicketPresent(
						json,
						CallbackHandlerKeys().DBG_DREAMHOUSE
					) -> {
						subscribeToDreamhouseInformationPush(
							context,
                            purchaseSuccessScreenVisibleDialog
                        )
					}

					else -> {
						purchaseSuccessScreenVisibleDialog.value =
								AutomaticallySetPushNotifications.NONE
					}
				}

			} catch (e: Exception) {
				// A missing key throws a JSONException from isTicketPresent. It is caught here and
				// logged, and the dialog state is left as it was.
				Timber.e(PurchaseCallbackException(e.message))
			}
		}

		/**
		 * Returns on the first product whose ticket game id matches, and returns false for an
		 * empty products array. A missing products array, ticket object or game id throws, and the
		 * exception reaches the caller's catch.
		 */
		private fun isTicketPresent(
			data: JSONObject,
			gameId: String
		): Boolean {
			val array = data.getJSONArray(CallbackHandlerKeys().PRODUCTS)
			for (i in 0 until array.length()) {
				if (array.getJSONObject(i)
						.getJSONObject(CallbackHandlerKeys().TICKET_DATA)
						.getString(CallbackHandlerKeys().GAME_ID) == gameId
				) {
					return true
				}
			}
			return false
		}

		private fun subscribeToFreiheitPlusDrawReminderPush(
			context: Context,
			purchaseSuccessScreenVisibleDialog: MutableState<AutomaticallySetPushNotifications>
		) {
			// If the user already set this push manually, the dialog state is left untouched
			// rather than set to a prompt.
			if (GeneralSharedPreferences(context).hasManuallySetFreiheitPlusDrawReminderPushSettings()) return
			purchaseSuccessScreenVisibleDialog.value =
					AutomaticallySetPushNotifications.FREIHEITPLUS
		}

		private fun subscribeToDreamhouseInformationPush(
			context: Context,
			purchaseSuccessScreenVisibleDialog: MutableState<AutomaticallySetPushNotifications>
		) {
			// Same guard as for FreiheitPlus, using the Dreamhouse manual-setting flag.
			if (GeneralSharedPreferences(context).hasManuallySetDreamhouseInformationPushSetting()) return
			purchaseSuccessScreenVisibleDialog.value =
					AutomaticallySetPushNotifications.DREAMHOUSE
		}

		fun downloadPDF(
            context: Context,
            webView: WebView,
            url: String,
            requestPermissionLauncher: ActivityResultLauncher<Array<String>>
		) {
			WebViewHelper.downloadPDF(context, url, webView, requestPermissionLauncher)
		}

		fun handleRoutingPathsEvent(json: JSONObject?, context: Context) {
			json ?: return
			try {
				// The whole callback object is stored as its JSON string. The comparison skips a
				// write when that string is unchanged.
				val routingPathsJsonString = json.toString()
				val share = GeneralSharedPreferences(context)
				if (share.routingPaths != routingPathsJsonString) {
					share.routingPaths = routingPathsJsonString
				}
			} catch (e: Exception) {
				Timber.e(RoutingPathsCallbackException(e.message))
			}
		}

		fun processToTheDynamicWebView(
            context: Context,
            url: String,
            navController: NavHostController,
            lifecycleOwner: LifecycleOwner
		) {
			val encodedUrl = Uri.encode(
				url
			)
			val path = "dynamic_webview?url=$encodedUrl"

			// The raw, unencoded URL is saved even when navigation is skipped below.
			GeneralSharedPreferences(context).currentWebViewURL = url

			// Navigation happens only while the owner is at least STARTED. Otherwise the call is
			// dropped, not queued.
			if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
				navController.navigate(path)
			}
		}

		fun checkingBackActionForDeepLink(
            context: Context,
            navController: NavHostController
		) {
			// A pending back trigger sends the user home once and then clears the flag. The
			// non-null currentDestination check skips this when the controller has no current
			// destination.
			if (GeneralSharedPreferences(context).getTheBackTriggerOn() && navController.currentDestination != null) {
				navController.navigate(NavItem.Home.path)
				GeneralSharedPreferences(context).setTheBackTriggerOn(false)

				// The badge refresh runs only when the context is the tab activity itself.
				if (context is TabMainActivity) {
					context.setBadgeForNavigationBar()
				}
			}
		}

		/**
		 * This is a case-insensitive substring match, so "Error: Cannot Load Chunk 12" returns
		 * true.
		 */
		fun isChunksLoadingError(message: String): Boolean =
			message.contains("cannot load chunk", ignoreCase = true)
	}
}
