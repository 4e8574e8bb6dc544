/*
 * Drives a statistics screen that shows a web page. Each method either builds a page URL from
 * webViewBaseUrl and the player profile's id and sets a new StatisticsState, or sends a one-off
 * StatisticsAction for the screen to handle. Work runs in viewModelScope coroutines inside
 * ViewModelCoroutines.catching, and the resulting Result goes to ResultCallbacks.handle, whose
 * failure branch sends ShowError. States reach the page through webState and actions through
 * actions. Several methods read the current state and stop with a failure while it is null, so
 * they depend on init or an earlier URL method having set one.
 */
package com.galtelio.scenes.game.statistics.overview

import com.galtelio.domain.entities.game.course.hole.tees.Tee
import cg.RoundRepository
import ig.AccountRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.ViewModelCoroutines
import ks.catching
import li.HomeClearCacheActionSaver
import ne.Round
import ne.RoundSummary
import og.ExcludeRoundFromHandicapCalculation
import og.GetFinishedRoundUseCase
import og.UpdateTeeForRound
import rq.ResultCallbacks
import statistics.WebCache
import statistics.WebLoadState
import sd.SyncState
import uf.AcademyRepository
import uh.SaveRoundResult
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.StatsSceneContract
import yq.createScene
import statistics.StatisticsAction
import zn.StatisticsState

/**
 * The StatsSceneContract is delegated to a scene that sceneInitializer creates under the name
 * StatisticsViewModel. webViewBaseUrl is the prefix of every page URL built here.
 */
