package so

import gf.Friend

/** The friends to pick for a round: page is the most that may be picked (below 0: no limit). */
data class SelectFriendState(
    val friendList: List<Friend>,
    val selectedFriends: List<Friend>,
    val page: Int
) {
    /** A row of the list: the friend and whether it is picked. */
    data class Item(val friend: Friend, val selected: Boolean)

    /**
     * Membership uses Friend's equals, so a row is picked when an equal friend is in
     * selectedFriends.
     */
    fun items(): List<Item> = friendList.map { Item(it, it in selectedFriends) }
    fun selectedCount(): Int = selectedFriends.size
    fun maxCount(): Int = page
    fun noneSelected(): Boolean = selectedFriends.isEmpty()
    fun singleSelected(): Boolean = selectedFriends.size == 1
    /**
     * single() throws unless exactly one friend is picked; check singleSelected first.
     */
    fun selectedFriend(): Friend = selectedFriends.single()
    /**
     * e.g. page 3 with 2 picked: enabled; page -1 with 5 picked: enabled; none picked: never
     * enabled.
     */
    fun isConfirmEnabled(): Boolean = selectedFriends.isNotEmpty() && (page < 0 || selectedCount() <= page)
}

/** What the friend pick asks its screen to do; each is done once. */
sealed class SelectFriendAction {
    /**
     * The flag belongs to the action object, so one instance runs its block only once, however
     * often it is delivered.
     */
    private var consumed = false

    fun consume(block: () -> Unit) {
        if (!consumed) {
            consumed = true
            block()
        }
    }

    class ShowError(private val title: String, private val message: String, val error: Throwable) : SelectFriendAction() {
        fun title() = title
        fun message() = message
    }
}
