package routes

/** The routes the Stats tab opens (in NavigationConfig's graph). */
object AppRoutes {
    /**
     * The route is returned as given, so callers' strings must already match the graph's routes.
     */
    fun destination(route: String): String = route
}
