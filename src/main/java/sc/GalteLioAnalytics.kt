package sc

/** The part's analytics: the application hands its instance to init. */
class GalteLioAnalytics {

    companion object {
        /**
         * Reading instance before init throws UninitializedPropertyAccessException; only init can
         * set it.
         */
        lateinit var instance: GalteLioAnalytics
            private set

        fun init(analytics: GalteLioAnalytics) {
            instance = analytics
        }
    }
}
