package sl

/** The message for a score entered on the hole being played. */
enum class ScoreLabels {
    Active;

    /**
     * e.g. 4 gives "Score saved: 4"; the text is fixed, not a string resource.
     */
    fun format(strokes: Int): String = "Score saved: $strokes"
}
