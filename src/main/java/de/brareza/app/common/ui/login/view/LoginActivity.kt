package de.brareza.app.common.ui.login.view

import androidx.activity.ComponentActivity
import javax.inject.Inject

/**
 * The native login screen's class, created only through its injected constructor
 * (LoginActivity_Factory); the app logs in through the web login page (LoginBottomSheet).
 */
class LoginActivity @Inject constructor() : ComponentActivity()
