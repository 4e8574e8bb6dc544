package sp

/** The target handicaps to pick from: the bands of the phone app's target picker, each by its target. */
sealed class HandicapListItem {
    data class TargetItem(val id: Long, val label: String, val selected: Boolean) : HandicapListItem()

    companion object {
        /**
         * Each id is the band's highest handicap, plus handicaps as negatives: -1 for +3 to +1, 9
         * for 6-9.
         */
        val TARGETS: List<Pair<Long, String>> = listOf(
            -4L to "Tour Pro (+6-+4)", -1L to "Club Champion (+3-+1)", 2L to "Scratch (0-2)", 5L to "3-5", 9L to "6-9",
            14L to "10-14", 19L to "15-19", 24L to "20-24", 29L to "25-29"
        )
    }
}
