package di

/** The Academy's routes in the main navigation graph (bh.academyRoutes). */
object NavGraph {
    const val DRILL = "academy/drill/{categoryId}"

    /**
     * Fills DRILL's placeholder: drill(7) gives "academy/drill/7".
     */
    fun drill(id: Int) = "academy/drill/$id"
}
