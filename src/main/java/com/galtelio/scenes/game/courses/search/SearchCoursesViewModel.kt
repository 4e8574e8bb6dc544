/*
 * Runs a search screen that looks up courses by name and by address from the same typed query, and
 * keeps both result sets, their loading flags and the address visibility in one SearchState. The
 * init coroutine builds the starting state. Each public method then launches its own coroutine in
 * the view model scope, reads the current state and writes back a changed copy with updateState.
 * onQueryChanged starts every search and sends one query to both searchCourseText and
 * searchAddress. A failed search clears its loading flag and dispatches ShowError, while the other
 * methods pass an empty block to handleResult.
 */
package com.galtelio.scenes.game.courses.search

import ag.CourseRepository
import df.Address
import eg.LocationRepository
import ig.AccountRepository
import ks.runCatchingSuspend
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import rk.SearchAction
import rk.SearchState
import rq.handleResult
import rq.successHandler
import wf.PermissionChecker2
import xc.PermissionType
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract
import zd.Course

class SearchCoursesViewModel(
    dispatcher: CoroutineDispatcher,
    private val courseRepository: CourseRepository,
    private val locationRepository: LocationRepository,
    private val accountRepository: AccountRepository,
    private val featureFlagRepository: PermissionChecker2,
    private val sceneInitializer: SceneInitializer,
) : BaseViewModel2(dispatcher),
    ViewModelContract<SearchState, SearchAction> by sceneInitializer.create("SearchCoursesViewModel") {

    init {
        // Builds the initial state from the account, location and course repositories.
        scope().launch {
            // Each lookup uses getOrNull, so a failed repository call leaves that field null and
            // the state is still published.
            val user = accountRepository.getUser().getOrNull()
            val location = locationRepository.getLocation().getOrNull()?.coordinates
            val courses = courseRepository.getCourses().getOrNull()

            updateState(SearchState(user, location, courses))
        }
    }

    private fun searchAddress(query: String) {
        scope().launch {
            runCatchingSuspend {
                // A query of one or two characters skips the search and still returns success, so
                // the state does not change. For example, "ab" does nothing and "abc" runs a
                // search.
                if (query.length > 2) {
                    // Loading is set before searchByAddress suspends, so progress can be shown
                    // while the request runs.
                    updateState(
                        currentState().run {
                            copy(addressSearch = addressSearch.copy(loading = true))
                        }
                    )
                    // getOrThrow turns a failed Result into an exception, which runCatchingSuspend
                    // sends to the failure block below.
                    val result = courseRepository.searchByAddress(Address.fromQuery(query)).getOrThrow()

                    // The state is read again after the suspension, so changes made in the
                    // meantime, such as by the parallel course search, are kept. The whole
                    // AddressSearchState is rebuilt, so any field not passed here goes back to its
                    // constructor default.
                    updateState(
                        currentState().run {
                            copy(
                                addressSearch = SearchState.AddressSearchState(
                                    results = result,
                                    loading = false,
                                )
                            )
                        }
                    )
                }
                Result.success(Unit)
            }.handleResult(successHandler()) { it ->
                updateState(
                    currentState().run {
                        copy(
                            addressSearch = this.addressSearch.copy(loading = false)
                        )
                    }
                )
                // Only the loading flag is cleared, so results from an earlier search stay in the
                // state.
                dispatchAction(SearchAction.ShowError("Error!", "Something went wrong!", it))
            }
        }
    }

    private fun searchCourseText(query: String) {
        scope().launch {
            runCatchingSuspend {
                if (query.length > 2) {
                    updateState(
                        currentState().run {
                            copy(
                                courseSearch = courseSearch.copy(loading = true)
                            )
                        }
                    )
                    val result = courseRepository.searchByName(query).getOrThrow()

                    updateState(
                        currentState().run {
                            // The query is stored only after searchByName succeeds, and
                            // onQueryChanged compares against it to skip repeated searches.
                            copy(
                                courseSearch = SearchState.CourseSearchState(
                                    query = query,
                                    results = result,
                                    loading = false,
                                )
                            )
                        }
                    )
                }
                Result.success(Unit)
            }.handleResult(successHandler()) { it ->
                updateState(
                    currentState().run {
                        copy(
                            courseSearch = this.courseSearch.copy(loading = false)
                        )
                    }
                )
                dispatchAction(SearchAction.ShowError("Error!", "Something went wrong!", it))
            }
        }
    }

    /**
     * Null and blank queries are ignored and leave the current results in place. Only clearResults
     * empties them.
     */
    fun onQueryChanged(query: String?) {
        when {
            query == null -> {
            }

            query.isBlank() -> {
            }

            else -> {
                scope().launch {
                    runCatchingSuspend {
                        val state = awaitCurrentState()
                        // The comparison uses the last query whose course search succeeded, so a
                        // search for the same text that failed or is still running will run again.
                        // For example, sending "golf" twice after a successful search runs only
                        // one search.
                        if (query != state.courseSearch.query) {
                            // Each helper launches its own coroutine, so the name search and the
                            // address search run at the same time and each updates only its own
                            // part of the state.
                            searchCourseText(query)
                            searchAddress(query)
                        }
                        Result.success(Unit)
                    }.handleResult(successHandler()) { }
                }
            }
        }
    }

    suspend fun isFeatureDisabled(): Boolean {
        // A failed or null flag lookup counts as not enabled, so the method then returns true.
        return !(featureFlagRepository.isEnabled(PermissionType.SearchCourses).getOrNull() ?: false)
    }

    /**
     * Sets addressSearch.visible to false, which disableFilter reverses. The state is written only
     * when the flag actually changes.
     */
    fun enableFilter() {
        scope().launch {
            runCatchingSuspend {
                val state = currentState()
                if (state.addressSearch.visible)
                    updateState(
                        state.copy(
                            addressSearch = state.addressSearch.copy(
                                visible = false
                            )
                        )
                    )
                Result.success(Unit)
            }.handleResult(successHandler()) { }
        }
    }

    fun disableFilter() {
        scope().launch {
            runCatchingSuspend {
                val state = currentState()
                if (state.addressSearch.visible.not())
                    updateState(
                        state.copy(
                            addressSearch = state.addressSearch.copy(
                                visible = true
                            )
                        )
                    )
                Result.success(Unit)
            }.handleResult(successHandler()) { }
        }
    }

    fun clearResults() {
        scope().launch {
            runCatchingSuspend {
                // Resetting to defaults also clears the stored query, so the next identical query
                // runs a search again.
                val state = awaitCurrentState()
                updateState(
                    state.copy(
                        courseSearch = SearchState.CourseSearchState(),
                        addressSearch = SearchState.AddressSearchState(),
                    )
                )
                Result.success(Unit)
            }.handleResult(successHandler()) { }
        }
    }

    fun selectAddress(address: Address) {
        scope().launch {
            runCatchingSuspend {
                awaitCurrentState().run {
                    // The action is dispatched first. The block then returns whatever
                    // results.selectAddress returns, and that value goes to handleResult.
                    dispatchAction(SearchAction.SelectAddress(address))
                    addressSearch.results.selectAddress(address)
                }
            }.handleResult(successHandler()) { }
        }
    }

    fun selectCourse(course: Course) {
        scope().launch {
            runCatchingSuspend {
                currentState().run {
                    // As in selectAddress, the block returns the result of
                    // courseSearch.results.selectCourse after the action is dispatched.
                    dispatchAction(SearchAction.SelectCourse(course))
                    courseSearch.results.selectCourse(course)
                }
            }.handleResult(successHandler()) { }
        }
    }
}
