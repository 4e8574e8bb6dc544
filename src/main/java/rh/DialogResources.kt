package rh

/** The kinds of dialog a screen shows. */
object DialogResources {
    /**
     * Same value as DialogIds.ALERT; the two sets are kept apart.
     */
    const val error = 1
}
