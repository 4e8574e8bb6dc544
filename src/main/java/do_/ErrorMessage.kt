package do_

/** An error that a scene shows its player. */
sealed class ErrorMessage(val title: String, val message: String) {
    /**
     * The only subtype; keeps the cause next to the shown text.
     */
    class Error(title: String, message: String, val throwable: Throwable) : ErrorMessage(title, message)
}
