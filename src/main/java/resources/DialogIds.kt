package resources

/** The kinds of dialog a screen shows. */
object DialogIds {
    /**
     * Screens compare these ints, so each value must stay distinct.
     */
    const val ALERT = 1
    const val CONFIRM = 2
}
