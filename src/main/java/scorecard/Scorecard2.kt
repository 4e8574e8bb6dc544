package scorecard

/** The scorecard kinds a round may keep. */
object Scorecard2 {
    /**
     * Sealed, so a when over Entry needs no else branch when all three are covered.
     */
    sealed class Entry {
        data object Empty : Entry()
        data object Simple : Entry()
        data object Detailed : Entry()
    }
}
