/*
 * Defines navigation route strings; templated routes hold a {placeholder}, and each one's helper
 * builds the concrete route by substituting a value.
 */
package com.zenrotor.compose.navigation

sealed class Destination(val route: String) {
    data object Home : Destination("home")
    data object ClubSelection : Destination("club_selection/{change}") {
        /**
         * For example, true gives club_selection/true.
         */
        fun isChangingClub(change: Boolean) = "club_selection/$change"
    }
    data object Round : Destination("round")
    data object EndRound : Destination("end_round")
    data object DeleteRound : Destination("delete_round")
    data object EnterScore : Destination("enter_score/{scorecardHoleId}") {
        /**
         * A null id is interpolated as text, giving enter_score/null.
         */
        fun enterScoreToRound(scorecardHoleId: String?) = "enter_score/$scorecardHoleId"
    }
    data object HoleRecap : Destination("nine_hole_recap")
    data object ScoreValidation : Destination("score_validation")
    data object Actions : Destination("actions/{roundId}") {
        /**
         * For example, 7 gives actions/7.
         */
        fun goToActions(roundId: Int) = "actions/$roundId"
    }
    data object TrackShots : Destination("track_shots")
    data object Settings : Destination("settings")
}
