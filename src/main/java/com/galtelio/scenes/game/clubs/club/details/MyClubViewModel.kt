/*
 * Serves one club screen: it reads a club id from saved state, finds that club in the player's
 * loaded courses, publishes it as state, and then replaces it with the club's fetched details. All
 * state and actions pass through one tagged SceneInitializer, and fetchState reads the stored
 * state back. Later operations therefore act on the club already in state. Each operation runs in
 * a coroutine on scope, and any exception thrown inside is turned into a ShowError action by the
 * handle callback.
 */
package com.galtelio.scenes.game.clubs.club.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import bg.PlayerRepository
import gx.EventFlow
import ks.ViewModelCoroutines
import pj.ClubAction
import pj.ClubState
import rq.ResultCallbacks
import rq.ResultCallbacks.handle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import yf.ClubRepository
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

class MyClubViewModel(
    dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    private val playerRepository: PlayerRepository,
    private val clubRepository: ClubRepository,
    private val sceneInitializer: SceneInitializer<ClubState, ClubAction>
) : BaseViewModel2(dispatcher) {

    /**
     * Every accessor below delegates to this tagged holder, so the state, loading and action
     * streams come from one source.
     */
    private val stateHolder: SceneInitializer<ClubState, ClubAction> = sceneInitializer.withTag("MyClubViewModel")

    init {
        scope.launch {
            ViewModelCoroutines.runSuspend {
                // A missing key throws here, and the handle callback reports it as a ShowError
                // action.
                val clubId = savedStateHandle.get<String>(MyClubFragment.clubIdKey)
                    ?: throw IllegalStateException("Club id wasn't pass to the MyClub screen.")

                // A non-numeric id makes toLong throw, and that error reaches the same handler.
                val id = clubId.toLong()

                val courses = playerRepository.loadCourses()
                val club = courses.getClubs().firstOrNull { it.id == id }
                    ?: throw IllegalStateException("Club with id $id wasn't found.")

                // State is published twice: first the club as found in courses, then a copy whose
                // club is replaced by the fetched details.
                updateState(ClubState(courses, club))

                val details = club.details.fetch()
                updateState(fetchState().copy(club = details))
            }.handle(ResultCallbacks.create()) { error ->
                dispatchAction(ClubAction.ShowError("Error!", "Something went wrong", error, true))
            }
        }
    }

    fun stateLiveData(): MutableLiveData<ClubState> {
        return stateHolder.stateLiveData()
    }

    fun loadingLiveData(): MutableLiveData<*> {
        return stateHolder.loadingLiveData()
    }

    fun actions(): MutableLiveData<ClubAction> {
        return stateHolder.actions()
    }

    fun tag(): String {
        return stateHolder.tag()
    }

    fun refreshClub(id: Long) {
    }

    fun deleteShot(shotId: Long) {
        scope.launch {
            ViewModelCoroutines.runSuspend {
                val club = fetchState().club

                // Shots are matched by info.id, and an unknown id throws before the repository is
                // called.
                val shot = club.statistics.shots.firstOrNull { it.info.id == shotId }
                    ?: throw IllegalStateException("Shot with id $shotId wasn't found while trying to be deleted")

                clubRepository.deleteShot(club.clubId, shot)
                // After the delete, the club is reloaded with membership set to true; that reload
                // launches its own coroutine.
                updateMembership(true)
                dispatchAction(ClubAction.Deleted())
            }.handle(ResultCallbacks.create()) { error ->
                dispatchAction(ClubAction.ShowError("Error!", "Something went wrong", error))
                dispatchAction(ClubAction.ShotDeleted(shotId))
            }
        }
    }

    fun loadClub() {
        scope.launch {
            ViewModelCoroutines.runSuspend {
                // This reads the club stored by init or by a later update; it does not reload
                // anything.
                val club = fetchState().club
                dispatchAction(ClubAction.ClubLoaded(club))
            }.handle(ResultCallbacks.create()) { error ->
                dispatchAction(ClubAction.ShowError("Error!", "Something went wrong", error, true))
            }
        }
    }

    fun dispatchAction(action: ClubAction) {
        stateHolder.sendAction(action)
    }

    fun updateState(state: ClubState) {
        stateHolder.sendState(state)
    }

    suspend fun fetchState(): ClubState {
        return stateHolder.fetchState()
    }

    fun updateMembership(membership: Boolean = false) {
        scope.launch {
            ViewModelCoroutines.runSuspend {
                // The id comes from the current state, so the same club is looked up again in
                // freshly loaded courses filtered by getClubs(membership).
                val id = fetchState().club.id

                val courses = playerRepository.loadCourses()
                val club = courses.getClubs(membership).firstOrNull { it.id == id }
                    ?: throw IllegalStateException("Club with id $id wasn't found.")

                updateState(ClubState(courses, club))
                dispatchAction(ClubAction.Toggled())

                // The details are fetched with the same membership flag, and the copy below keeps
                // the courses set just above.
                val updated = club.details.fetch(membership)

                updateState(
                    fetchState().copy(club = updated)
                )
            }.handle(ResultCallbacks.create()) { error ->
                dispatchAction(ClubAction.ShowError("Error!", "Something went wrong", error))
            }
        }
    }
}
