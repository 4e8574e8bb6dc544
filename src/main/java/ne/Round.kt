package ne

/**
 * A round of the player's, as far as the Play and Stats tabs need it: when it was excluded from the
 * handicap (-1 while it counts), its tee, its holes, and the phone app's model it was read from.
 */
class Round(
    val id: Int, val courseId: Int, val status: Status, val excludedAt: Long = -1L,
    val roundInfo: RoundInfo = RoundInfo(RoundInfo.TeeSelection(null)), val holeCount: Int = 18,
    val courseDetails: Any? = null, val course: Any? = null, val model: sxs.models.SxsRoundModel? = null
) {
    /**
     * GetRoundInProgressUseCase builds the local round as InProgress.
     */
    enum class Status { InProgress, Finished }
}
