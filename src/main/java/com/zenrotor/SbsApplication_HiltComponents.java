/*
 * Declares the Dagger component tree for the application, from which Dagger builds the
 * implementations. SingletonC is the root; each nested builder module, when listed in a parent's
 * modules, makes its subcomponent a child of that parent. The resulting tree is SingletonC →
 * ActivityRetainedC and ServiceC, ActivityRetainedC → ActivityC and ViewModelC, ActivityC →
 * FragmentC and ViewC, and FragmentC → ViewWithFragmentC. A child sees every binding of its
 * ancestors, so a parent component must exist before a child builder can be obtained from it. The
 * entry-point interfaces each component implements are how Hilt's component managers fetch the
 * child builders.
 */
package com.zenrotor;

import com.zenrotor.compose.db.WearDatabaseModule;
import com.zenrotor.compose.repository.base.BaseRepoModule;
import com.zenrotor.compose.repository.datastore.DataStoreModule;
import com.zenrotor.compose.repository.location.LocationModule;
import com.zenrotor.compose.repository.score.ScoreValidationRepoModule;
import com.zenrotor.compose.scenes.WelcomeActivity_GeneratedInjector;
import com.zenrotor.compose.viewmodels.BaseViewModel_HiltModules;
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel_HiltModules;
import com.zenrotor.helpers.manager.WearManagerModule;
import com.zenrotor.helpers.permissions.di.PermissionsModule;
import com.zenrotor.services.WearableServices_GeneratedInjector;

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

import javax.inject.Singleton;

/**
 * Holder for the component declarations only. The private constructor keeps it from being
 * instantiated.
 */
public final class SbsApplication_HiltComponents {
  private SbsApplication_HiltComponents() {
  }

  /**
   * Root singleton-scoped component. Bindings from the listed repository, database, location and
   * data-store modules live here, so every lower component can use them. Its two builder modules
   * attach ActivityRetainedC and ServiceC as its children.
   */
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ScoreValidationRepoModule.class,
          WearDatabaseModule.class,
          WearManagerModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ApplicationContextModule.class,
          BaseRepoModule.class,
          DataStoreModule.class,
          LocationModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements SbsApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Component that lives across activity configuration changes. It holds the ViewModel key
   * modules, while the matching binds modules sit in ViewModelC. Its builder modules make
   * ActivityC and ViewModelC its children, so both share one retained instance.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_SavedStateHandleModule.class,
          BaseViewModel_HiltModules.KeyModule.class,
          ScoreEntryViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule, which is how
    // the manager reaches this type.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-level component with no modules of its own. It injects the wearable services using
   * only bindings inherited from SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements WearableServices_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Activity-level component that injects WelcomeActivity. PermissionsModule bindings are visible
   * here and in its FragmentC and ViewC children, but not in ViewModelC, which hangs off
   * ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          PermissionsModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements WelcomeActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Per-ViewModel component. Its binds modules supply the ViewModel instances that
   * HiltViewModelFactory obtains through the factories entry point.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          BaseViewModel_HiltModules.BindsModule.class,
          ScoreEntryViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * View-level component with no modules. Everything it provides comes from ActivityC and above.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Fragment-level component. Its only module attaches ViewWithFragmentC as its child.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached to a fragment. It inherits bindings from FragmentC and every
   * ancestor.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Registers ActivityRetainedC as a subcomponent of whichever component lists this module, which
   * is SingletonC.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets code that asks for the generic builder type get this component's concrete Builder.
     * Without this binding, the entry point's builder request would have no binding for Dagger to
     * satisfy.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Listed only by SingletonC, which makes ServiceC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Listed by ActivityRetainedC, which places ActivityC beneath the retained component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also listed by ActivityRetainedC, so ViewModelC is a sibling of ActivityC and cannot see
   * activity-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Listed by ActivityC, which makes ViewC its child.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Listed by ActivityC, which makes FragmentC its child.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Listed by FragmentC, which makes ViewWithFragmentC its child.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
