package locator

import sxs.activities.SxsApplication

/** The services that the part's views look up: the session, from the phone app's. */
class SwingUServiceLocatorProvider private constructor() {

    class SessionManager {
        /**
         * Read from the application on every call, so it follows the current session.
         */
        fun accessToken(): String? = SxsApplication.getInstance().accessToken
    }

    private val sessionManager = SessionManager()

    fun sessionManager(): SessionManager = sessionManager

    companion object {
        /**
         * Made once when the class loads; the private constructor keeps it the only instance.
         */
        private val instance = SwingUServiceLocatorProvider()

        fun instance(): SwingUServiceLocatorProvider = instance
    }
}
