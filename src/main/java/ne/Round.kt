package ne

/** A round of the player's, as far as the Play tab needs it. */
class Round(val id: Int, val courseId: Int, val status: Status) {
    enum class Status { InProgress, Finished }
}
