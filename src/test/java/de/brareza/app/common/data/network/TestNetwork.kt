package de.brareza.app.common.data.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import de.brareza.app.backend.BackendStandIn
import de.brareza.app.common.data.GeneralLoginRepositoryImpl
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.common.utilities.ObscuredSharedPreferences
import de.brareza.app.device.AndroidKeyStoreStandIn
import de.brareza.app.tabbar.utilities.TicketsHelper
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper

/** The app's network objects as Hilt wires them, against the backend stand-in on loopback. */
class TestNetwork {
    init {
        AndroidKeyStoreStandIn.install()
        BackendStandIn.start().reset()
    }

    val context: Context = ApplicationProvider.getApplicationContext()
    val utilities = GeneralUtilities(context)
    val accountService = AccountService(ObscuredSharedPreferences(context))
    /**
     * utilities fills two parameters.
     */
    val apiClient = ApiClient(context, DeviceChecking(), utilities, accountService, utilities)
    val services: ApiService = apiClient.getMainService()
    val generalSharedPreferences = GeneralSharedPreferences(context)
    val generalLoginRepository = GeneralLoginRepositoryImpl(
        services, accountService, context, generalSharedPreferences, TicketsHelper(generalSharedPreferences)
    )
    val apiRepository = ApiRepositoryImpl(services, accountService, apiClient, generalLoginRepository)

    /** Stores what the web front end hands over on login: credentials, device id and customer number. */
    fun rememberUser(user: String = USER, password: String = PASSWORD, customerNumber: String = CUSTOMER) {
        accountService.storeCredentials(user, password, "device-1")
        accountService.storeCustomerNumber(customerNumber)
    }

    /**
     * Runs [block] on a worker thread while this (main) thread runs the main looper, as the
     * repositories switch to Dispatchers.Main.
     */
    fun <T> call(block: suspend () -> T): T {
        val result = AtomicReference<Result<T>>()
        // runCatching keeps a failure from the worker so it can be rethrown on the test thread.
        thread { result.set(runCatching { runBlocking { block() } }) }
        // Idling the main looper runs the work posted to Dispatchers.Main. There is no time limit:
        // a block that never finishes keeps this loop running.
        while (result.get() == null) { ShadowLooper.idleMainLooper(); Thread.sleep(5) }
        // Rethrows the block's exception, assertion errors included, so the test fails here.
        return result.get().getOrThrow()
    }

    companion object {
        const val USER = "max.muster@example.org"
        const val PASSWORD = "Lotto-2024!"
        const val CUSTOMER = "10000001"
    }
}
