/*
 * Builds the app's object graph top-down. builder() takes an ApplicationContextModule and yields
 * SingletonCImpl, whose initialize wires every repository as a chain of providers over the
 * application Context. The retained and service scopes are opened from the singleton; an activity
 * scope is opened from a retained one, and fragments, views and ViewModel scopes from an activity.
 * Each child builder needs its parents' instances, so the order of calls is fixed. ViewModels are
 * looked up by class name in ViewModelCImpl's map. Their repositories come from singleton
 * providers, so every DoubleCheck-wrapped implementation is built once and shared by all of them.
 */
package com.zenrotor;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.zenrotor.compose.db.RoundDao;
import com.zenrotor.compose.db.WearDatabase;
import com.zenrotor.compose.db.WearDatabaseModule_GetRoundsRepoFactory;
import com.zenrotor.compose.db.WearDatabaseModule_GetWearDBFactory;
import com.zenrotor.compose.db.WearDatabaseModule_ProvideRoundsDaoFactory;
import com.zenrotor.compose.repository.base.BaseRepoModule_ProvideBaseModuleFactory;
import com.zenrotor.compose.repository.base.BaseRepository;
import com.zenrotor.compose.repository.base.BaseRepositoryImpl;
import com.zenrotor.compose.repository.base.BaseRepositoryImpl_Factory;
import com.zenrotor.compose.repository.datastore.DataStoreModule_CoreDataStoreFactory;
import com.zenrotor.compose.repository.datastore.DataStoreModule_ProvideDataStoreFactory;
import com.zenrotor.compose.repository.datastore.DataStoreRepository;
import com.zenrotor.compose.repository.datastore.DataStoreRepositoryImpl;
import com.zenrotor.compose.repository.datastore.DataStoreRepositoryImpl_Factory;
import com.zenrotor.compose.repository.db.RoundsRepository;
import com.zenrotor.compose.repository.location.LocationModule_ProvideLocationFactory;
import com.zenrotor.compose.repository.location.LocationRepository;
import com.zenrotor.compose.repository.location.LocationRepositoryImpl;
import com.zenrotor.compose.repository.location.LocationRepositoryImpl_Factory;
import com.zenrotor.compose.repository.score.ScoreValidationRepoModule_ProvideScoreValidationFactory;
import com.zenrotor.compose.repository.score.ScoreValidationRepository;
import com.zenrotor.compose.repository.score.ScoreValidationRepositoryImpl;
import com.zenrotor.compose.repository.score.ScoreValidationRepositoryImpl_Factory;
import com.zenrotor.compose.scenes.WelcomeActivity;
import com.zenrotor.compose.scenes.WelcomeActivity_MembersInjector;
import com.zenrotor.compose.viewmodels.BaseViewModel_Factory;
import com.zenrotor.compose.viewmodels.BaseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel_Factory;
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zenrotor.helpers.manager.WearManager;
import com.zenrotor.helpers.manager.WearManagerImpl;
import com.zenrotor.helpers.manager.WearManagerImpl_Factory;
import com.zenrotor.helpers.manager.WearManagerModule_ProvideWearManagerFactory;
import com.zenrotor.helpers.permissions.checker.PermissionChecker;
import com.zenrotor.helpers.permissions.checker.PermissionCheckerImpl_Factory;
import com.zenrotor.helpers.permissions.di.PermissionsModule_ProvidePermissionCheckerFactory;
import com.zenrotor.services.WearableServices;
import com.zenrotor.services.WearableServices_MembersInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The component tree that SbsApplication_HiltComponents declares, in the form Dagger gives it:
 * singletons held in DoubleCheck providers in the root, one implementation class per subcomponent,
 * each reaching its parents' bindings through the parent instances it is built with.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerSbsApplication_HiltComponents_SingletonC {
  // The private constructor means the graph can only be started through builder().
  private DaggerSbsApplication_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  // This is the entry point. Set applicationContextModule, then call build once to get the root
  // component.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null argument fails here at once, not later at build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SbsApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule was never called. The module
      // supplies the Context that the database, data store, location and wear manager singletons
      // are built with.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Opens a retained scope under the singleton. The singleton is passed on to every
  // ActivityCBuilder this scope leads to.
  private static final class ActivityRetainedCBuilder implements SbsApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public SbsApplication_HiltComponents.ActivityRetainedC build() {
      // build throws IllegalStateException unless savedStateHandleHolder was called first with a
      // non-null holder.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Builds one activity's component. The retained instance it carries is shared by every activity
  // built from that same retained scope.
  private static final class ActivityCBuilder implements SbsApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public SbsApplication_HiltComponents.ActivityC build() {
      // An Activity must be supplied before build, or it throws IllegalStateException.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Carries all three ancestors, so the fragment component it builds can reach its activity's
  // ViewModel factory.
  private static final class FragmentCBuilder implements SbsApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public SbsApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // The view must be set before build. The component it returns has no members, so nothing is
  // provided to such views.
  private static final class ViewWithFragmentCBuilder implements SbsApplication_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    private ViewWithFragmentCBuilder() {
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public SbsApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }
  }

  // Works like ViewWithFragmentCBuilder: the view is checked and required, and the result has no
  // members.
  private static final class ViewCBuilder implements SbsApplication_HiltComponents.ViewC.Builder {
    private View view;

    private ViewCBuilder() {
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public SbsApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  // Both savedStateHandle and viewModelLifecycle must be set, each checked for null, before build
  // succeeds. The component built takes only the singleton, so every ViewModel dependency comes
  // from application-wide providers.
  private static final class ViewModelCBuilder implements SbsApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public SbsApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl);
    }
  }

  // A service must be set before build. Every ServiceCImpl made this way shares the one
  // singleton's providers.
  private static final class ServiceCBuilder implements SbsApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public SbsApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl);
    }
  }

  private static final class ViewWithFragmentCImpl extends SbsApplication_HiltComponents.ViewWithFragmentC {
    private ViewWithFragmentCImpl() {
    }
  }

  // Keeps only its activity. The ViewModel factory is delegated to that activity, so a fragment
  // resolves the same ViewModel keys and singleton-backed providers as its host.
  private static final class FragmentCImpl extends SbsApplication_HiltComponents.FragmentC {
    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder();
    }
  }

  private static final class ViewCImpl extends SbsApplication_HiltComponents.ViewC {
    private ViewCImpl() {
    }
  }

  // One per activity instance. It builds per-activity objects such as the PermissionChecker and
  // opens fragment, view and ViewModel scopes that inherit this activity's parents.
  private static final class ActivityCImpl extends SbsApplication_HiltComponents.ActivityC {
    private final Activity activity;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;
    }

    /**
     * Each call wraps this activity in a new PermissionCheckerImpl and passes it through the
     * module method, so nothing here caches the checker.
     */
    private PermissionChecker permissionChecker() {
      return PermissionsModule_ProvidePermissionCheckerFactory.providePermissionChecker(PermissionCheckerImpl_Factory.newInstance(activity));
    }

    /**
     * This is WelcomeActivity's injection point. It delegates to injectWelcomeActivity2, which
     * sets the activity's two fields.
     */
    @Override
    public void injectWelcomeActivity(WelcomeActivity welcomeActivity) {
      injectWelcomeActivity2(welcomeActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the set of ViewModel class names this graph can build with a new ViewModelCBuilder.
      // Each request for one of those classes then opens its own ViewModel component over the
      // singleton.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // The capacity of 2 matches the two keys. These keys should name the same classes as the
      // entries in ViewModelCImpl.getHiltViewModelMap, since that map is where the key set leads a
      // lookup.
      return SetBuilder.<String>newSetBuilder(2)
          .add(BaseViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ScoreEntryViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this as the activity, so each fragment's component reaches the ViewModel keys
      // defined above.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }

    /**
     * Sets wearManager first, with the app-wide instance, then permissionChecker, with a new one
     * for this activity. It returns the same instance it was given.
     */
    private WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
      WelcomeActivity_MembersInjector.injectWearManager(instance, singletonCImpl.wearManager());
      WelcomeActivity_MembersInjector.injectPermissionChecker(instance, permissionChecker());
      return instance;
    }
  }

  // A new instance is made each time a ViewModel component is built. initialize runs in the
  // constructor, so both providers exist before any lookup.
  private static final class ViewModelCImpl extends SbsApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private Provider<ViewModel> baseViewModelProvider;

    private Provider<ViewModel> scoreEntryViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      initialize();
    }

    /**
     * Neither ViewModel provider is wrapped in DoubleCheck, so each get builds a new ViewModel.
     * The six repositories passed in all resolve to the singleton's shared objects.
     */
    private void initialize() {
      // Argument order must match BaseViewModel_Factory.create: base, rounds, data store, score
      // validation, location, then wear manager.
      this.baseViewModelProvider = (Provider) BaseViewModel_Factory.create(singletonCImpl.provideBaseModuleProvider, singletonCImpl.getRoundsRepoProvider, singletonCImpl.provideDataStoreProvider, singletonCImpl.provideScoreValidationProvider, singletonCImpl.provideLocationProvider, singletonCImpl.provideWearManagerProvider);
      // ScoreEntryViewModel takes the same six repositories in a different order, starting with
      // the wear manager. Swapping two of the same type would compile but inject the wrong object.
      this.scoreEntryViewModelProvider = (Provider) ScoreEntryViewModel_Factory.create(singletonCImpl.provideWearManagerProvider, singletonCImpl.provideBaseModuleProvider, singletonCImpl.getRoundsRepoProvider, singletonCImpl.provideScoreValidationProvider, singletonCImpl.provideLocationProvider, singletonCImpl.provideDataStoreProvider);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names. A class missing from this map cannot be built by
      // this component even if its key is listed.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(2)
          .put("com.zenrotor.compose.viewmodels.BaseViewModel", baseViewModelProvider)
          .put("com.zenrotor.compose.viewmodels.ScoreEntryViewModel", scoreEntryViewModelProvider)
          .build();
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      // Empty, so neither ViewModel has an assisted factory entry.
      return Collections.<String, Object>emptyMap();
    }
  }

  // Holds one ActivityRetainedLifecycle per instance and opens activity components that share it.
  private static final class ActivityRetainedCImpl extends SbsApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      // DoubleCheck makes the first get create the lifecycle and every later get on this instance
      // return that same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Repeated calls return one lifecycle, because the provider above is memoised.
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  // Serves only WearableServices, and it does so with singleton bindings alone.
  private static final class ServiceCImpl extends SbsApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private ServiceCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectWearableServices(WearableServices wearableServices) {
      // The base provider is unwrapped, but it wraps the DoubleCheck BaseRepositoryImpl provider,
      // so every WearableServices gets the same repository object.
      WearableServices_MembersInjector.injectBaseRepository(wearableServices, singletonCImpl.provideBaseModuleProvider.get());
    }
  }

  // Owns the app-wide providers. Each one is wired once in initialize and read by every child
  // component through the reference it is built with.
  private static final class SingletonCImpl extends SbsApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Each Impl provider is wrapped in DoubleCheck, so its object is made on first get and reused.
     * The unwrapped provide provider beside it calls its module method with that one object on
     * every get.
     */
    private Provider<ScoreValidationRepositoryImpl> scoreValidationRepositoryImplProvider;

    private Provider<ScoreValidationRepository> provideScoreValidationProvider;

    /**
     * The database is built once through DoubleCheck. The DAO provider below is unwrapped and asks
     * that one database each time, but getRoundsRepoProvider is memoised, so it asks once.
     */
    private Provider<WearDatabase> getWearDBProvider;

    private Provider<RoundDao> provideRoundsDaoProvider;

    private Provider<RoundsRepository> getRoundsRepoProvider;

    private Provider<BaseRepositoryImpl> baseRepositoryImplProvider;

    private Provider<BaseRepository> provideBaseModuleProvider;

    /**
     * This provider is unwrapped, so each get calls the module's DataStore method again.
     * dataStoreRepositoryImplProvider is memoised and therefore calls it only once.
     */
    private Provider<DataStore<Preferences>> coreDataStoreProvider;

    private Provider<DataStoreRepositoryImpl> dataStoreRepositoryImplProvider;

    private Provider<DataStoreRepository> provideDataStoreProvider;

    private Provider<LocationRepositoryImpl> locationRepositoryImplProvider;

    private Provider<LocationRepository> provideLocationProvider;

    private Provider<WearManagerImpl> wearManagerImplProvider;

    private Provider<WearManager> provideWearManagerProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
    }

    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The one Context provider, handed to the database, data store, location and wear manager
      // factories.
      Provider<android.content.Context> contextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam);
      // Every provider is assigned before any line that passes it on. Moving, say, the rounds
      // repository line above the DAO line would hand create a null field.
      this.scoreValidationRepositoryImplProvider = DoubleCheck.provider(ScoreValidationRepositoryImpl_Factory.create());
      this.provideScoreValidationProvider = ScoreValidationRepoModule_ProvideScoreValidationFactory.create(scoreValidationRepositoryImplProvider);
      this.getWearDBProvider = DoubleCheck.provider(WearDatabaseModule_GetWearDBFactory.create(contextProvider));
      this.provideRoundsDaoProvider = WearDatabaseModule_ProvideRoundsDaoFactory.create(getWearDBProvider);
      // The rounds repository depends on the DAO and on score validation, so both are set up
      // first.
      this.getRoundsRepoProvider = DoubleCheck.provider(WearDatabaseModule_GetRoundsRepoFactory.create(provideRoundsDaoProvider, provideScoreValidationProvider));
      this.baseRepositoryImplProvider = DoubleCheck.provider(BaseRepositoryImpl_Factory.create());
      this.provideBaseModuleProvider = BaseRepoModule_ProvideBaseModuleFactory.create(baseRepositoryImplProvider);
      this.coreDataStoreProvider = DataStoreModule_CoreDataStoreFactory.create(contextProvider);
      this.dataStoreRepositoryImplProvider = DoubleCheck.provider(DataStoreRepositoryImpl_Factory.create(coreDataStoreProvider));
      this.provideDataStoreProvider = DataStoreModule_ProvideDataStoreFactory.create(dataStoreRepositoryImplProvider);
      this.locationRepositoryImplProvider = DoubleCheck.provider(LocationRepositoryImpl_Factory.create(contextProvider));
      this.provideLocationProvider = LocationModule_ProvideLocationFactory.create(locationRepositoryImplProvider);
      this.wearManagerImplProvider = DoubleCheck.provider(WearManagerImpl_Factory.create(contextProvider));
      this.provideWearManagerProvider = WearManagerModule_ProvideWearManagerFactory.create(wearManagerImplProvider);
    }

    /**
     * Resolves the app-wide WearManager. The impl provider behind it is memoised, so every caller
     * receives one object.
     */
    private WearManager wearManager() {
      return provideWearManagerProvider.get();
    }

    /**
     * Has nothing to set, so the application object receives no members from this graph.
     */
    @Override
    public void injectSbsApplication(SbsApplication sbsApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder. Every retained component built from it shares this
      // singleton.
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each service gets its own builder and ServiceCImpl, all reading this one singleton's
      // providers.
      return new ServiceCBuilder(this);
    }
  }
}
