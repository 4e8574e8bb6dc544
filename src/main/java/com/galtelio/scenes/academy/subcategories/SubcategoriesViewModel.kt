/*
 * Builds and holds the selection state for a subcategory picker. On creation it reads a category
 * id and an optional JSON list of preselected subcategory ids from the saved state, loads the
 * category tree and publishes the first state. The presenter scoped from the scene initializer
 * stores all state, effects and events, and the overrides only forward to it. Toggling reads the
 * current state, adds or removes one subcategory and writes back a copy, while refreshing sends
 * the current selection as a Loaded action. Each coroutine runs inside resultOf and turns a
 * failure into an Error action.
 */
package com.galtelio.scenes.academy.subcategories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import bi.SubcategoriesAction
import bi.SubcategoriesState
import gx.EventFlow
import id.Category
import iq.UiEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import ks.resultOf
import ls.JsonHolder
import rq.defaultErrorConfig
import rq.onError
import uf.AcademyRepository
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

class SubcategoriesViewModel(
    dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    private val academyRepository: AcademyRepository,
    private val sceneInitializer: SceneInitializer,
) : BaseViewModel2(dispatcher), ViewModelContract {
    /**
     * The scoped presenter is the single owner of state here; both the interface overrides and the
     * typed overloads below delegate to it.
     */
    private val presenter: SceneInitializer = sceneInitializer.scoped("SubcategoriesViewModel")

    init {
        scope().launch {
            resultOf {
                val categoryIdValue = savedStateHandle.get<String>("categoryId")
                    ?: return@resultOf Result.failure(Throwable("CategoryId is null!"))
                // A non-numeric id makes toLong throw a NumberFormatException.
                val categoryId = categoryIdValue.toLong()
                // getOrThrow rethrows the failure inside resultOf when the tree fails to load.
                val categoryPath = academyRepository.loadCategoryTree().getOrThrow()

                val subcategoryIds = savedStateHandle.get<String>("subcategoryIds")
                val preselectedSubcategories = if (subcategoryIds != null) {
                    // Example: the string "[5,9]" decodes to listOf(5L, 9L).
                    JsonHolder.json().decodeFromString(ListSerializer(Long.serializer()), subcategoryIds) ?: emptyList()
                } else {
                    emptyList()
                }

                val category = categoryPath.findCategory(categoryId)
                // Example: preselected ids [9, 5, 7] against subcategories with ids 5 and 9 give
                // [subcategory 9, subcategory 5].
                val subcategories = categoryPath.subcategoriesOf(category)
                // Keeps the order of the preselected ids and skips ids without a matching subcategory
                val selectedSubcategories = preselectedSubcategories
                    .mapNotNull { id -> subcategories.firstOrNull { it.id == id } }

                updateState(
                    SubcategoriesState(
                        currentCategory = category,
                        categoryTree = categoryPath,
                        selected = selectedSubcategories,
                    )
                )
                Result.success(Unit)
            }.onError(defaultErrorConfig()) { exception ->
                dispatchAction(SubcategoriesAction.Error("Error", exception.message ?: "Unknown error", exception))
            }
        }
    }

    override fun state(): MutableLiveData<*> {
        return presenter.state()
    }

    override fun effects(): MutableLiveData<*> {
        return presenter.effects()
    }

    override fun events(): EventFlow {
        return presenter.events()
    }

    override fun updateState(newState: Any) {
        // The cast throws a ClassCastException for any other state type, so callers through the
        // interface must pass a SubcategoriesState.
        updateState(newState as SubcategoriesState)
    }

    override fun dispatchAction(action: UiEvent) {
        // Same rule as for state: an action that is not a SubcategoriesAction makes the cast
        // throw.
        dispatchAction(action as SubcategoriesAction)
    }

    override fun screenName(): String {
        return presenter.screenName()
    }

    fun dispatchAction(action: SubcategoriesAction) {
        presenter.dispatchAction(action)
    }

    fun updateState(newState: SubcategoriesState) {
        presenter.updateState(newState)
    }

    suspend fun awaitState(): Any {
        return presenter.awaitState()
    }

    // Handle category selection
    fun toggleCategorySelection(category: Category) {
        scope().launch {
            resultOf {
                val currentState = awaitState() as SubcategoriesState
                val categorySearch = currentState.selected.toMutableList()
                // Matching is by id, so an instance that differs only in other fields still
                // toggles the existing entry. Example: selected [3, 8], toggling 8 gives [3], and
                // toggling 4 gives [3, 8, 4].
                val categoryIndex = categorySearch.indexOfFirst { it.id == category.id }

                if (categoryIndex == -1) {
                    categorySearch.add(category)
                } else {
                    categorySearch.removeAt(categoryIndex)
                }

                // copy keeps the current category and tree and replaces only the selection.
                updateState(currentState.copy(selected = categorySearch))
                Result.success(Unit)
            }.onError(defaultErrorConfig()) { exception -> dispatchAction(SubcategoriesAction.Error("Error", exception.message ?: "Unknown error", exception)) }
        }
    }

    fun refreshSubcategories() {
        scope().launch {
            resultOf {
                (awaitState() as SubcategoriesState).let { dispatchAction(SubcategoriesAction.Loaded(it.selected)) }
                Result.success(Unit)
            }.onError(defaultErrorConfig()) { exception ->
                dispatchAction(SubcategoriesAction.Error("Error", exception.message ?: "Unknown error", exception))
            }
        }
    }
}
