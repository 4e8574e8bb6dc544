package ix

/** The time source; current is the system clock. */
interface Clock {
    fun now(): Long

    companion object {
        /**
         * A var, so another time source can be put in; values are epoch milliseconds.
         */
        var current: Clock = object : Clock {
            override fun now(): Long = System.currentTimeMillis()
        }
    }
}
