package com.galtelio.activity.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import c9.ApplicationComponent
import com.galtelio.scenes.application.main.components.MainBottomNavigationNavigator
import kotlinx.coroutines.Dispatchers
import tf.RepositoryInitializer
import vi.MainBottomNavigationFragmentProvider

/**
 * The base of MainActivity in Hilt_MainActivity's role, written by hand: it injects the activity
 * before its onCreate runs and builds the ViewModels that the activity and its fragments ask for
 * with by viewModels() / by activityViewModels().
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, which can restore fragments, so the fields are set
        // before any of them run. The cast throws ClassCastException for any subclass but
        // MainActivity.
        ApplicationComponent.inject(this as MainActivity)
        super.onCreate(savedInstanceState)
    }

    /**
     * A new factory is built on every read. PlayComponent.viewModels comes last in the map sum, so
     * its entries replace any entry here with the same class key.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val repositories = RepositoryInitializer.provider
            return ApplicationComponent.viewModelFactory(
                mapOf(
                    MainActivityViewModel::class.java to {
                        MainActivityViewModel(Dispatchers.IO, repositories.flagRepository, repositories.permissionChecker, repositories.authRepository)
                    },
                    MainBottomNavigationNavigator::class.java to { MainBottomNavigationNavigator(MainBottomNavigationFragmentProvider()) }
                ) + c9.PlayComponent.viewModels
            )
        }
}
