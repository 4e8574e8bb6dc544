/*
 * Reads the video url from the saved state once, at construction, and hands it to the scene as a
 * PlayUrl action. A missing url becomes a failed Result instead. State is Unit, so the screen is
 * driven only by actions, and every LiveData, flow, tag and send call goes to the scene created
 * under the tag "VideoPlaybackViewModel".
 */
package com.galtelio.scenes.academy.videos.playback

import androidx.lifecycle.SavedStateHandle
import calls.runSafely
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import results.defaultFailureHandler
import results.handleResult
import scenes.BaseViewModel
import scenes.SceneInitializer
import scenes.SceneViewModel
import video.VideoAction

class VideoPlaybackViewModel(
    dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    private val sceneInitializer: SceneInitializer
) :
    BaseViewModel<Unit, VideoAction>(dispatcher), SceneViewModel<Unit, VideoAction> {

    private val scene = sceneInitializer.create<Unit>("VideoPlaybackViewModel")

    init {
        scope.launch {
            val result = runSafely {
                val url = savedStateHandle.get<String>("url")
                // A null url, as when the screen opens without a "url" key, gives a failure
                // instead of throwing, so no PlayUrl is sent.
                if (url == null) {
                    Result.failure<Unit>(IllegalStateException("Video url is null"))
                } else {
                    sendAction(VideoAction.PlayUrl(url))
                    Result.success(Unit)
                }
            }
            result.handleResult(defaultFailureHandler()) {
                sendAction(VideoAction.Error("Error", "Error loading video", it, true))
            }
        }
    }

    override fun stateLiveData() = scene.stateLiveData()
    override fun actionLiveData() = scene.actionLiveData()
    override fun eventFlow() = scene.eventFlow()
    override fun sceneTag() = scene.sceneTag()

    override fun sendAction(action: VideoAction) = scene.sendAction(action)
    override fun setState(state: Unit) = scene.setState(state)
}
