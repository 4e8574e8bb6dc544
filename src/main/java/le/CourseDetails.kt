package le

import com.galtelio.scenes.game.round.select.views.gender.Gender
import sxs.models.SxsPlayerModel

/** The player who sets up the round, as the tee pick reads them: the gender of their tees and their id. */
class CourseDetails(val user: User) {
    class User(val profile: Profile, val account: Account)
    class Profile(val preferredGender: Gender)
    class Account(val userId: Long)

    /**
     * Any player who isn't male gets FEMALE tees; playerId is converted to Long for Account.
     */
    companion object {
        /** From the phone app's player (its male/female setting). */
        fun of(player: SxsPlayerModel) = CourseDetails(
            User(Profile(if (player.isMale) Gender.MALE else Gender.FEMALE), Account(player.playerId.toLong()))
        )
    }
}
