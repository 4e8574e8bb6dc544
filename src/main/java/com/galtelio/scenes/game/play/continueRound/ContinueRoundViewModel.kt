/*
 * Screen model for a round in progress. Each public call launches its own coroutine on the
 * inherited coroutineScope, runs one action object built with this view-model through
 * withCoroutine, then passes the result to handleResult with defaults() and a matching error
 * handler. Construction starts LoadRoundAction at once. All state and one-off UiEvents go through
 * a delegate from the SceneInitializer, and the contract overrides forward to it. Calls are not
 * queued against each other, so when they finish depends on the dispatcher and the actions.
 */
package com.galtelio.scenes.game.play.continueRound

import com.galtelio.domain.entities.game.course.hole.tees.Tee

import courses.CourseRepository
import greens.GreenSpeed
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import players.RoundPlayer
import resulthandling.defaults
import resulthandling.handleResult
import results.withCoroutine
import roundscene.RoundState2
import roundscene.UiEvent
import roundsetup.RoundSetupRepository
import scenebase.BaseViewModel2
import scenebase.SceneInitializer
import scenebase.ViewModelContract
import usecases.GetRoundInProgressUseCase

class ContinueRoundViewModel(
    dispatcher: CoroutineDispatcher,
    private val getRoundInProgressUseCase: GetRoundInProgressUseCase,
    private val courseRepository: CourseRepository,
    private val roundSetupRepository: RoundSetupRepository,
    private val sceneInitializer: SceneInitializer
    ) : BaseViewModel2(dispatcher), ViewModelContract<RoundState2, UiEvent>
{

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this delegate
     * exists before the init block below launches its first action. If it moved beneath init, that
     * action could run while the delegate is still unset.
     */
    private val viewModelDelegate = sceneInitializer.createViewModelDelegate(
        "ContinueRoundViewModel"
    )


    init {
        coroutineScope.launch {
            // Inside launch, a bare this is the CoroutineScope, so the label is needed to give the
            // action the view-model itself.
            val result = withCoroutine(LoadRoundAction(this@ContinueRoundViewModel))
            // Every method below repeats this pair of steps: withCoroutine and then handleResult
            // with defaults(). Only the action and the error handler change, and both get this
            // view-model.
            handleResult(result, defaults(), LoadRoundErrorHandler(this@ContinueRoundViewModel))
        }
    }


fun refreshRoundState(){
    coroutineScope.launch {
        val result = withCoroutine(SelectBackNine(this@ContinueRoundViewModel))
        handleResult(result, defaults(), ShowBackNineError(this@ContinueRoundViewModel))
    }

}
    fun resumeRound(){
        coroutineScope.launch {
            val result = withCoroutine(SelectFrontNine(this@ContinueRoundViewModel))
            handleResult(result, defaults(), ShowFrontNineError(this@ContinueRoundViewModel))
        }

    }
    /**
     * Started, stopped and changed players each launch a different action. Each action receives
     * the RoundPlayer exactly as passed in.
     */
    fun onRoundPlayerStarted(roundPlayer: RoundPlayer){
        coroutineScope.launch {
            val result = withCoroutine(ReportScore(this@ContinueRoundViewModel, roundPlayer))
            handleResult(result, defaults(), ShowScoreError(this@ContinueRoundViewModel))
        }

    }
    fun onRoundPlayerStopped(roundPlayer: RoundPlayer){
        coroutineScope.launch {
            val result = withCoroutine(PostRoundUpdate(this@ContinueRoundViewModel, roundPlayer))
            handleResult(result, defaults(), ShowUpdateError(this@ContinueRoundViewModel))
        }

    }
    /**
     * The Long is passed unchanged to SaveScore, and nothing here checks its range.
     */
    fun onTimeChanged(time: Long){
        coroutineScope.launch {
            val result = withCoroutine(SaveScore(this@ContinueRoundViewModel, time))
            handleResult(result, defaults(), ShowSaveError(this@ContinueRoundViewModel))
        }

    }
    fun onGreenSpeedSelected(greenSpeed: GreenSpeed){
        coroutineScope.launch {
            val result = withCoroutine(SaveEdit(this@ContinueRoundViewModel, greenSpeed))
            handleResult(result, defaults(), ShowEditError(this@ContinueRoundViewModel))
        }

    }
    /**
     * The call below passes selected, hole, score, scoreId in that order, which differs from this
     * signature's order. Keep the two in line when either one changes.
     */
    fun saveScore(score: Double, hole: Int, scoreId: Long, selected: Boolean){
        coroutineScope.launch {
            val result = withCoroutine(SaveRoundScore(this@ContinueRoundViewModel, selected, hole, score, scoreId))
            handleResult(result, defaults(), ShowRoundScoreError(this@ContinueRoundViewModel))
        }

    }

    fun onHoleChanged(hole: Int){
        coroutineScope.launch {
            val result = withCoroutine(ChangeHole(this@ContinueRoundViewModel, hole))
            handleResult(result, defaults(), ChangeHoleErrorHandler(this@ContinueRoundViewModel))
        }

    }
    fun onScorecardTypeSelected(scorecardType: String){
        coroutineScope.launch {
            val result = withCoroutine(SelectScorecardType(this@ContinueRoundViewModel, scorecardType))
            handleResult(result, defaults(), ShowScorecardTypeError(this@ContinueRoundViewModel))
        }

    }
    /**
     * The list is untyped (List<*>), and its items are passed on without any cast or check.
     */
    fun onFriendsSelected(selectedFriends: List<*>){
        coroutineScope.launch {
            val result = withCoroutine(SelectFriends(this@ContinueRoundViewModel, selectedFriends))
            handleResult(result, defaults(), ShowFriendsError(this@ContinueRoundViewModel))
        }

    }
    fun onTeeSelected(teeId: Tee.Id?, courseId: Long?){
        // A null tee ends the call before any coroutine starts. A null courseId is still passed on
        // to SelectTee.
        if(teeId==null) return

        coroutineScope.launch {
            val result = withCoroutine(SelectTee(this@ContinueRoundViewModel, courseId, teeId))
            handleResult(result, defaults(), ShowTeeError(this@ContinueRoundViewModel))
        }

    }

    fun finishRound(){
        coroutineScope.launch {
            val result = withCoroutine(FinishRoundAction(this@ContinueRoundViewModel))
            handleResult(result, defaults(), FinishRoundErrorHandler(this@ContinueRoundViewModel))
        }

    }
    fun setRoundActive(active: Boolean){
        coroutineScope.launch {
            val result = withCoroutine(SetRoundActiveAction(this@ContinueRoundViewModel, active))
            handleResult(result, defaults(), SetRoundActiveErrorHandler(this@ContinueRoundViewModel))
        }

    }
    fun reloadRound(){
        coroutineScope.launch {
            val result = withCoroutine(ReloadRoundAction(this@ContinueRoundViewModel))
            handleResult(result, defaults(), ReloadErrorHandler(this@ContinueRoundViewModel))
        }

    }

    /**
     * Although dispatchAction is not a suspend function, it runs inside launch. The event
     * therefore reaches the delegate on the scope's dispatcher rather than on the caller's thread,
     * and after this method has returned.
     */
    fun showRoundStarted(){
        coroutineScope.launch {
            dispatchAction(UiEvent.RoundStarted())

        }

    }
    fun showRoundEnded(){
        coroutineScope.launch {
            dispatchAction(UiEvent.RoundEnded())

        }

    }


    /**
     * These are getters, not stored values, so every read goes back to the delegate. Nothing is
     * cached in this class.
     */
    override val stateLiveData get() = viewModelDelegate.stateLiveData
    override val actionLiveData get() = viewModelDelegate.actionLiveData
    override val flowState get() = viewModelDelegate.flowState
    override val title: String get() = viewModelDelegate.title
    /**
     * Both dispatch methods forward straight to the delegate. This is the same path the actions
     * can reach through the view-model instance they receive.
     */
    override fun dispatchAction(action: UiEvent) {viewModelDelegate.dispatchAction(action)}
    override fun dispatchState(state: RoundState2) {viewModelDelegate.dispatchState(state)}
    override suspend fun getStateFlow() = viewModelDelegate.getStateFlow()

    /**
     * The loading calls below follow the same launch pattern and run only when called; unlike
     * LoadRoundAction, nothing in init starts them.
     */
    fun loadCourse() {
        coroutineScope.launch {
            val result = withCoroutine(LoadCardsAction(this@ContinueRoundViewModel))
            handleResult(result, defaults(), LoadCardsErrorHandler(this@ContinueRoundViewModel))
        }

    }

    fun loadPlayers() {
        coroutineScope.launch {
            val result = withCoroutine(ContinueGameAction(this@ContinueRoundViewModel))
            handleResult(result, defaults(), ContinueErrorHandler(this@ContinueRoundViewModel))
        }

    }

    fun loadHoles() {
        coroutineScope.launch {
            val result = withCoroutine(ReadScoreAction(this@ContinueRoundViewModel))
            handleResult(result, defaults(), ReadScoreErrorHandler(this@ContinueRoundViewModel))
        }

    }

    /**
     * This runs CountTilesAction with CountTilesErrorHandler and does nothing else.
     */
    fun saveRound() {
        coroutineScope.launch {
            val result = withCoroutine(CountTilesAction(this@ContinueRoundViewModel))
            handleResult(result, defaults(), CountTilesErrorHandler(this@ContinueRoundViewModel))
        }

    }
    /**
     * This runs ResetRoundAction and does not wait for any load call that is still running.
     */
    fun startRound() {
        coroutineScope.launch {
            val result = withCoroutine(ResetRoundAction(this@ContinueRoundViewModel))
            handleResult(result, defaults(), ResetErrorHandler(this@ContinueRoundViewModel))
        }

    }

    /**
     * This follows the same pattern as onRoundPlayerStarted, but it builds ApplyCardAction and
     * ApplyCardErrorHandler.
     */
    fun onRoundPlayerChanged(roundPlayer: RoundPlayer){
        coroutineScope.launch {
            val result = withCoroutine(ApplyCardAction(this@ContinueRoundViewModel, roundPlayer))
            handleResult(result, defaults(), ApplyCardErrorHandler(this@ContinueRoundViewModel))
        }

    }
}
