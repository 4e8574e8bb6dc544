/*
 * Backs a screen that lists the academy videos of one category. On creation it reads a category id
 * from saved state, loads the categories, that category's videos and the user profile, and
 * publishes them together as one state. Later calls read the current state, then either fetch
 * videos and write back a copy of that state or send one-off actions to the screen. Each coroutine
 * wraps its work in runSuspendCatching and passes any failure to handle, whose block sends a
 * generic Error action.
 */
package com.galtelio.scenes.academy.videos.byCategory

import androidx.lifecycle.SavedStateHandle
import ei.VideosAction
import ei.VideosState
import ig.AccountRepository
import kd.Video
import kd.VideoRequest
import ks.runSuspendCatching
import ng.FilterVideos
import rq.handle
import rq.noAction
import uf.AcademyRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

/**
 * Contract members are delegated to the object that sceneInitializer returns for this scene name,
 * while state and actions come from BaseViewModel2.
 */
internal class VideosByCategoryViewModel(
    dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    private val academyRepository: AcademyRepository,
    private val filterVideos: FilterVideos,
    private val accountRepository: AccountRepository,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2<VideosState, VideosAction>(dispatcher), ViewModelContract<VideosState, VideosAction> by sceneInitializer.forScene("VideosByCategoryViewModel") {

    init {
        scope.launch {
            runSuspendCatching {
                // A missing key ends the block early with a failed Result, while a value that is
                // not a number makes toLong throw inside runSuspendCatching.
                val categoryId = savedStateHandle.get<String>("categoryId")?.toLong()
                    ?: return@runSuspendCatching Result.failure(Throwable("CategoryId is null!"))
                // The four loads run one after another, and each getOrThrow stops the block on
                // failure, so no state is written unless all of them succeed.
                val categories = academyRepository.getCategories().getOrThrow()
                val category = categories.findCategory(categoryId)
                val videos = filterVideos.getVideos(VideoRequest(categoryId = categoryId)).getOrThrow()
                val profile = accountRepository.getProfile().getOrThrow()

                // CategoryLoaded is sent before the state update, with an empty subcategory list,
                // and only when the category has subcategories.
                if (categories.subcategoriesOf(category).isNotEmpty()) {
                    sendAction(VideosAction.CategoryLoaded(category, emptyList()))
                }

                updateState(
                    VideosState(
                        category = category,
                        videos = videos,
                        profile = profile
                    )
                )

                Result.success(Unit)
            }.handle(noAction()) {
                sendAction(VideosAction.Error("Error", "Something went wrong", it))
            }
        }
    }

    fun loadVideos() {
        scope.launch {
            runSuspendCatching {
                // Category and videos come from the state that init stored.
                val state = getCurrentState()
                val categories = academyRepository.getCategories().getOrThrow()

                when (categories.subcategoriesOf(state.category).isNotEmpty()) {
                    true -> sendAction(
                        VideosAction.CategoryLoaded(
                            category = state.category,
                            subcategoryIds = state.videos.toRequest().subcategoryIds
                        )
                    )

                    false -> {
                        sendAction(VideosAction.NoSubcategories(state.category))
                    }
                }

                Result.success(Unit)
            }.handle(noAction()) {
                sendAction(VideosAction.Error("Error", "Something went wrong", it))
            }
        }
    }

    fun showLoading(loading: Boolean) {
        scope.launch {
            runSuspendCatching {
                val state = getCurrentState()

                updateState(state.copy(isLoading = loading))

                Result.success(Unit)
            }.handle(noAction()) {
                sendAction(VideosAction.Error("Error", "Something went wrong", it))
            }
        }
    }

    fun filterBySubcategories(
        subcategoryIds: List<Long>
    ) {
        scope.launch {
            runSuspendCatching {
                val state = getCurrentState()
                // The new request sets only subcategory ids and leaves out the category id used in
                // init.
                val filter = VideoRequest(subcategoryIds = subcategoryIds)

                val videos = filterVideos.getVideos(filter).getOrThrow()

                // The copy is made from the snapshot read before the fetch, so any field changed
                // during the fetch, such as isLoading, gets the snapshot's value back.
                updateState(state.copy(videos = videos))

                Result.success(Unit)
            }.handle(noAction()) {
                sendAction(VideosAction.Error("Error", "Something went wrong", it))
            }
        }
    }

    fun refreshVideos(refresh: Boolean = true) {
        scope.launch {
            runSuspendCatching {
                val state = getCurrentState()

                // Reloads with the request rebuilt from the current list, so the active filter is
                // kept, and passes refresh through, which is true by default.
                val videos = filterVideos.getVideos(state.videos.toRequest(), refresh).getOrThrow()

                updateState(state.copy(videos = videos))

                Result.success(Unit)
            }.handle(noAction()) {
                sendAction(VideosAction.Error("Error", "Something went wrong", it))
            }
        }
    }

    fun openVideo(
        video: Video
    ) {
        scope.launch {
            runSuspendCatching {
                val state = getCurrentState()

                // The action carries the rebuilt request alongside the chosen video.
                sendAction(
                    VideosAction.VideoOpened(
                        video = video,
                        filter = state.videos.toRequest()
                    )
                )

                Result.success(Unit)
            }.handle(noAction()) {
                sendAction(VideosAction.Error("Error", "Something went wrong", it))
            }
        }
    }

    /**
     * Public suspend access to the base class's current state, which every method above reads
     * first.
     */
    suspend fun getCurrentState() = currentState()
}
