/*
 * A Hilt view model with no logic of its own. It exposes the injected push repository, API client
 * and login repository as public properties for a web view composable.
 */
package de.brareza.app.tabbar.ui.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.brareza.app.common.data.GeneralLoginRepository
import de.brareza.app.common.data.network.ApiClient
import de.brareza.app.push.data.repositories.PushApiRepository
import javax.inject.Inject

@HiltViewModel
class WebViewComposableViewModel @Inject constructor(
    val pushApiRepository: PushApiRepository,
    val apiClient: ApiClient,
    val generalLoginRepository: GeneralLoginRepository
) : ViewModel()
