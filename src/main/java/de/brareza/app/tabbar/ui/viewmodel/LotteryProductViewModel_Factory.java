/*
 * Builds LotteryProductViewModel instances for Dagger. The constructor keeps one provider for the
 * lottery product repository and one for the general shared preferences. get() takes a value from
 * each provider and passes both to newInstance, which calls the view model constructor. create()
 * is the static way to wrap two providers in a new factory, and newInstance can also be called
 * directly when the dependencies are already at hand.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.GeneralSharedPreferences;
import de.brareza.app.tabbar.data.repositories.LotteryProductRepository;

public final class LotteryProductViewModel_Factory implements Factory<LotteryProductViewModel> {
    private final Provider<LotteryProductRepository> lotteryProductRepositoryProvider;

    private final Provider<GeneralSharedPreferences> generalSharedPreferencesProvider;

    public LotteryProductViewModel_Factory(
            Provider<LotteryProductRepository> lotteryProductRepositoryProvider,
            Provider<GeneralSharedPreferences> generalSharedPreferencesProvider) {
        this.lotteryProductRepositoryProvider = lotteryProductRepositoryProvider;
        this.generalSharedPreferencesProvider = generalSharedPreferencesProvider;
    }

    @Override
    public LotteryProductViewModel get() {
        // Each call asks both providers, in constructor-argument order, and returns a new view
        // model; whether the repository and preferences are shared between view models depends on
        // how those providers are scoped.
        return newInstance(lotteryProductRepositoryProvider.get(), generalSharedPreferencesProvider.get());
    }

    public static LotteryProductViewModel_Factory create(
            Provider<LotteryProductRepository> lotteryProductRepositoryProvider,
            Provider<GeneralSharedPreferences> generalSharedPreferencesProvider) {
        return new LotteryProductViewModel_Factory(lotteryProductRepositoryProvider, generalSharedPreferencesProvider);
    }

    public static LotteryProductViewModel newInstance(LotteryProductRepository lotteryProductRepository,
                                                      GeneralSharedPreferences generalSharedPreferences) {
        return new LotteryProductViewModel(lotteryProductRepository, generalSharedPreferences);
    }
}
