/*
 * Supplies app-wide singletons to Hilt's SingletonComponent, and every method here is scoped, so
 * all injection sites share one instance of each bound type. Providers follow two patterns: some
 * call a constructor with the dependencies listed as parameters, and others take an implementation
 * the graph already builds and return it under its interface type. Both network services come from
 * ApiClient, and the repositories reach ObscuredSharedPreferences through the single
 * AccountService. Dagger rejects at compile time any type bound twice, so a new provider needs a
 * return type not already used here.
 */
package de.brareza.app.common.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import de.brareza.app.common.data.GeneralLoginRepository
import de.brareza.app.common.data.GeneralLoginRepositoryImpl
import de.brareza.app.common.data.biometrics.BiometricAuthRepository
import de.brareza.app.common.data.biometrics.BiometricAuthRepositoryImpl
import de.brareza.app.common.data.network.ApiClient
import de.brareza.app.common.data.network.ApiRepository
import de.brareza.app.common.data.network.ApiRepositoryImpl
import de.brareza.app.common.data.network.ApiService
import de.brareza.app.common.data.network.CheckerApiRepository
import de.brareza.app.common.data.network.CheckerApiRepositoryImpl
import de.brareza.app.common.data.network.CheckerApiService
import de.brareza.app.common.data.network.LighthouseApiRepository
import de.brareza.app.common.data.network.LighthouseApiRepositoryImpl
import de.brareza.app.common.data.unleash.UnleashRepository
import de.brareza.app.common.data.unleash.UnleashRepositoryImpl
import de.brareza.app.common.data.webview.CookieDataSource
import de.brareza.app.common.data.webview.CookieDataSourceImpl
import de.brareza.app.common.domain.tracking.PushTracking
import de.brareza.app.common.domain.tracking.PushTrackingImpl
import de.brareza.app.common.utilities.AccountService
import de.brareza.app.common.utilities.AdjustManager
import de.brareza.app.common.utilities.BuildInformation
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.common.utilities.GeneralUtilities
import de.brareza.app.common.utilities.LighthouseClientIdManager
import de.brareza.app.common.utilities.ObscuredSharedPreferences
import de.brareza.app.common.utilities.UnleashUrls
import de.brareza.app.push.data.repositories.PushApiRepository
import de.brareza.app.push.data.repositories.PushApiRepositoryImpl
import de.brareza.app.tabbar.data.repositories.AccountRepository
import de.brareza.app.tabbar.data.repositories.AccountRepositoryImpl
import de.brareza.app.tabbar.data.repositories.AchievementChallengeRepository
import de.brareza.app.tabbar.data.repositories.AchievementChallengeRepositoryImpl
import de.brareza.app.tabbar.data.repositories.LotteryProductRepository
import de.brareza.app.tabbar.data.repositories.LotteryProductRepositoryImpl
import de.brareza.app.tabbar.data.repositories.PersonalDataRepository
import de.brareza.app.tabbar.data.repositories.PersonalDataRepositoryImpl
import de.brareza.app.tabbar.data.repositories.TicketRepository
import de.brareza.app.tabbar.data.repositories.TicketRepositoryImpl
import de.brareza.app.tabbar.utilities.PagesUrls
import javax.inject.Singleton

/**
 * As a class rather than an object, Dagger must create an instance to call these non-static
 * providers, and its implicit no-argument constructor lets it do so.
 */
