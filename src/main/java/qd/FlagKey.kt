package qd

/** The local flags: Main (the no-internet notice was given), Connectivity. */
enum class FlagKey {
    /**
     * Main is set once the no-internet notice has been given.
     */
    Main,
    Connectivity
}
