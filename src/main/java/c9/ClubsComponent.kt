package c9

import androidx.lifecycle.ViewModel
import bg.HandicapRepository
import bg.PlayerRepository
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.galtelio.scenes.game.clubs.club.add.AddClubViewModel
import com.galtelio.scenes.game.clubs.club.details.MyClubViewModel
import com.galtelio.scenes.game.clubs.club.edit.EditMyClubViewModel
import com.galtelio.scenes.game.clubs.club.type.SelectClubTypeViewModel
import com.galtelio.scenes.game.shots.select.club.SelectClubViewModel
import com.galtelio.scenes.user.settings.selectHandicap.SelectTargetHandicapViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import usecase.GetRoundInProgressUseCase
import yf.ClubRepository

/**
 * The ViewModels of the clubs, shots and target handicap screens, built in the role of their Hilt
 * factories over the phone app's data layer (a screen's route arguments reach its SavedStateHandle).
 */
object ClubsComponent {

    /**
     * Classes listed here are built first. Any other class goes to fallback with the same extras.
     */
    fun viewModelFactory(fallback: ViewModelProvider.Factory): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // Each create makes its own ClubRepository, which that ViewModel's
                // PlayerRepository (and MyClubViewModel itself) share.
                val clubRepository = ClubRepository()
                val viewModel: ViewModel = when (modelClass) {
                    SelectClubViewModel::class.java ->
                        SelectClubViewModel(Dispatchers.IO, GetRoundInProgressUseCase(), base.SceneInitializer())
                    // createSavedStateHandle needs the saved-state and store owner entries in
                    // extras, which the ViewModelProvider of a fragment or activity supplies.
                    // Without them it throws.
                    SelectClubTypeViewModel::class.java ->
                        SelectClubTypeViewModel(Dispatchers.IO, extras.createSavedStateHandle(), yq.SceneInitializer())
                    // Each oneAtATime() call makes a separate single-thread view of IO, so add and
                    // edit don't queue behind each other.
                    EditMyClubViewModel::class.java ->
                        EditMyClubViewModel(oneAtATime(), extras.createSavedStateHandle(), PlayerRepository(clubRepository), yq.SceneInitializer())
                    AddClubViewModel::class.java ->
                        AddClubViewModel(oneAtATime(), repository.PlayerRepository(clubRepository), yq.SceneInitializer())
                    MyClubViewModel::class.java ->
                        MyClubViewModel(Dispatchers.IO, extras.createSavedStateHandle(), PlayerRepository(clubRepository), clubRepository, yq.SceneInitializer())
                    SelectTargetHandicapViewModel::class.java ->
                        SelectTargetHandicapViewModel(Dispatchers.IO, HandicapRepository(), yq.SceneInitializer())
                    else -> return fallback.create(modelClass, extras)
                }
                // Unchecked, but each branch builds exactly the class it matches.
                return viewModel as T
            }
        }

    /**
     * The add and edit club ViewModels' work, one job at a time in the order sent: each job reads
     * the state and writes a copy, and a screen back from the type screen restores its fields while
     * the picked type arrives; run side by side, one job's write undid the other's.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun oneAtATime() = Dispatchers.IO.limitedParallelism(1)
}