@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {

    /**
     * AdjustManager receives the same AccountService instance that the repositories below receive.
     */
    @Provides
    @Singleton
    fun provideAdjustManager(
        preferences: GeneralSharedPreferences,
        @ApplicationContext context: Context,
        accountService: AccountService
    ): AdjustManager = AdjustManager(preferences, context, accountService)


    @Provides
    @Singleton
    fun provideObscuredSharedPreferences(@ApplicationContext context: Context): ObscuredSharedPreferences =
            ObscuredSharedPreferences(context)

    /**
     * Every provider here that lists AccountService gets this one instance, built over the single
     * ObscuredSharedPreferences from the method above.
     */
    @Provides
    @Singleton
    fun provideAccountService(obscuredSharedPreferences: ObscuredSharedPreferences): AccountService =
        AccountService(obscuredSharedPreferences)

    /**
     * The return type is inferred, so the binding key is GeneralSharedPreferences itself, which
     * provideAdjustManager consumes.
     */
    @Provides
    @Singleton
    fun provideGeneralSharedPreferences(@ApplicationContext context: Context) =
            GeneralSharedPreferences(context)

    /**
     * PagesUrls and UnleashUrls are bound under their concrete types and built from the
     * application Context, never an Activity, so holding them as singletons keeps no screen alive.
     */
    @Provides
    @Singleton
    fun providePagesUrls(@ApplicationContext context: Context) = PagesUrls(context)

    @Provides
    @Singleton
    fun provideUnleashUrls(@ApplicationContext context: Context) = UnleashUrls(context)



    /**
     * ApiRepository and ApiRepositoryImpl resolve to the same object because
     * provideApiRepositoryAPI is also scoped; without that scope, code injecting ApiRepositoryImpl
     * directly would get a different instance from code injecting ApiRepository.
     */
    @Provides
    @Singleton
    fun provideApiRepository(
        apiRepositoryImpl: ApiRepositoryImpl
    ): ApiRepository = apiRepositoryImpl

    /**
     * UnleashRepositoryImpl has no provider here, so the graph has to build it some other way,
     * such as through an injectable constructor.
     */
    @Provides
    @Singleton
    fun provideUnleashRepository(
        unleashRepositoryImpl: UnleashRepositoryImpl
    ): UnleashRepository = unleashRepositoryImpl

    /**
     * ApiRepositoryImpl needs GeneralLoginRepository while several repositories below need
     * ApiRepository, so no dependency of GeneralLoginRepositoryImpl may lead back to
     * ApiRepository, or Dagger reports a cycle.
     */
    @Provides
    @Singleton
    fun provideApiRepositoryAPI(
        apiService: ApiService,
        accountService: AccountService,
        apiClient: ApiClient,
        generalLoginRepository: GeneralLoginRepository
    ): ApiRepositoryImpl = ApiRepositoryImpl(
        apiService,
        accountService,
        apiClient,
        generalLoginRepository
    )

    /**
     * Because this is scoped, getMainService is called on ApiClient only once and every repository
     * shares the resulting service.
     */
    @Provides
    @Singleton
    fun provideApiServices(apiClient: ApiClient): ApiService = apiClient.getMainService()

    @Provides
    @Singleton
    fun providePushApiRepository(
        pushApiRepositoryImpl: PushApiRepositoryImpl
    ): PushApiRepository = pushApiRepositoryImpl

    @Provides
    @Singleton
    fun provideBiometricAuthRepository(
        biometricAuthRepositoryImpl: BiometricAuthRepositoryImpl
    ): BiometricAuthRepository = biometricAuthRepositoryImpl

    /**
     * The inferred return type PushApiRepositoryImpl is the key that providePushApiRepository
     * above consumes.
     */
    @Provides
    @Singleton
    fun providePushApiRepositoryAPI(
        apiService: ApiService, apiRepository: ApiRepository
    ) = PushApiRepositoryImpl(apiService, apiRepository)

    @Provides
    @Singleton
    fun provideTicketRepository(ticketRepositoryImpl: TicketRepositoryImpl): TicketRepository =
            ticketRepositoryImpl

    @Provides
    @Singleton
    fun provideTicketRepositoryAPI(
        services: ApiService,
        accountService: AccountService,
        apiRepository: ApiRepository
    ): TicketRepositoryImpl =
            TicketRepositoryImpl(services, accountService, apiRepository)


    @Provides
    @Singleton
    fun provideAccountRepository(accountRepositoryImpl: AccountRepositoryImpl): AccountRepository = accountRepositoryImpl

    @Provides
    @Singleton
    fun provideGeneralLoginRepository(generalLoginRepositoryImpl: GeneralLoginRepositoryImpl): GeneralLoginRepository = generalLoginRepositoryImpl

    /**
     * The parameters are listed as service, repository, account, but the constructor takes
     * service, account, repository, so keep the call order when adding arguments.
     */
    @Provides
    @Singleton
    fun provideAccountRepositoryAPI(
        apiService: ApiService, apiRepository: ApiRepository, accountService: AccountService
    ): AccountRepositoryImpl = AccountRepositoryImpl(apiService, accountService, apiRepository)

    @Provides
    @Singleton
    fun providePersonalDataRepository(
        personalDataRepositoryImpl: PersonalDataRepositoryImpl
    ): PersonalDataRepository = personalDataRepositoryImpl

    @Provides
    @Singleton
    fun providePersonalDataRepositoryAPI(
        apiService: ApiService, apiRepository: ApiRepository, accountService: AccountService
    ): PersonalDataRepositoryImpl =
            PersonalDataRepositoryImpl(apiService, accountService, apiRepository)

    @Provides
    @Singleton
    fun provideLighthouseClientIdManager(
        accountService: AccountService
    ): LighthouseClientIdManager = LighthouseClientIdManager(accountService)

    @Provides
    @Singleton
    fun provideLighthouseApiRepositoryImpl(
        lighthouseApiRepositoryImpl: LighthouseApiRepositoryImpl
    ): LighthouseApiRepository = lighthouseApiRepositoryImpl

    /**
     * CheckerApiService comes from the same ApiClient as ApiService, through getCheckerService,
     * and is handed together with the application Context to the checker repository below.
     */
    @Provides
    @Singleton
    fun provideCheckerApiService(
        apiClient: ApiClient
    ): CheckerApiService = apiClient.getCheckerService()

    @Provides
    @Singleton
    fun provideCheckerApiRepository(
        services: CheckerApiService,
        @ApplicationContext context: Context,
    ): CheckerApiRepository = CheckerApiRepositoryImpl(services, context)

    /**
     * The method name says GeneralUtilities but the bound type is BuildInformation, so consumers
     * of BuildInformation share this one GeneralUtilities instance.
     */
    @Provides
    @Singleton
    fun provideGeneralUtilities(generalUtilities: GeneralUtilities): BuildInformation =
        generalUtilities

    /**
     * DeviceChecking takes no arguments and is created once.
     */
    @Provides
    @Singleton
    fun provideDeviceChecking(): DeviceChecking = DeviceChecking()


    /**
     * Like the bindings after it, this returns an implementation that is built elsewhere in the
     * graph under its interface type.
     */
    @Provides
    @Singleton
    fun provideAchievementChallengeRepository(
        achievementChallengeRepository: AchievementChallengeRepositoryImpl,
    ): AchievementChallengeRepository = achievementChallengeRepository

    @Provides
    @Singleton
    fun provideLotteryProductRepositoryImpl(
        lotteryProductRepositoryImpl: LotteryProductRepositoryImpl
    ): LotteryProductRepository = lotteryProductRepositoryImpl

    @Provides
    @Singleton
    fun providePushTrackingImpl(
        pushTrackingImpl: PushTrackingImpl
    ): PushTracking = pushTrackingImpl

    /**
     * CookieDataSourceImpl has an injectable constructor but no scope of its own, so only
     * injections of CookieDataSource share one instance; injecting CookieDataSourceImpl directly
     * creates a new one, and each new one reads the host_de string when it is constructed.
     */
    @Provides
    @Singleton
    fun provideCookieDataSourceImpl(
        cookieDataSourceImpl: CookieDataSourceImpl
    ): CookieDataSource = cookieDataSourceImpl

}