internal class StatisticsViewModel(
    dispatcher: CoroutineDispatcher,
    private val webViewBaseUrl: String,
    private val accountRepository: AccountRepository,
    private val academyRepository: AcademyRepository,
    private val getFinishedRoundUseCase: GetFinishedRoundUseCase,
    private val updateTeeForRound: UpdateTeeForRound,
    private val excludeRoundFromHandicapCalculation: ExcludeRoundFromHandicapCalculation,
    private val roundRepository: RoundRepository,
    private val sceneInitializer: SceneInitializer<StatisticsState, StatisticsAction>,
    val homeClearCacheActionSaver: HomeClearCacheActionSaver
) : BaseViewModel2(dispatcher), StatsSceneContract<StatisticsState, StatisticsAction> by sceneInitializer.createScene("StatisticsViewModel") {

    /**
     * Failures here are passed to ResultCallbacks, so ShowError is sent while the state stays
     * unset.
     */
    init {
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                val playerProfile = accountRepository.getPlayerProfile().getOrThrow()
                // With base B and profile id 42 this gives
                // B/gps/stats/players/42?deviceType=android, the player's overview page.
                val url = "$webViewBaseUrl/gps/stats/players/${playerProfile.id}?deviceType=android"

                // The first state marks the page as loading and not visible; webState turns it
                // into the WebLoadState the page loads from.
                setState(StatisticsState(isLoading = true, isWebVisible = false, webUrl = url))
                Result.success(Unit)
            }
            // ignoreSuccess drops the Unit success, so only a failure reaches the lambda, which
            // sends ShowError with a fixed title and message and the error attached.
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    fun saveRound(roundId: Long?, roundTitle: String?, roundNote: String?) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                // Saving needs an existing state; with none, the block fails before
                // SaveRoundResult.save runs.
                val state = stateLiveData.value ?: return@catching Result.failure(Throwable("State is null!"))
                val saveRoundResult = SaveRoundResult.save(roundId, roundTitle, roundNote)

                // Only a Saved outcome refreshes the academy repository with true. A refresh
                // failure throws, so SaveResult is then not sent and ShowError follows.
                if (saveRoundResult is SaveRoundResult.Saved) {
                    academyRepository.refresh(true).getOrThrow()
                }

                state.setSaving(true)

                // The screen receives the save outcome whatever its kind.
                sendAction(StatisticsAction.SaveResult(saveRoundResult))
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    fun loadRound(roundId: Long?) {
        // A null id is reported at once, without launching a coroutine.
        if (roundId == null) {
            sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", Throwable("Round id is null")))
            return
        }
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                val playerProfile = accountRepository.getPlayerProfile().getOrThrow()

                // A failed or missing sync info counts as not synced, so only SyncState.Synced
                // sends SetExcluded(false); every other case sends SetExcluded(true).
                val isSynced = roundRepository.getSyncInfo(roundId).getOrNull()?.state() == SyncState.Synced
                sendAction(StatisticsAction.SetExcluded(!isSynced))

                // Unlike the profile, a failed round load is not fatal: round becomes null and
                // ShowRoundDetails carries null.
                val round = getFinishedRoundUseCase.execute(roundId).getOrNull()

                // For profile 42 and round 7: B/gps/stats/players/42/rounds/7?deviceType=android.
                val url = "$webViewBaseUrl/gps/stats/players/${playerProfile.id}/rounds/${roundId}?deviceType=android"
                // Here the state is not loading and the web is visible, unlike the other URL
                // setters; state and action are set in one call.
                setStateAndSendAction(
                    newState = StatisticsState(isLoading = false, isWebVisible = true, webUrl = url),
                    newAction = StatisticsAction.ShowRoundDetails(roundId, round)
                )
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }


    fun openTab(tab: String) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                val playerProfile = accountRepository.getPlayerProfile().getOrThrow()
                // The tab is put after # as the URL fragment without encoding, so tab x gives
                // B/gps/stats/players/42?deviceType=android#x.
                val url = "$webViewBaseUrl/gps/stats/players/${playerProfile.id}?deviceType=android#$tab"

                setState(StatisticsState(isLoading = true, isWebVisible = false, webUrl = url))
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    fun openRoundWeb(roundId: Long, fragment: String?) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                val playerProfile = accountRepository.getPlayerProfile().getOrThrow()
                // A null fragment leaves the URL without #; an empty string still adds a bare #.
                val fragmentPart = if (fragment != null) "#$fragment" else ""
                val url = "$webViewBaseUrl/gps/stats/players/${playerProfile.id}/rounds/${roundId}?deviceType=android$fragmentPart"

                setState(StatisticsState(isLoading = true, isWebVisible = false, webUrl = url))
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    fun reloadStats(roundId: Long) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                // A failure fetching the round stops the reload before the profile is read or any
                // state changes.
                roundRepository.getRound(roundId).getOrThrow()

                val playerProfile = accountRepository.getPlayerProfile().getOrThrow()
                val state = stateLiveData.value ?: return@catching Result.failure(Throwable("State is null!"))

                val url = "$webViewBaseUrl/gps/stats/players/${playerProfile.id}?deviceType=android"

                // copy keeps the current state's other fields while pointing back at the overview
                // page with the web visible.
                setState(state.copy(isLoading = true, isWebVisible = true, webUrl = url))

                // The cache flag is set only after the new state, so no earlier failure sets it.
                homeClearCacheActionSaver(true)
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    fun showLoading() {
        viewModelScope.launch {
            ViewModelCoroutines.catching {
                val state = stateLiveData.value ?: return@catching Result.failure(Throwable("State is null!"))
                // Only isLoading changes; with no state the block ends without a change.
                setState(state.copy(isLoading = true))
                Result.success(Unit)
            }
        }
    }

    /**
     * These three forward the user's gesture as a new action instance on each call.
     */
    fun onRefresh() {
        sendAction(StatisticsAction.Refresh())
    }

    fun onRetry() {
        sendAction(StatisticsAction.Retry())
    }

    fun onBackPressed() {
        sendAction(StatisticsAction.BackPressed())
    }

    fun showSummary(roundId: Long, summary: RoundSummary?) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                // A summary passed in is used as is; otherwise the finished round is loaded, and a
                // load failure becomes ShowError.
                val roundSummary = summary ?: getFinishedRoundUseCase.execute(roundId).getOrThrow()

                sendAction(StatisticsAction.ShowSummary(roundSummary))
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    fun openRound(roundId: Long, round: Round?) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                val roundResult = round ?: getFinishedRoundUseCase.execute(roundId).getOrThrow()
                val excludedAt = roundResult.excludedAt

                // Any excludedAt other than -1L sends RoundLocked and ends with success, so no
                // error is shown and ShowRound is not sent.
                if (excludedAt != -1L) {
                    sendAction(StatisticsAction.RoundLocked())
                    return@catching Result.success(Unit)
                }
                val courseDetails = roundResult.courseDetails
                val course = roundResult.course
                // The round's current tee selection is passed on as the selected tee for
                // ShowRound.
                val teeSelectionId = roundResult.roundInfo.teeSelection.id

                sendAction(StatisticsAction.ShowRound(
                    round = roundResult,
                    details = courseDetails,
                    course = course,
                    selectedTeeId = teeSelectionId
                ))
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    fun changeTee(round: Round, id: Tee.Id?) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                // A null tee id fails before any update is attempted.
                if (id == null) return@catching Result.failure(Throwable("Selected tee id is null!"))
                // The tee is written before the state is read, so a null state is only seen after
                // the update has run.
                updateTeeForRound.updateTee(round, id).getOrThrow()

                val state = stateLiveData.value ?: return@catching Result.failure(Throwable("State is null!"))

                // copy keeps the current URL, so the same page reloads with the web left visible.
                setState(state.copy(isLoading = true, isWebVisible = true))

                homeClearCacheActionSaver(true)
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    fun excludeRound(roundId: Long, round: Round?) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                val roundResult = round ?: getFinishedRoundUseCase.execute(roundId).getOrThrow()

                // The exclusion is written before the state is read; a failure here leaves state
                // and cache flag untouched.
                excludeRoundFromHandicapCalculation.exclude(roundResult).getOrThrow()

                val state = stateLiveData.value ?: return@catching Result.failure(Throwable("State is null!"))

                setState(state.copy(isLoading = true, isWebVisible = true))

                homeClearCacheActionSaver(true)
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    // The members StatisticsFragment calls: the page to load, the actions, and the page's and the
    // edit-round menu's events.
    private var clearCacheNext = false
    /**
     * Each state emission yields a WebLoadState with that state's URL; clearCacheNext is read and
     * reset in the same step, so a clear requested through webCache applies to the next emission
     * only.
     */
    val webState: LiveData<WebLoadState> = stateLiveData.map { WebLoadState(it.webUrl, clearCache = clearCacheNext.also { clearCacheNext = false }) }
    val actions: LiveData<StatisticsAction> get() = actionLiveData

    /** Loads the current page again (a new pending state); nothing while there is none. */
    fun reload() {
        stateLiveData.value?.let { setState(it.copy()) }
    }

    /**
     * Told apart from openRound(Long, Round?) by its second parameter's type; source becomes the
     * URL fragment of the round page.
     */
    fun openRound(roundId: Long, source: String?) = openRoundWeb(roundId, source)

    /**
     * param is used as the overview page's fragment, as in openTab.
     */
    fun openByParam(param: String) = openTab(param)

    /**
     * As in loadRound, a null id is reported synchronously; otherwise the finished round must load
     * before EditRound is sent.
     */
    fun editRound(roundId: Long?) {
        if (roundId == null) {
            sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", Throwable("Round id is null")))
            return
        }
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                sendAction(StatisticsAction.EditRound(roundId, getFinishedRoundUseCase.execute(roundId).getOrThrow()))
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    /**
     * Same path as excludeRound: the round is loaded when null, excluded, and the page reloaded
     * with the cache flag set.
     */
    fun excludeFromHandicap(roundId: Long, round: Round?) = excludeRound(roundId, round)

    /** The tee pick for the round; a round excluded from the handicap is locked (ShowNotice). */
    fun changeTees(roundId: Long, round: Round?) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                val roundResult = round ?: getFinishedRoundUseCase.execute(roundId).getOrThrow()
                // SelectTee carries the round's course id, current tee selection id and hole count
                // for the tee pick.
                if (roundResult.excludedAt != -1L) sendAction(StatisticsAction.ShowNotice())
                else sendAction(StatisticsAction.SelectTee(roundId, roundResult.courseId, roundResult.roundInfo.teeSelection.id, roundResult.holeCount))
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    fun selectTee(roundId: Long, teeId: Tee.Id?) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                // changeTee launches its own coroutine, so this block succeeds once the round
                // loads; failures inside changeTee are sent by changeTee itself.
                changeTee(getFinishedRoundUseCase.execute(roundId).getOrThrow(), teeId)
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    /** The score editor is not in this build: the overlay goes. */
    fun editScore(roundId: Long, round: Round?) = sendAction(StatisticsAction.LoadingToggle(false))

    fun deleteRound(roundId: Long) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.catching {
                // The round is deleted before the profile is read; a delete failure leaves the
                // state as it was.
                roundRepository.delete(roundId).getOrThrow()
                val playerProfile = accountRepository.getPlayerProfile().getOrThrow()
                // A fresh overview state replaces the current one instead of a copy, so it is set
                // even when no state existed.
                setState(StatisticsState(isLoading = true, isWebVisible = false, webUrl = "$webViewBaseUrl/gps/stats/players/${playerProfile.id}?deviceType=android"))
                homeClearCacheActionSaver(true)
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.ignoreSuccess()) { error ->
                sendAction(StatisticsAction.ShowError("Error!", "Something went wrong!", error))
            }
        }
    }

    /** A practice priority opens its category's drills; without a category the overlay goes. */
    fun openPractice(categoryId: Long?, areaSection: String?, questionId: String?) {
        // A category id of 5 navigates to academy/drill/5.
        if (categoryId == null) sendAction(StatisticsAction.LoadingToggle(false))
        else sendAction(StatisticsAction.NavigateTo("academy/drill/$categoryId"))
    }

    /**
     * Each of these three only forwards a new action instance.
     */
    fun onUpgrade() = sendAction(StatisticsAction.ShowUpgrade())

    fun onPurchaseComplete() = sendAction(StatisticsAction.OpenSubscriptionPurchase())

    fun onPlay() = sendAction(StatisticsAction.SelectBottomTab())

    /** The page's cache, cleared with the next load of the current page. */
    fun webCache() = WebCache {
        // Set before reload so the state emission from reload's copy maps to a WebLoadState with
        // clearCache true.
        clearCacheNext = true
        // With no current state reload does nothing, and the flag stays set until the next state
        // is emitted.
        reload()
    }
}
