/*
 * Builds the picker's state once, when the view model is created. It reads the type value passed
 * in the route, parses it, and publishes the full list of types together with the selection. A
 * failure inside this work is turned into an Error action, which the fragment shows as a dialog.
 */
package com.galtelio.scenes.game.clubs.club.type

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.safeCall
import rq.resultCallback
import uj.ClubTypeAction
import uj.ClubTypeState
import vd.Club
import yq.BaseViewModel
import yq.SceneInitializer
import yq.ViewModelContract

class SelectClubTypeViewModel(
    dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    private val sceneInitializer: SceneInitializer<ClubTypeState, ClubTypeAction>
) : BaseViewModel<ClubTypeState, ClubTypeAction>(dispatcher),
    ViewModelContract<ClubTypeState, ClubTypeAction> by sceneInitializer.createContract("SelectClubTypeViewModel") {

    init {
        scope().launch {
            safeCall {
                // This is the same key as the placeholder in SelectClubTypeFragment.route. When
                // the key is absent, the selection becomes DEFAULT in the state below.
                val selectedClubTypeValue: String? = savedStateHandle.get("selectedClubTypeValue")
                // Values that can't be parsed fall back to the default type.
                val selectedClubType = selectedClubTypeValue?.let {
                    when (val result = Club.Parser().fromValue(value = it)) {
                        is Club.Type.Unknown -> Club.Type.DEFAULT
                        else -> result
                    }
                }

                // The items always start with DEFAULT, followed by groups A, B and C, then the
                // five variants, with group D last.
                updateState(
                    ClubTypeState(
                        items = listOf(Club.Type.DEFAULT) + Club.Type.GROUPS.groupA()
                                + Club.Type.GROUPS.groupB() + Club.Type.GROUPS.groupC()
                                + listOf<Club.Type>(
                                    Club.Type.Variant1, Club.Type.Variant2, Club.Type.Variant3,
                                    Club.Type.Variant4, Club.Type.Variant5
                                ) + Club.Type.GROUPS.groupD(),
                        selected = selectedClubType ?: Club.Type.DEFAULT
                    )
                )
                // A success result ends the normal path. The onFailure handler below builds the
                // Error action from the failure's throwable.
                Result.success(Unit)
            }.resultCallback(onFailure = {
                sendAction(ClubTypeAction.Error(title = "Error!", message = "Something went wrong.", throwable = it))
            })
        }
    }
}
