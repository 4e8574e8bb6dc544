package tl

/** The message for a score entered on another hole than the one being played. */
enum class ScoreDiff {
    Changed;

    /**
     * For example, format(5, 7) gives "Hole 7 score changed to 5"; note the argument order.
     */
    fun format(strokes: Int, holeId: Long): String = "Hole $holeId score changed to $strokes"
}
