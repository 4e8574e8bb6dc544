/*
 * Maps a picked menu id to an EditRoundMenuAction and hands it to handleAction, and derives the
 * visible menu items from the current state. Its state and action streams come through the scene
 * contract delegated to the object that sceneInitializer builds. Each pick launches its own
 * coroutine, so picks return at once.
 */
package com.galtelio.scenes.game.round.edit.menu

import bm.EditRoundMenuAction
import bm.EditRoundMenuItem
import bm.EditRoundMenuState
import ks.runInScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import bm.MenuItems
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ne.Round
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.StatsSceneContract

class EditRoundMenuViewModel(
    dispatcher: CoroutineDispatcher,
    private val sceneInitializer: SceneInitializer<EditRoundMenuState, EditRoundMenuAction>
) : BaseViewModel2(dispatcher),
    StatsSceneContract<EditRoundMenuState, EditRoundMenuAction> by sceneInitializer.createViewModel("EditRoundMenuViewModel") {

    /**
     * Runs handleAction inside runInScope on a new coroutine in scope; the block always reports
     * success, so runInScope sees no failure from this path.
     */
    private fun launchChangeTees() {
        scope.launch {
            runInScope {
                handleAction(EditRoundMenuAction.NavigateChangeTees())
                Result.success(Unit)
            }
        }
    }

    private fun launchEditScore() {
        scope.launch {
            runInScope {
                handleAction(EditRoundMenuAction.NavigateEditScore())
                Result.success(Unit)
            }
        }
    }

    private fun launchDelete() {
        scope.launch {
            runInScope {
                handleAction(EditRoundMenuAction.NavigateDelete())
                Result.success(Unit)
            }
        }
    }

    /**
     * Unlike the other three, this action does not start with Navigate.
     */
    private fun launchExcludeHandicap() {
        scope.launch {
            runInScope {
                handleAction(EditRoundMenuAction.ExcludeHandicap())
                Result.success(Unit)
            }
        }
    }

    /**
     * A null round is allowed; then excludedAt is null, not -1, so the menu hides the exclusion
     * item. With excludedAt = -1 the item is shown; any other value hides it.
     */
    fun showState(round: Round?) = setState(EditRoundMenuState(round))

    /**
     * Ids that match none of the four items fall through the when and do nothing.
     */
    fun onMenuItemSelected(id: Long) {
        when (id) {
            EditRoundMenuItem.EDIT_SCORE.id -> launchEditScore()
            EditRoundMenuItem.CHANGE_TEES.id -> launchChangeTees()
            EditRoundMenuItem.EXCLUDE_HANDICAP.id -> launchExcludeHandicap()
            EditRoundMenuItem.DELETE.id -> launchDelete()
        }
    }

    // The members EditRoundMenuFragment calls: the items (exclusion only while the round counts
    // for the handicap), the picked item's action, and the pick.
    val content: LiveData<MenuItems> = stateLiveData.map { state ->
        MenuItems(EditRoundMenuItem.entries.filter { it != EditRoundMenuItem.EXCLUDE_HANDICAP || state.round?.excludedAt == -1L })
    }
    /**
     * The getter reads actionLiveData on every access instead of caching it.
     */
    val overlay: LiveData<EditRoundMenuAction> get() = actionLiveData

    fun openMenuItem(id: Long) = onMenuItemSelected(id)
}
