/*
 * Keeps one HoleInsightsState for a hole insights screen and changes it from background
 * coroutines. Each public method launches on backgroundScope, reads the current state with
 * loadState, writes back a modified copy with setState, and returns Result.success. Any exception
 * inside runSuspendCatching reaches the error lambda, which dispatches a ShowError action carrying
 * the throwable. loadCourse is the only method that builds a state from a course; all the others
 * copy whatever state is current. Each launch reads the state only when it runs, so when calls
 * overlap, the last setState to finish decides the fields it copied.
 */
package com.galtelio.scenes.game.statistics.insights.hole

import bg.PlayerRepository
import fe.Hole
import he.HoleNote
import ks.ViewModelCoroutines
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import rq.ResultCallbacks
import tg.StatisticsUseCase
import vn.HoleInsightsAction
import vn.HoleInsightsState
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract
import zd.Course

/**
 * The ViewModelContract members are delegated to the object sceneInitializer.forScene returns for
 * this scene key, while state and action handling comes from BaseViewModel2 running on the given
 * dispatcher.
 */
class HoleInsightsViewModel(
    dispatcher: CoroutineDispatcher,
    private val playerRepository: PlayerRepository,
    private val getFullPlayerStatisticsForCourse: StatisticsUseCase,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2<HoleInsightsState, HoleInsightsAction>(dispatcher), ViewModelContract<HoleInsightsState, HoleInsightsAction> by sceneInitializer.forScene("HoleInsightsViewModel") {
    /**
     * Sets a fresh state at once, so the course and hole are in place before the fetches finish.
     * This drops any statistics or notes from an earlier course.
     */
    fun loadCourse(course: Course, hole: Hole?) {
        setState(HoleInsightsState(course = course, hole = hole))
        backgroundScope().launch {
            ResultCallbacks.handle(
                ViewModelCoroutines.runSuspendCatching {
                    // No children are launched here, so the statistics fetch and the notes fetch
                    // run one after the other. A throw from either skips the setState below and
                    // goes to the error lambda.
                    coroutineScope {
                        val statistics = getFullPlayerStatisticsForCourse.getStatistics(course)

                        val noteDetails = playerRepository.getPlayer().getHoleNotes(course)
                        // Reading the state again, rather than reusing the one built at the top,
                        // keeps any status or hole change that another call made while the fetches
                        // were suspended.
                        val state = loadState()
                        setState(
                            state.copy(
                                statistics = statistics,
                                noteDetails = noteDetails
                            )
                        )
                    }
                    Result.success(Unit)
                },
                ResultCallbacks.defaultOnSuccess(),
                {
                    // Every method shares this handler. The title and message are fixed, and it is
                    // the caught throwable.
                    dispatchAction(
                        HoleInsightsAction.ShowError(
                            "Error!",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            )
        }
    }

    /**
     * Changes only the status. Course, hole, statistics and notes are carried over by copy.
     */
    fun showLoading() {
        backgroundScope().launch {
            ResultCallbacks.handle(
                ViewModelCoroutines.runSuspendCatching {
                    val state = loadState()
                    setState(state.copy(status = HoleInsightsState.Status.Loading))
                    Result.success(Unit)
                },
                ResultCallbacks.defaultOnSuccess(),
                {
                    dispatchAction(
                        HoleInsightsAction.ShowError(
                            "Error!",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            )
        }
    }

    /**
     * Same as showLoading, but with the Empty status.
     */
    fun showEmpty() {
        backgroundScope().launch {
            ResultCallbacks.handle(
                ViewModelCoroutines.runSuspendCatching {
                    val state = loadState()
                    setState(state.copy(status = HoleInsightsState.Status.Empty))
                    Result.success(Unit)
                },
                ResultCallbacks.defaultOnSuccess(),
                {
                    dispatchAction(
                        HoleInsightsAction.ShowError(
                            "Error!",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            )
        }
    }

    fun saveNote(content: String) {
        backgroundScope().launch {
            ResultCallbacks.handle(
                ViewModelCoroutines.runSuspendCatching {
                    val state = loadState()
                    val player = playerRepository.getPlayer()

                    // The hole number comes from status, not from the hole field. If noteDetails
                    // is still null, for example while loadCourse is fetching, this throws, and
                    // the user sees ShowError instead of a saved note.
                    val note = state.noteDetails?.newNote(player, state.course, state.status.holeNumber) ?: throw IllegalStateException("No hole notes!")
                    // Whatever save returns replaces the whole noteDetails in state.
                    val noteDetails = note.save(content)

                    setState(state.copy(noteDetails = noteDetails))
                    Result.success(Unit)
                },
                ResultCallbacks.defaultOnSuccess(),
                {
                    dispatchAction(
                        HoleInsightsAction.ShowError(
                            "Error!",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            )
        }
    }

    /**
     * A note that is not HoleNote.Saved falls through to success with no effect and no error.
     */
    fun deleteNote(note: HoleNote) {
        backgroundScope().launch {
            ResultCallbacks.handle(
                ViewModelCoroutines.runSuspendCatching {
                    // Only notes that were already stored can be deleted
                    if (note is HoleNote.Saved) {
                        // getOrThrow turns a failed delete Result into an exception, so the error
                        // lambda runs and refresh is skipped.
                        note.delete().getOrThrow()
                        // refresh launches its own coroutine, so this method reports success
                        // without waiting. A failing reload dispatches its own ShowError.
                        refresh()
                    }
                    Result.success(Unit)
                },
                ResultCallbacks.defaultOnSuccess(),
                {
                    dispatchAction(
                        HoleInsightsAction.ShowError(
                            "Error!",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            )
        }
    }

    /**
     * Unlike saveNote, there is no null check or type check. Any HoleNote is saved, and its
     * returned noteDetails replaces the one in state.
     */
    fun updateNote(holeNote: HoleNote, content: String) {
        backgroundScope().launch {
            ResultCallbacks.handle(
                ViewModelCoroutines.runSuspendCatching {
                    val state = loadState()
                    val noteDetails = holeNote.save(content)
                    setState(state.copy(noteDetails = noteDetails))
                    Result.success(Unit)
                },
                ResultCallbacks.defaultOnSuccess(),
                {
                    dispatchAction(
                        HoleInsightsAction.ShowError(
                            "Error!",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            )
        }
    }

    /**
     * Reloads only the notes, for the course already in state. It is the same lookup as in
     * loadCourse, plus the extra true argument.
     */
    fun refresh(){
        backgroundScope().launch {
            ResultCallbacks.handle(
                ViewModelCoroutines.runSuspendCatching {
                    val state = loadState()
                    // Needs loadCourse to have set a state first, since the course is taken from
                    // it.
                    val noteDetails = playerRepository.getPlayer().getHoleNotes(state.course, true)
                    setState(state.copy(noteDetails = noteDetails))
                    Result.success(Unit)
                },
                ResultCallbacks.defaultOnSuccess(),
                {
                    dispatchAction(
                        HoleInsightsAction.ShowError(
                            "Error!",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            )
        }
    }

    /**
     * Fetches statistics again for the course already in state, passing the extra true argument
     * that loadCourse's fetch omits. The notes are left as they were.
     */
    fun loadHoleStatistics() {
        backgroundScope().launch {
            ResultCallbacks.handle(
                ViewModelCoroutines.runSuspendCatching {
                    val state = loadState()
                    val statistics = getFullPlayerStatisticsForCourse.getStatistics(state.course, true)

                    setState(
                        state.copy(
                            statistics = statistics
                        )
                    )
                    Result.success(Unit)
                },
                ResultCallbacks.defaultOnSuccess(),
                {
                    dispatchAction(
                        HoleInsightsAction.ShowError(
                            "Error!",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            )
        }
    }

    /**
     * Sets hole to whatever course.holes.next returns for the hole number held in status. The
     * status itself is left as it was, so repeated calls start from the same number.
     */
    fun sortByAverage(){
        backgroundScope().launch {
            ResultCallbacks.handle(
                ViewModelCoroutines.runSuspendCatching {
                    val state = loadState()
                    setState(
                        state.copy(hole = state.course.holes.next(state.status.holeNumber))
                    )
                    Result.success(Unit)
                },
                ResultCallbacks.defaultOnSuccess(),
                {
                    dispatchAction(
                        HoleInsightsAction.ShowError(
                            "Error!",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            )
        }
    }

    /**
     * Mirror of sortByAverage, using holes.previous with the same hole number from status.
     */
    fun sortByScore(){
        backgroundScope().launch {
            ResultCallbacks.handle(
                ViewModelCoroutines.runSuspendCatching {
                    val state = loadState()
                    setState(
                        state.copy(hole = state.course.holes.previous(state.status.holeNumber))
                    )
                    Result.success(Unit)
                },
                ResultCallbacks.defaultOnSuccess(),
                {
                    dispatchAction(
                        HoleInsightsAction.ShowError(
                            "Error!",
                            "Something went wrong!",
                            it
                        )
                    )
                }
            )
        }
    }

}
