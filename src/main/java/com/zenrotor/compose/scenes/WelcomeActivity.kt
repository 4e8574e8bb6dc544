/*
 * Hosts the watch's Compose navigation for round scoring and ties it to the phone link, location
 * and round updates, and an ongoing notification. The composition in onCreate copies round and
 * user state from BaseViewModel into par, strokesGained and isUpgraded, and EnterScoreWatch reads
 * those fields to pick a score-entry scene. RoundState actions from the view model move
 * navController between Home and Round. navController is only assigned inside setContent, so every
 * helper that uses it first checks that it is initialized. Lifecycle callbacks work in pairs:
 * start and stop connect and disconnect the view model, resume and pause request and stop phone
 * updates, and destroy disconnects the phone and cancels the notification.
 */
package com.zenrotor.compose.scenes

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.wear.ambient.AmbientLifecycleObserver
import androidx.wear.compose.navigation.SwipeDismissableNavHost
import androidx.wear.compose.navigation.rememberSwipeDismissableNavController
import androidx.wear.ongoing.OngoingActivity
import androidx.wear.ongoing.Status
import com.zenrotor.R
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.navigation.RoundState
import com.zenrotor.compose.scenes.round.score.EnterAdvancedScoreRoundSceneParFour
import com.zenrotor.compose.scenes.round.score.EnterAdvancedScoreRoundSceneParThree
import com.zenrotor.compose.scenes.round.score.EnterScoreRoundScene
import com.zenrotor.compose.scenes.square.score.EnterScoreScene
import com.zenrotor.compose.viewmodels.BaseViewModel
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel
import com.zenrotor.helpers.manager.WearManager
import com.zenrotor.helpers.permissions.checker.PermissionChecker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WelcomeActivity : Hilt_WelcomeActivity(), AmbientLifecycleObserver.AmbientLifecycleCallback {

    @Inject
    lateinit var wearManager: WearManager
    @Inject
    lateinit var permissionChecker: PermissionChecker
    /**
     * Both view models are scoped to this activity, so the scenes given these instances share
     * their state with it.
     */
    internal val baseViewModel: BaseViewModel by viewModels()
    internal val scoreEntryViewModel: ScoreEntryViewModel by viewModels()
    /**
     * Main-looper handler used only by appState for its delayed check.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned on every recomposition, but rememberSwipeDismissableNavController returns the same
     * controller each time.
     */
    private lateinit var navController: NavHostController
    /**
     * These three are plain fields written during composition, so changing them does not by itself
     * recompose EnterScoreWatch.
     */
    private var isUpgraded = false
    private var strokesGained = false
    private var par = 0
    /**
     * Stays null until startOngoingNotification runs, so onDestroy's cancel does nothing when no
     * notification was posted.
     */
    private var notificationManager: NotificationManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ambientObserver = AmbientLifecycleObserver(this, ambientCallback)
        lifecycle.addObserver(ambientObserver)
        setContent {
            val roundUiState by baseViewModel.data.collectAsStateWithLifecycle()
            // Par of the current hole, or 0 when there is no round yet or no hole has the round's
            // holeNum (19 after the last hole of 18).
            par = roundUiState?.let { roundDto ->
                roundDto.holes?.firstOrNull { it.holeNum == roundDto.holeNum }?.par
            } ?: 0
            // A missing round or flag counts as false, which routes score entry to the basic
            // scenes.
            strokesGained = roundUiState?.strokesGained ?: false
            // The user flow has no initial value, so it starts at null, and a null subscription is
            // treated as not upgraded.
            val sortedLoybakUiState by baseViewModel.user.collectAsStateWithLifecycle(initialValue = null)
            isUpgraded = sortedLoybakUiState?.subscription ?: false
            navController = rememberSwipeDismissableNavController()
            // remember reads the screen shape once and keeps it across recompositions.
            val isRoundScreen = remember { resources.configuration.isScreenRound }
            InitNavigation(navController, isRoundScreen)
        }
        // Both calls start asynchronous work, and the observer runs only while the activity is at
        // least started.
        connectPhone()
        roundStates()
    }

    private fun connectPhone() = lifecycleScope.launch {
        wearManager.connect()
    }

    /**
     * NonCancellable detaches the job from lifecycleScope, so the disconnect still runs after the
     * scope is cancelled on destroy.
     */
    private fun disconnectPhone() = lifecycleScope.launch(NonCancellable) {
        wearManager.disconnect()
    }

    @Composable
    fun InitNavigation(navController: NavHostController, isRoundScreen: Boolean) {
        SwipeDismissableNavHost(
            navController = navController,
            startDestination = Destination.Home.route,
            builder = initNavigationBuilder(
                isRoundScreen = isRoundScreen,
                navController = navController,
                activity = this
            )
        )
    }

    @Composable
    internal fun EnterScoreWatch(
        scorecardData: String?,
        isRoundScreen: Boolean
    ) {
        // Corner radius is 30 dp on round screens and 8 dp on square ones.
        val shape = RoundedCornerShape(if (isRoundScreen) 30.dp else 8.dp)
        // Advanced scenes need both flags. Par 3 gets its own scene, and every other par gets the
        // par-four scene, including 0 for an unknown hole and 5 for a long hole.
        if (strokesGained && isUpgraded) {
            if (par == 3) {
                EnterAdvancedScoreRoundSceneParThree(
                    scoreEntryViewModel,
                    baseViewModel,
                    navController,
                    shape,
                )
            } else {
                EnterAdvancedScoreRoundSceneParFour(
                    scoreEntryViewModel,
                    baseViewModel,
                    shape,
                    navController,
                )
            }
        } else {
            // The round-screen scene also receives par and isUpgraded, while the square scene
            // receives neither.
            if (isRoundScreen) {
                EnterScoreRoundScene(
                    scoreEntryViewModel,
                    baseViewModel,
                    navController,
                    scorecardData,
                    par,
                    isUpgraded
                )
            } else {
                EnterScoreScene(
                    scoreEntryViewModel,
                    baseViewModel,
                    scorecardData,
                    navController
                )
            }
        }
    }

    /**
     * Pairs with onPause, so phone updates flow only while the activity is resumed.
     */
    override fun onResume() {
        super.onResume()
        requestForUpdates()
    }

    override fun onPause() {
        super.onPause()
        stopUpdates()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with onStop, and the ongoing notification is posted again on every start.
        baseViewModel.connect()
        appState()
        setOnGoingActivity()
    }

    override fun onStop() {
        super.onStop()
        baseViewModel.disconnect()
    }

    override fun onDestroy() {
        disconnectPhone()
        notificationManager?.cancel(NOTIFICATION_ID)
        super.onDestroy()
    }

    private fun appState() {
        // The 100 ms delay lets the first composition assign navController. If it is still
        // unassigned, or the screen is not Home, no search for a started round happens.
        handler.postDelayed({
            if (this::navController.isInitialized) {
                if (navController.currentDestination?.route == Destination.Home.route) {
                    baseViewModel.lookForRoundStartedByLocation()
                    baseViewModel.lookForRoundStartedByRound()
                }
            }
        }, 100)
    }

    private fun roundStates() {
        baseViewModel.action.asLiveData().observe(this) {
            // Delete closes the activity, and any other state is ignored.
            when (it) {
                RoundState.Round -> goToRoundScreen()
                RoundState.Save -> goToWelcomeScreen()
                RoundState.Delete -> finish()
                else -> {}
            }
        }
    }

    private fun goToRoundScreen() {
        if (!this::navController.isInitialized) return
        // Navigating only from Home stops repeated Round actions from stacking Round screens.
        // Updates are then requested again for the round.
        if (navController.currentDestination?.route != Destination.Home.route) return
        navController.navigate(Destination.Round.route)
        requestForUpdates()
    }

    private fun goToWelcomeScreen() {
        if (this::navController.isInitialized) {
            // Popping Home inclusively clears the back stack, so one fresh Home is left.
            navController.navigate(Destination.Home.route) {
                popUpTo(Destination.Home.route) { inclusive = true }
            }
        }
    }

    private fun stopUpdates() = lifecycleScope.launch {
        // Skipped without location permission, just like requestForUpdates, so stop calls match
        // start calls.
        if (!isLocationAccessGranted()) return@launch
        baseViewModel.stopLocationUpdatesFromPhone()
        baseViewModel.stopRoundUpdatesFromPhone()
    }

    private fun requestForUpdates() = lifecycleScope.launch {
        if (!isLocationAccessGranted()) return@launch
        baseViewModel.requestLocationUpdatesFromPhone()
        baseViewModel.requestRoundUpdates()
    }

    /**
     * True only when both fine and coarse location are granted.
     */
    private suspend fun isLocationAccessGranted() =
        permissionChecker.check(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), true).values.all { it }

    private fun setOnGoingActivity() {
        startOngoingNotification()
    }

    /**
     * Same check as the location one, applied to POST_NOTIFICATIONS.
     */
    private suspend fun isPostNotificationsGranted() =
        permissionChecker.check(listOf(Manifest.permission.POST_NOTIFICATIONS), true).values.all { it }

    /**
     * Builds one notification, wraps it in an OngoingActivity whose tap reopens this activity,
     * creates the channel, then posts it under NOTIFICATION_ID. Reposting with the same id
     * replaces the earlier notification.
     */
    private fun startOngoingNotification() {
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("GalteLio")
            .setContentText("GalteLio is running")
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.ic_galtelio_logo_small)
            .setOngoing(true)
        val ongoingActivityStatus = Status.Builder()
            .addTemplate("GalteLio is running")
            .build()
        val restoreAppIntent = Intent(this, WelcomeActivity::class.java)
        // NEW_TASK with CLEAR_TASK starts this activity in a fresh task and discards the existing
        // one.
        restoreAppIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        // FLAG_IMMUTABLE is required for pending intents on Android 12 and later, and
        // NOTIFICATION_ID doubles as the request code.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            NOTIFICATION_ID,
            restoreAppIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val ongoingActivity =
            OngoingActivity.Builder(applicationContext, NOTIFICATION_ID, notificationBuilder)
                .setStaticIcon(R.drawable.ic_galtelio_wear_os_logo)
                .setStatus(ongoingActivityStatus)
                .setTouchIntent(pendingIntent)
                .build()
        // apply writes the ongoing-activity data into notificationBuilder, so it has to run before
        // the build at the notify call.
        ongoingActivity.apply(applicationContext)
        val channel = NotificationChannel(
            CHANNEL_ID, "GalteLio Notifications", NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = "GalteLio Notification"
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager?.createNotificationChannel(channel)
        notificationManager?.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    private val ambientCallback = object : AmbientLifecycleObserver.AmbientLifecycleCallback {
        // All three ambient callbacks have empty bodies, so entering, leaving or updating ambient
        // mode changes nothing here.
        override fun onEnterAmbient(ambientDetails: AmbientLifecycleObserver.AmbientDetails) {

        }

        override fun onExitAmbient() {

        }

        override fun onUpdateAmbient() {

        }
    }

    companion object {
        const val CHANNEL_ID = "galtelio_wear_os"
        /**
         * One id serves as the ongoing-activity id, the pending-intent request code, and the
         * notify and cancel id.
         */
        const val NOTIFICATION_ID = 1
    }
}
