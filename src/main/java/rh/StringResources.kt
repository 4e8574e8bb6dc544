/*
 * String resource ids under the names that the club, shot, friend-pick, handicap and gender
 * screens use. Some of these names resolve to the same string.
 */
package rh

import com.zenrotor.R

/** The app's strings that the screens name. */
object StringResources {
    val select_club_type_title = R.string.galtelio_select_club_type
    val club_edit_delete_dialog_title = R.string.galtelio_club_delete_title
    val club_edit_delete_dialog_text = R.string.galtelio_club_delete_text
    val club_edit_delete_dialog_ok = R.string.galtelio_club_delete_ok
    val edit_club_discard_changes_dialog_title = R.string.galtelio_club_discard_title
    val edit_club_discard_changes_dialog_text = R.string.galtelio_club_discard_text
    val edit_club_discard_changes_dialog_ok = R.string.galtelio_club_discard_ok
    val club_edit_avg_distance_1 = R.string.galtelio_club_average_distance
    /**
     * Same string as club_edit_avg_distance_1.
     */
    val club_edit_avg_distance_2 = R.string.galtelio_club_average_distance
    val my_club_creation_title = R.string.galtelio_club_add
    /**
     * Both name hints show the club-type string, the same one as select_club_type_title.
     */
    val my_club_create_name_input_hint = R.string.galtelio_select_club_type
    val my_club_create_name_input_hint_private = R.string.galtelio_select_club_type
    val DELETE_SHOT_TITLE = R.string.galtelio_delete_shot
    val DELETE_SHOT_MESSAGE = R.string.galtelio_delete_shot_text
    /**
     * Reuses the club delete confirmation label.
     */
    val DELETE_SHOT_CONFIRM = R.string.galtelio_club_delete_ok
    val selectFriendsNone = R.string.galtelio_select_friends_none
    val selectFriendSingle = R.string.galtelio_select_friend_single
    val selectFriendsLimit = R.string.galtelio_select_friends_limit
    val selectFriendsCount = R.string.galtelio_select_friends_count
    val handicapOff = R.string.galtelio_handicap_off
    val handicapAdjusted = R.string.galtelio_handicap_adjusted
    val handicapUnadjusted = R.string.galtelio_handicap_unadjusted
    /**
     * These come from R.string.male and R.string.female, outside the galtelio_ names.
     */
    val genderMale = R.string.male
    val genderFemale = R.string.female
}
