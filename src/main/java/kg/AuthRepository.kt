package kg

import sxs.activities.SxsApplication

/** Sign-in state, over the phone app's session (SxsApplication). */
class AuthRepository {

    /** Signed in: the session holds an access token and a player. */
    suspend fun isAuthenticated(): Result<Boolean> = runCatching {
        val application = SxsApplication.getInstance()
        // Both are needed: a token without a stored player id above 0 counts as signed out.
        application.accessToken != null && application.playerIdFromPrefs > 0
    }
}
