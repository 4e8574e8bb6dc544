package transitions

/** Where a bar slides. */
object SlideAnimation {
    /**
     * There are only two directions, so a when over them needs no else branch.
     */
    enum class SlideDirection { UP, DOWN }
}
