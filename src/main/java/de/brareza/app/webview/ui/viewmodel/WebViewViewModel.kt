/*
 * Hilt-injected ViewModel with no logic of its own; it only exposes the injected PushApiRepository
 * to its users.
 */
package de.brareza.app.webview.ui.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.brareza.app.push.data.repositories.PushApiRepository
import javax.inject.Inject

@HiltViewModel
class WebViewViewModel @Inject constructor(val pushApiRepository: PushApiRepository) :
    ViewModel()
