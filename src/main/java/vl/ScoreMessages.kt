package vl

/** The message for a score entered after the round has finished. */
enum class ScoreMessages {
    Finished;

    /**
     * Only the stroke count is filled in; for example, 5 gives "The round is finished: 5 not
     * saved".
     */
    fun format(strokes: Int): String = "The round is finished: $strokes not saved"
}
