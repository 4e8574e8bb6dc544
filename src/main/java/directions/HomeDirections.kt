package directions

/** Home's routes in the main navigation graph: a destination's argument is its route. */
object HomeDirections {
    /**
     * Returns the argument unchanged: the caller passes the route itself.
     */
    fun toDestination(argument: String): String = argument
}
