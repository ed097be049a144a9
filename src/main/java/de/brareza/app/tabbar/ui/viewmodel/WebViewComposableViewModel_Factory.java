/*
 * Builds WebViewComposableViewModel instances for Dagger from three providers: the push API
 * repository, the API client and the general login repository. The constructor stores the
 * providers. get() takes one value from each and hands them to newInstance, which calls the view
 * model constructor with the same argument order. create() is the static way to wrap the three
 * providers in a new factory, and newInstance serves callers that already hold the dependencies.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.GeneralLoginRepository;
import de.brareza.app.common.data.network.ApiClient;
import de.brareza.app.push.data.repositories.PushApiRepository;

public final class WebViewComposableViewModel_Factory implements Factory<WebViewComposableViewModel> {
    private final Provider<PushApiRepository> pushApiRepositoryProvider;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<GeneralLoginRepository> generalLoginRepositoryProvider;

    public WebViewComposableViewModel_Factory(
            Provider<PushApiRepository> pushApiRepositoryProvider,
            Provider<ApiClient> apiClientProvider,
            Provider<GeneralLoginRepository> generalLoginRepositoryProvider) {
        this.pushApiRepositoryProvider = pushApiRepositoryProvider;
        this.apiClientProvider = apiClientProvider;
        this.generalLoginRepositoryProvider = generalLoginRepositoryProvider;
    }

    @Override
    public WebViewComposableViewModel get() {
        // Providers are asked in the order push repository, API client, login repository; each
        // call yields a new view model, while dependency sharing follows each provider's scope.
        return newInstance(pushApiRepositoryProvider.get(), apiClientProvider.get(), generalLoginRepositoryProvider.get());
    }

    public static WebViewComposableViewModel_Factory create(
            Provider<PushApiRepository> pushApiRepositoryProvider, Provider<ApiClient> apiClientProvider,
            Provider<GeneralLoginRepository> generalLoginRepositoryProvider) {
        // The arguments must stay in constructor order, because all three are distinct types
        // passed positionally.
        return new WebViewComposableViewModel_Factory(pushApiRepositoryProvider, apiClientProvider, generalLoginRepositoryProvider);
    }

    public static WebViewComposableViewModel newInstance(PushApiRepository pushApiRepository,
                                                         ApiClient apiClient,
                                                         GeneralLoginRepository generalLoginRepository) {
        return new WebViewComposableViewModel(pushApiRepository, apiClient, generalLoginRepository);
    }
}
