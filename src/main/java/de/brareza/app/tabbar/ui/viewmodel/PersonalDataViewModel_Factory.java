/*
 * Builds PersonalDataViewModel instances for Dagger from a single repository provider. get() pulls
 * one repository from that provider and passes it to newInstance, which calls the view model
 * constructor. create() wraps a provider in a new factory.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.tabbar.data.repositories.PersonalDataRepository;

public final class PersonalDataViewModel_Factory implements Factory<PersonalDataViewModel> {
    private final Provider<PersonalDataRepository> personalDataRepositoryProvider;

    public PersonalDataViewModel_Factory(
            Provider<PersonalDataRepository> personalDataRepositoryProvider) {
        this.personalDataRepositoryProvider = personalDataRepositoryProvider;
    }

    @Override
    public PersonalDataViewModel get() {
        // Every call builds a new view model; the repository instance it receives depends on the
        // provider's scope.
        return newInstance(personalDataRepositoryProvider.get());
    }

    public static PersonalDataViewModel_Factory create(
            Provider<PersonalDataRepository> personalDataRepositoryProvider) {
        return new PersonalDataViewModel_Factory(personalDataRepositoryProvider);
    }

    public static PersonalDataViewModel newInstance(PersonalDataRepository personalDataRepository) {
        return new PersonalDataViewModel(personalDataRepository);
    }
}
