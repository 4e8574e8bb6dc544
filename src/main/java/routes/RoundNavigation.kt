package routes

/** The round set-up's routes (its screen is not in this build). */
object RoundNavigation {
    object Routes {
        /**
         * e.g. courseId 42 gives "play/round/setup/42".
         */
        fun toNextScreen(courseId: Int): String = "play/round/setup/$courseId"

        /**
         * A ready route passes through unchanged.
         */
        fun toNextScreen(destination: String): String = destination
    }
}
