/*
 * Starts the application process. It gives secondary processes their own WebView data directory
 * and installs a crash handler that swallows exceptions which GeneralUtilities.shouldSuppress
 * accepts, forwarding the rest. It then builds the chain from preferences to AccountService to
 * SessionManager. Work that is not needed before the first frame runs in an IO coroutine: it
 * stores a new session id, registers the lifecycle observer on the main thread, clears WebView
 * session cookies and storage, initializes Airship on the main thread, and finally sets up
 * tracking.
 */
package de.brareza.app

import android.app.Application
import android.content.res.Resources
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.HiltAndroidApp
import de.brareza.app.common.data.airship.AirshipRepository
import de.brareza.app.common.domain.airship.AirshipCase
import de.brareza.app.common.domain.airship.AirshipCaseImpl
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.DataPrivacyController
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.common.utilities.ObscuredSharedPreferences
import de.brareza.app.common.utilities.SessionManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltAndroidApp(Application::class)
class Lotto24Application : Hilt_Lotto24Application() {

    private lateinit var obscuredSharedPreferences: ObscuredSharedPreferences
    private lateinit var accountService: AccountService
    private lateinit var sessionManager: SessionManager
    lateinit var airshipCase: AirshipCase

    override fun onCreate() {
        super.onCreate()
        try {
            val processName = getProcessName()
            // WebView needs a distinct data directory per process. A suffix is set only when the
            // process name differs from the package name, which is the case for a secondary
            // process.
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        } catch (e: Exception) {
            Timber.e(e, "Could not set data directory suffix, maybe no web view is installed: ${e.message}")
        }
        // The previous handler is captured before being replaced, so crashes that are not
        // suppressed still reach it.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            if(GeneralUtilities(applicationContext).shouldSuppress(ex)) {
                Timber.w("CrashGuard - Suppressed crash on ${thread}: ${ex.message}")
                FirebaseCrashlytics.getInstance().log("Suppressed crash in thread ${thread}: ${ex.message}")
                FirebaseCrashlytics.getInstance().recordException(ex)
            } else {
                defaultHandler?.uncaughtException(thread, ex)
            }
        }

        // The construction order matters because each object depends on the one before it.
        // sessionManager must exist before addLifecycleObserver runs.
        obscuredSharedPreferences = ObscuredSharedPreferences(this)
        accountService = AccountService(obscuredSharedPreferences)
        sessionManager = SessionManager(accountService = accountService)

        CoroutineScope(Dispatchers.IO).launch {
            // Every process start stores a fresh random UUID as the session id, before the
            // observer can react to any lifecycle event.
            initSessionManager()

            withContext(Dispatchers.Main) {
                // Observers must be added on the main thread. A newly added observer is brought up
                // to the owner's current state, so it may receive onCreate and onStart
                // immediately.
                addLifecycleObserver()
            }

            try {
                // Clearing happens on every launch. Failures are only logged, so Airship setup and
                // tracking still run.
                CookieManager.getInstance().removeSessionCookies(null)
                WebStorage.getInstance().deleteAllData()

            } catch (e: Resources.NotFoundException) {
                Timber.e(e, "Resource not found: ${e.message}")

            } catch (e: Exception) {
                Timber.e(e, "Unexpected error: ${e.message}")
            }

            withContext(Dispatchers.Main) {
                // Airship initialization
                val airshipRepository = AirshipRepository()
                // airshipCase is public but assigned only here, asynchronously. Reading it before
                // the coroutine reaches this point throws UninitializedPropertyAccessException.
                airshipCase = AirshipCaseImpl(airshipRepository)
                airshipCase.initializeAirship(this@Lotto24Application)

                airshipRepository.getChannelId { channelId ->
                    Timber.i("Airship: Channel-ID is $channelId")
                }
            }

            // This runs on the IO thread, after the main-thread Airship block has finished.
            DataPrivacyController(applicationContext).setupAllTracking()
        }
    }

    private fun initSessionManager() {
        accountService.saveSessionId(UUID.randomUUID().toString())
    }

    /**
     * Every call registers an additional AppLifecycleObserver, each with its own timer.
     */
    fun addLifecycleObserver(){
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(sessionManager))
    }
}
