/*
 * Declares, as nested Dagger types, the component tree that Hilt uses for dependency injection in
 * this app. The singleton component is the root; each builder module names a subcomponent and
 * binds its Builder to Hilt's builder interface, which makes that subcomponent a child of
 * whichever component installs the module. So the singleton component reaches the
 * activity-retained and service components, the activity-retained component reaches the activity
 * and view-model components, the activity component reaches fragment and view components, and the
 * fragment component reaches view-with-fragment components. Hilt's component managers obtain each
 * Builder at runtime through the builder entry-point interfaces that the parent component
 * implements.
 */
package de.brareza.app;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import de.brareza.app.common.di.RepositoryModule;
import de.brareza.app.common.ui.other.view.DataPrivacySettingsActivity_GeneratedInjector;
import de.brareza.app.common.ui.other.view.OnBoardingActivity_GeneratedInjector;
import de.brareza.app.common.ui.other.view.SplashActivity_GeneratedInjector;
import de.brareza.app.common.ui.other.viewmodel.BiometricViewModel_HiltModules;
import de.brareza.app.common.ui.other.viewmodel.CheckerVersionViewModel_HiltModules;
import de.brareza.app.common.ui.other.viewmodel.DataPrivacyViewModel_HiltModules;
import de.brareza.app.common.ui.other.viewmodel.GeneralSharedPrefViewModel_HiltModules;
import de.brareza.app.common.ui.other.viewmodel.GeoBlockingViewModel_HiltModules;
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel_HiltModules;
import de.brareza.app.common.ui.other.viewmodel.UnleashViewModel_HiltModules;
import de.brareza.app.push.ui.view.PushSettingsActivity_GeneratedInjector;
import de.brareza.app.push.ui.view.RefreshAirshipViewModel_HiltModules;
import de.brareza.app.push.ui.viewmodel.PushSettingsGeneralViewModel_HiltModules;
import de.brareza.app.push.ui.viewmodel.PushSettingsViewModel_HiltModules;
import de.brareza.app.tabbar.ui.view.TabMainActivity_GeneratedInjector;
import de.brareza.app.tabbar.ui.viewmodel.AccountViewModel_HiltModules;
import de.brareza.app.tabbar.ui.viewmodel.AchievementChallengeViewModel_HiltModules;
import de.brareza.app.tabbar.ui.viewmodel.AuthViewModel_HiltModules;
import de.brareza.app.tabbar.ui.viewmodel.BarsViewModel_HiltModules;
import de.brareza.app.tabbar.ui.viewmodel.LotteryProductViewModel_HiltModules;
import de.brareza.app.tabbar.ui.viewmodel.PersonalDataViewModel_HiltModules;
import de.brareza.app.tabbar.ui.viewmodel.WebViewComposableViewModel_HiltModules;
import de.brareza.app.webview.ui.view.WebViewActivity_GeneratedInjector;
import de.brareza.app.webview.ui.viewmodel.WebViewViewModel_HiltModules;

import javax.inject.Singleton;

public final class Lotto24Application_HiltComponents {
  /**
   * Private so the outer class is only a namespace for the nested types.
   */
  private Lotto24Application_HiltComponents() {
  }

