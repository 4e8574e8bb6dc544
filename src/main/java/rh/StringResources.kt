package rh

import com.zenrotor.R

/** The app's strings that the screens name. */
object StringResources {
    val selectFriendsNone = R.string.galtelio_select_friends_none
    val selectFriendSingle = R.string.galtelio_select_friend_single
    val selectFriendsLimit = R.string.galtelio_select_friends_limit
    val selectFriendsCount = R.string.galtelio_select_friends_count
    val handicapOff = R.string.galtelio_handicap_off
    val handicapAdjusted = R.string.galtelio_handicap_adjusted
    val handicapUnadjusted = R.string.galtelio_handicap_unadjusted
}
