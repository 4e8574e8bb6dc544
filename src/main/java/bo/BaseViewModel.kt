package bo

import androidx.lifecycle.LiveData
import com.galtelio.domain.entities.game.course.hole.tees.Tee
import com.galtelio.scenes.game.round.select.views.gender.Gender
import do_.ErrorMessage
import en.RoundTeeState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.awaitFirst
import zd.TeeStatistics

/**
 * The tee pick's ViewModel base: it keeps the state at once (state() reads what updateState wrote)
 * and posts it and the actions (finish, dismiss, an error) to the screen through the scene.
 */
abstract class BaseViewModel(
    dispatcher: CoroutineDispatcher,
    private val sceneInitializer: SceneInitializer<RoundTeeState, BaseViewModel.Action>
) : BaseViewModel2(dispatcher) {

    sealed class Action {
        object Finish : Action()
        object Dismiss : Action()
        class ShowError(val error: ErrorMessage) : Action()
    }

    /**
     * Holds the state synchronously, because the scene posts asynchronously; state() and loadState
     * read it.
     */
    private val current = MutableStateFlow<RoundTeeState?>(null)

    val stateLiveData: LiveData<RoundTeeState> get() = sceneInitializer.state
    val uiState: LiveData<Action> get() = sceneInitializer.action

    fun scope(): CoroutineScope = scope

    /**
     * Throws before the first updateState.
     */
    fun state(): RoundTeeState = checkNotNull(current.value) { "No tee pick yet" }

    /** Suspends until there is a state. */
    suspend fun loadState(): RoundTeeState = awaitFirst(current)

    fun updateState(state: RoundTeeState) {
        // Set before posting, so state() sees the new state at once.
        current.value = state
        sceneInitializer.postState(state)
    }

    fun emitError(error: ErrorMessage) = sceneInitializer.sendAction(Action.ShowError(error))

    /**
     * Finish and Dismiss are objects, so every send is the same instance.
     */
    fun confirm() = sceneInitializer.sendAction(Action.Finish)

    fun cancel() = sceneInitializer.sendAction(Action.Dismiss)

    /** Whether the course's tees are told apart by gender (it has tees of both). */
    fun hasGenderSpecificTees(teeStatistics: TeeStatistics): Boolean =
        teeStatistics.tees.mapNotNull { it.id.gender }.distinct().size > 1

    abstract fun setGender(gender: Gender)

    abstract fun selectTee(teeId: Tee.Id)
}