  /**
   * @see dagger.hilt.android.components.ActivityRetainedComponent
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Binds Hilt's builder interface to this subcomponent's own Builder with no method body;
     * SingletonC installs this module, which is what makes ActivityRetainedC its child.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * @see dagger.hilt.android.components.ServiceComponent
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Installed by SingletonC, so service components are built from the singleton graph.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * @see dagger.hilt.android.components.ActivityComponent
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Installed by ActivityRetainedC, so each activity component is a child of the retained
     * component and sees its bindings.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * @see dagger.hilt.android.components.ViewModelComponent
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Also installed by ActivityRetainedC, so view-model components sit beside activity components
     * under the retained component.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * @see dagger.hilt.android.components.FragmentComponent
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Installed by ActivityC, placing fragment components under the activity component.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * @see dagger.hilt.android.components.ViewComponent
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Installed by ActivityC, so plain view components hang directly off the activity and not off
     * a fragment.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * @see dagger.hilt.android.components.ViewWithFragmentComponent
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Installed by FragmentC, so these view components can see fragment-level bindings.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Root component, singleton-scoped; any module whose bindings must live for the whole app goes
   * in this list. The entry-point interfaces let Hilt code fetch the retained and service builders
   * from the root instance, and the application injector interface adds the method that injects
   * the application class.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          RepositoryModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      Lotto24Application_GeneratedInjector {
  }

  /**
   * Retained-scoped child of SingletonC; it holds one KeyModule per view model, and ViewModelC
   * lists the BindsModule for the same eighteen view models, so adding a view model means adding
   * it to both lists.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.KeyModule.class,
          AchievementChallengeViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          BarsViewModel_HiltModules.KeyModule.class,
          BiometricViewModel_HiltModules.KeyModule.class,
          CheckerVersionViewModel_HiltModules.KeyModule.class,
          DataPrivacyViewModel_HiltModules.KeyModule.class,
          GeneralSharedPrefViewModel_HiltModules.KeyModule.class,
          GeoBlockingViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LighthouseViewModel_HiltModules.KeyModule.class,
          LotteryProductViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          PersonalDataViewModel_HiltModules.KeyModule.class,
          PushSettingsGeneralViewModel_HiltModules.KeyModule.class,
          PushSettingsViewModel_HiltModules.KeyModule.class,
          RefreshAirshipViewModel_HiltModules.KeyModule.class,
          UnleashViewModel_HiltModules.KeyModule.class,
          WebViewComposableViewModel_HiltModules.KeyModule.class,
          WebViewViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements
      ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Reached through the builder entry point that SingletonC implements; all its methods come
    // from the Hilt base interface.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Carries no scope annotation; the six activity injector interfaces add the methods that inject
   * those activities, and the view-model factory entry points let an activity obtain its factory.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      DataPrivacySettingsActivity_GeneratedInjector,
      OnBoardingActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      PushSettingsActivity_GeneratedInjector,
      TabMainActivity_GeneratedInjector,
      WebViewActivity_GeneratedInjector {
    // Obtained through ActivityComponentBuilderEntryPoint, which ActivityRetainedC implements.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Child of ActivityC; the fragment factory entry point lets fragments obtain view-model
   * factories, and the builder entry point reaches ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Obtained through FragmentComponentBuilderEntryPoint, which ActivityC implements.
     */
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC with no modules of its own, so it offers only inherited bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Obtained through ViewComponentBuilderEntryPoint, which ActivityC implements.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC; its BindsModule list must match the KeyModule list there, and the
   * factories entry point exposes the bound view models to HiltViewModelFactory.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.BindsModule.class,
          AchievementChallengeViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          BarsViewModel_HiltModules.BindsModule.class,
          BiometricViewModel_HiltModules.BindsModule.class,
          CheckerVersionViewModel_HiltModules.BindsModule.class,
          DataPrivacyViewModel_HiltModules.BindsModule.class,
          GeneralSharedPrefViewModel_HiltModules.BindsModule.class,
          GeoBlockingViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LighthouseViewModel_HiltModules.BindsModule.class,
          LotteryProductViewModel_HiltModules.BindsModule.class,
          PersonalDataViewModel_HiltModules.BindsModule.class,
          PushSettingsGeneralViewModel_HiltModules.BindsModule.class,
          PushSettingsViewModel_HiltModules.BindsModule.class,
          RefreshAirshipViewModel_HiltModules.BindsModule.class,
          UnleashViewModel_HiltModules.BindsModule.class,
          WebViewComposableViewModel_HiltModules.BindsModule.class,
          WebViewViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements
      ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Obtained through the ViewModelCBuilderModule binding installed in ActivityRetainedC.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of SingletonC with no modules, so services see only singleton bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Obtained through ServiceComponentBuilderEntryPoint, which SingletonC implements.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Child of FragmentC with no modules, giving views created inside fragments access to fragment
   * bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements
      ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Obtained through ViewWithFragmentComponentBuilderEntryPoint, which FragmentC implements.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
