package c9

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bd.PushProvider
import com.galtelio.GalteLioApplication
import com.galtelio.activity.main.MainActivity
import com.galtelio.components.connection.ActivityInternetConnectionManager
import d9.MainActivityComponents
import d9.UpgradeController
import gd.WearSyncMachinesProvider
import jq.BottomBannerSource
import kg.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import sc.GalteLioAnalytics
import ta.TrackingProvider
import tf.RepositoryProvider
import vc.DataCenterProvider
import wf.PermissionChecker2
import xf.FlagRepository

/**
 * The part's dependency graph, written by hand in the role of the Hilt component: the
 * application's singletons, the members injection of GalteLioApplication and MainActivity, and the
 * factory that builds the ViewModels that the activity and its fragments ask for.
 */
object ApplicationComponent {

    /** The application's singletons, made anew for each application, as Hilt's singleton component. */
    lateinit var applicationCoroutineScope: CoroutineScope
        private set
    lateinit var repositoryProvider: RepositoryProvider
        private set

    /**
     * Must run before inject(MainActivity) and before anything reads the lateinit fields above.
     * Reading them earlier throws UninitializedPropertyAccessException.
     */
    fun inject(application: GalteLioApplication) {
        // With SupervisorJob, one failing child doesn't cancel the scope or its other children.
        applicationCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        repositoryProvider = RepositoryProvider(AuthRepository(), FlagRepository(), PermissionChecker2())
        application.repositoryProvider = repositoryProvider
        application.dataCenterProvider = DataCenterProvider()
        application.wearSyncMachinesProvider = WearSyncMachinesProvider()
        application.applicationCoroutineScope = applicationCoroutineScope
        application.galteLioAnalytics = GalteLioAnalytics()
        application.trackingProvider = TrackingProvider()
        application.pushProvider = PushProvider()
    }

    /**
     * Reads applicationCoroutineScope and repositoryProvider, so the application's inject must
     * already have run.
     */
    fun inject(activity: MainActivity) {
        activity.mainActivityComponents = MainActivityComponents(
            UpgradeController(),
            BottomBannerSource(),
            ActivityInternetConnectionManager(activity, applicationCoroutineScope, repositoryProvider.flagRepository)
        )
    }

    /** Builds each ViewModel from the graph; the ones it doesn't know come from their no-argument constructor. */
    fun viewModelFactory(builders: Map<Class<*>, () -> ViewModel>): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // The cast is unchecked. A builder must return an instance of the class it is keyed
            // by, since a wrong type only fails where the caller uses it. The lookup matches the
            // exact class, so subclasses fall to the reflective constructor, which throws when the
            // class has no accessible no-argument constructor.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (builders[modelClass]?.invoke() ?: modelClass.getDeclaredConstructor().newInstance()) as T
        }
}
