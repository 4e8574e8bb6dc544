/*
 * Loads a drills scene's faculties, categories and account profile into one DrillsState, and turns
 * user choices into DrillsAction events. State and actions go through the contract delegated from
 * the scene initializer, so setState, currentState and dispatchAction share one store. Each
 * coroutine body runs inside runResult, and a failure reaches onResult's second callback, which
 * dispatches an Error action with a fixed title and message plus the throwable.
 */
package com.galtelio.scenes.academy.drills

import id.Category
import ig.AccountRepository
import jd.Faculty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ks.runResult
import rq.onResult
import rq.successCallback
import uf.AcademyRepository
import vh.DrillsAction
import vh.DrillsState
import yq.BaseViewModel2 as BaseViewModel
import yq.createSceneViewModel
import yq.currentState
import yq.dispatchAction
import yq.setState
import ig.getProfile
import yq.SceneInitializer
import yq.ViewModelContract

class DrillsViewModel(
    dispatcher: CoroutineDispatcher,
    private val accountRepository: AccountRepository,
    private val academyRepository: AcademyRepository,
    sceneInitializer: SceneInitializer<DrillsState, DrillsAction>
) : BaseViewModel(dispatcher), ViewModelContract<DrillsState, DrillsAction> by sceneInitializer.createSceneViewModel(
    tag = "DrillsViewModel"
) {

    init {
        // The first load passes force = false; only refresh passes true.
        loadDrills()
    }

    // Faculties and categories load in parallel; the profile is fetched once both are done.
    fun loadDrills(force: Boolean = false) {
        scope.launch {
            runResult {
                val faculties = async { academyRepository.loadFaculties(force) }
                val categories = async { academyRepository.loadCategories(force) }
                // getOrThrow turns a failed repository Result into a throw, so setState is reached
                // only when faculties, categories and profile all succeed; otherwise the previous
                // state stays.
                val facultyList = faculties.await().getOrThrow()
                val categoryList = categories.await().getOrThrow()
                val statistics = accountRepository.getProfile().getOrThrow()
                setState(DrillsState(facultyList, categoryList, statistics))
                Result.success(Unit)
            }.onResult(successCallback(), {
                dispatchAction(DrillsAction.Error(title = "Error!", message = "Something went wrong", it))
            })
        }
    }

    fun selectCategory(category: Category) {
        scope.launch {
            runResult {
                dispatchAction(DrillsAction.ShowCategory(category))
                Result.success(Unit)
            }.onResult(successCallback(), {
                dispatchAction(DrillsAction.Error(title = "Error!", message = "Something went wrong", it))
            })
        }
    }

    fun selectFaculty(faculty: Faculty) {
        scope.launch {
            runResult {
                val state = currentState()
                // The faculty's position in the loaded faculties is used as an index into the
                // categories, so the two lists are read as aligned: the faculty at position 2
                // opens categories[2]. indexOf compares with equals and takes the first match.
                val categoryId = state.faculties.indexOf(faculty)
                if(categoryId == -1) return@runResult Result.failure(Throwable("Faculty not found!"))
                val category = state.categories[categoryId]
                dispatchAction(DrillsAction.ShowCategory(category))
                Result.success(Unit)
            }.onResult(successCallback(), {
                dispatchAction(DrillsAction.Error(title = "Error!", message = "Something went wrong", it))
            })
        }
    }

    /**
     * Reset and upgrade dispatch directly, with no coroutine or error mapping.
     */
    fun reset() = dispatchAction(DrillsAction.Reset())

    // The names DrillsFragment uses; the pull-to-refresh spinner shows the load.
    fun refresh(silent: Boolean) = loadDrills(force = true)

    fun openUpgradeScreen() = dispatchAction(DrillsAction.OpenUpgrade())
}
