package scoringstate

import scorecard.Scorecard2

/** The scoring choice: the scorecard kind, and whether it was picked (not the default). */
data class ScorecardState(val scorecard: Scorecard2.Entry, val isSelected: Boolean)
