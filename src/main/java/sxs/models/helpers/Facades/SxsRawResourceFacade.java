package sxs.models.helpers.Facades;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import sxs.activities.SxsApplication;
import sxs.threading.SxsThreadHelper;

/**
 * Hook for web view resource requests. Must run off the UI thread. It always returns null, so no
 * raw resource is served locally.
 */
public class SxsRawResourceFacade 
{

    public static WebResourceResponse handleRequest(Uri url) throws Throwable
    {
        //Verify we are not on the UI Thread
        SxsThreadHelper.verifyBackgroundOperation();

        SxsApplication sxsApplication = SxsApplication.getInstance();

        //No raw resources are served locally
        WebResourceResponse webResourceResponse = null;

        return webResourceResponse;
    }

}
