/*
 * Implements SharedPreferences on top of an EncryptedSharedPreferences instance that is built on a
 * background IO coroutine when the object is constructed. The reads, listener calls and editors
 * shown block the calling thread with runBlocking until that init job has finished, then forward
 * to the encrypted instance. If creation throws, the delegate stays null: reads return the
 * caller's default, contains returns false, and writes are dropped without an error. getAll is not
 * supported.
 */
package de.brareza.app.common.utilities

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import dagger.hilt.android.qualifiers.ApplicationContext
import de.brareza.app.common.constants.PreferencesConstants
import java.io.IOException
import java.security.GeneralSecurityException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class ObscuredSharedPreferences @Inject constructor(@ApplicationContext private val context: Context) :
    SharedPreferences {

    /**
     * Set only by the init job; it stays null for the object's lifetime if creation fails.
     */
    private var delegate: SharedPreferences? = null
    private var initJob: Job? = null
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val appContext: Context = context.applicationContext

    init {
        initializePreferences()
    }

    /**
     * Synchronized together with the null check, so at most one init job is launched per instance.
     */
    @Synchronized
    private fun initializePreferences() {
        if (initJob == null) {
            initJob = coroutineScope.launch {
                try {
                    delegate = createEncryptedSharedPreferences(appContext)
                    Timber.d("EncryptedSharedPreferences initialized successfully")
                } catch (e: Exception) {
                    Timber.e(e, "Failed to initialize EncryptedSharedPreferences")
                }
            }
        }
    }

    private suspend fun getDelegateSafely(): SharedPreferences? {
        // After join returns, the delegate is either assigned or creation has failed, so a null
        // here is final.
        initJob?.join() // Ensure initialization is completed
        if (delegate == null) {
            Timber.e("SharedPreferences delegate is still not initialized.")
        }
        return delegate
    }

    /**
     * Bridge for non-suspending callers such as the Editor's lazy delegate.
     */
    private fun getDelegateSafelyBlocking(): SharedPreferences? {
        return runBlocking { getDelegateSafely() }
    }

    @Throws(IOException::class, GeneralSecurityException::class)
    private fun createEncryptedSharedPreferences(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // Key names use deterministic AES256-SIV so the same key always maps to the same stored
        // name; values use AES256-GCM.
        return EncryptedSharedPreferences.create(
            context,
            PreferencesConstants().preferencesFile,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override fun edit(): SharedPreferences.Editor = Editor()

    override fun getAll(): MutableMap<String, *> {
        throw UnsupportedOperationException("getAll is not supported")
    }

    /**
     * Example: if init failed, getBoolean("x", true) gets null from the safe call and the elvis
     * returns true. The first call on the main thread waits for keystore and file setup.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        runBlocking { getDelegateSafely()?.getBoolean(key, defValue) } ?: defValue

    override fun getFloat(key: String, defValue: Float): Float =
        runBlocking { getDelegateSafely()?.getFloat(key, defValue) } ?: defValue

    override fun getInt(key: String, defValue: Int): Int =
        runBlocking { getDelegateSafely()?.getInt(key, defValue) } ?: defValue

    override fun getLong(key: String, defValue: Long): Long =
        runBlocking { getDelegateSafely()?.getLong(key, defValue) } ?: defValue

    /**
     * The elvis also yields defValue when the delegate returns null for a stored key.
     */
    override fun getString(key: String, defValue: String?): String? =
        runBlocking { getDelegateSafely()?.getString(key, defValue) } ?: defValue

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        runBlocking { getDelegateSafely()?.getStringSet(key, defValues) } ?: defValues

    override fun contains(key: String): Boolean =
        runBlocking { getDelegateSafely()?.contains(key) } ?: false

    /**
     * With no delegate, the listener is not registered and no error is raised.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        runBlocking { getDelegateSafely()?.registerOnSharedPreferenceChangeListener(listener) }
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        runBlocking { getDelegateSafely()?.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /**
     * Removes the five credential keys in one batch, applied asynchronously; it does nothing if
     * the delegate is null.
     */
    private fun clearUserCredentials() {
        runBlocking {
            val editor = getDelegateSafely()?.edit()
            val userPreferencesConstants = PreferencesConstants()
            editor?.remove(userPreferencesConstants.userKey)
            editor?.remove(userPreferencesConstants.passwordKey)
            editor?.remove(userPreferencesConstants.accessTokenKey)
            editor?.remove(userPreferencesConstants.refreshTokenKey)
            editor?.remove(userPreferencesConstants.customerNumberKey)
            editor?.apply()
        }
    }

    inner class Editor : SharedPreferences.Editor {

        /**
         * Lazy, so creating an Editor does not block; the first put waits for init. Each Editor
         * keeps one underlying editor, so chained puts land in a single commit or apply.
         */
        private val delegateEditor: SharedPreferences.Editor? by lazy {
            getDelegateSafelyBlocking()?.edit()
        }

        override fun putBoolean(key: String, value: Boolean): Editor {
            delegateEditor?.putBoolean(key, value)
            return this
        }

        override fun putFloat(key: String, value: Float): Editor {
            delegateEditor?.putFloat(key, value)
            return this
        }

        override fun putInt(key: String, value: Int): Editor {
            delegateEditor?.putInt(key, value)
            return this
        }

        override fun putLong(key: String, value: Long): Editor {
            delegateEditor?.putLong(key, value)
            return this
        }

        override fun putString(key: String, value: String?): Editor {
            // If the underlying put throws, the stored credentials are wiped through a separate
            // editor; this editor's other pending changes are kept.
            try {
                delegateEditor?.putString(key, value)
                return this
            } catch (e: Exception) {
                Timber.e(e, "Failed to putString for key: $key.")
                clearUserCredentials()
                return this
            }
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): Editor {
            delegateEditor?.putStringSet(key, values)
            return this
        }

        override fun clear(): Editor {
            delegateEditor?.clear()
            return this
        }

        /**
         * Returns false when there is no delegate, so a caller can tell the write was not saved.
         */
        override fun commit(): Boolean = delegateEditor?.commit() ?: false

        override fun remove(key: String): Editor {
            delegateEditor?.remove(key)
            return this
        }

        /**
         * Does nothing when there is no delegate; otherwise the write happens asynchronously.
         */
        override fun apply() {
            delegateEditor?.apply()
        }
    }
}
