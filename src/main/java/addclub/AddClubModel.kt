package addclub

import club.Club
import ef.ClubVisibility

/** The club being added: its name and type (the other fields as the ViewModel keeps them). */
data class AddClubState(
    val name: String = "",
    val clubName: String = "",
    val clubType: Club.ClubType = Club.Builder().fromValue(Club.ClubType.Kind.Default.value),
    val averageDistance: Int = 0,
    val courseId: Long = 0,
    val playerId: Long = 0
) {
    class ContentState(val plainText: String)

    /** The chosen type, shown under the type button. */
    val importContentState: ContentState get() = ContentState(clubType.type.title)

    /** A player's clubs are their own. */
    val visibility: ClubVisibility get() = ClubVisibility.Private

    /**
     * Submitting is never blocked, whatever the name or type.
     */
    val isSubmitEnabled: Boolean get() = true
}

/**
 * Each event is also the mj.AddClubEvent kind the screen handles: FillValue sets input text,
 * ShowError shows a dialog, Saved reports the added club, ClubTypeChanged opens the type selector.
 */
sealed class AddClubEvent : mj.AddClubEvent() {
    class FillValue(override val data: String) : AddClubEvent(), mj.AddClubEvent.SetInputText

    class ShowError(val title: String, override val message: String, val throwable: Throwable) : AddClubEvent(), mj.AddClubEvent.ShowDialog {
        override val data: String get() = title
    }

    class Saved : AddClubEvent(), mj.AddClubEvent.ClubAdded

    class ClubTypeChanged(val clubType: Club.ClubType) : AddClubEvent(), mj.AddClubEvent.OpenTypeSelector {
        override val typeIcon get() = clubType.type
    }
}
