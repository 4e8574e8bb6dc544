package vc

import sxs.models.helpers.Spring.SxsSpringHelper

/** The server the part talks to: the phone data layer's back end, whose setting (sxs.api.base) also serves the web pages. */
class DataCenterProvider {
    /**
     * The URL comes from SxsSpringHelper.apiUrl given WEB_VIEW_HOST, not from the constant alone.
     */
    fun webViewBaseUrl(): String = SxsSpringHelper.apiUrl(WEB_VIEW_HOST)

    private companion object {
        // Handed to apiUrl on each call to webViewBaseUrl.
        const val WEB_VIEW_HOST = "https://app.galtelio.example"
    }
}
