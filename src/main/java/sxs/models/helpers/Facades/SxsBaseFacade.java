package sxs.models.helpers.Facades;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import sxs.activities.SxsApplication;
import sxs.models.SxsModel;
import sxs.models.SxsRuntimeModel;
import sxs.threading.SxsThreadHelper;

/**
 * Shared JSON and response builders for the facades; every builder refuses to run on the main
 * thread.
 */
public class SxsBaseFacade {
	/**
	 * Accepts a JavaScript identifier or a dotted chain of them, such as "cb" or
	 * "app.handlers.onData".
	 */
	private static final Pattern JSONP_CALLBACK_PATTERN = Pattern.compile("^[A-Za-z_$][0-9A-Za-z_$]*(\\.[A-Za-z_$][0-9A-Za-z_$]*)*$");

	public static WebResourceResponse createFileWebResourceResponse(Uri url, FileInputStream input, String mimeType, String encoding) throws Throwable {
		SxsThreadHelper.verifyBackgroundOperation();

		return new WebResourceResponse(mimeType, encoding, input);
	}

	public static String createJsonResponse(Uri url, String rootName, List<? extends SxsModel> models) throws Throwable {
		SxsThreadHelper.verifyBackgroundOperation();
		
		// build the JSON string
		StringBuffer jsonBuffer = new StringBuffer();
		// "from" is always 1 and "to" equals the count, so an empty list gives "to": 0; rootName
		// is inserted without escaping.
		jsonBuffer.append(String.format(Locale.US, "{ \"resultsCount\": %d, \"from\": 1, \"to\": %d, \"%s\": [", models.size(), models.size(), rootName));

		int modelIndex = 0;

		for (SxsModel model : models) {
			if (modelIndex > 0)
				jsonBuffer.append(",");

			jsonBuffer.append(model.getJsonString());
			modelIndex++;
		}

		return jsonBuffer.append("]}").toString();
	}
	
	public static WebResourceResponse createJsonWebResourceResponse(Uri url, String json) throws Throwable {
		SxsThreadHelper.verifyBackgroundOperation();

		// check for JSONP callback
		String callback = url.getQueryParameter("callback");

		// only a JavaScript identifier or dotted name is accepted as a callback
		if (callback != null && !JSONP_CALLBACK_PATTERN.matcher(callback).matches()) {
			callback = null;
		}

		// the callback was passed in so we'll wrap the JSON in it
		if (callback != null) {
			// A null body with a callback becomes "callback({});" so the callback still receives
			// an object.
			if (json == null) {
				json = String.format(Locale.US, "%s({});", callback);
			} else {
				json = String.format(Locale.US, "%s(%s);", callback, json);
			}
		} else if (json == null) {
			json = "";
		}
		
		// getBytes() uses the platform default charset while the response declares utf-8.
		return new WebResourceResponse("application/json", "utf-8", new ByteArrayInputStream(json.getBytes()));
	}
	
	protected static boolean shouldBackgroundRefresh(SxsModel model) throws Throwable {
		// if there is no model, we don't need to do a background refresh
		if (model == null) {
			return false;
		}
		
		// check the request times in the runtime model to determine if a background refresh is in order
		SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
		// A background refresh is wanted when there is no runtime model or when the average
		// request time is above 1000.
		return runtimeModel == null || runtimeModel.getAverageRequestTime() > 1000;
	}

	protected static boolean shouldRefreshModel(SxsModel model, long freshTime, boolean ignoreCache) throws Throwable {
		SxsApplication application = SxsApplication.getInstance();

		// if the model is null, we should refresh
		// if the cache is set to be ignored, we should refresh
		if (model == null || ignoreCache) {
			return true;
		}

		// don't refresh if the runtime model says to trap the request
		if (application.getSbsRuntimeModel().shouldTrapRequest()) {
			return false;
		}

		// we'll refresh if the model was last updated before the specified fresh time
		if (model.updated.before(new Date((new Date()).getTime() - freshTime))) {
			return true;
		}

		return false;
	}

	public static WebResourceResponse createJsonWebResourceResponse(Uri url, String rootName, List<? extends SxsModel> models) throws Throwable {
		SxsThreadHelper.verifyBackgroundOperation();
		
		// build the JSON string
		StringBuffer jsonBuffer = new StringBuffer();
		jsonBuffer.append(String.format(Locale.US, "{ \"resultsCount\": %d, \"from\": 1, \"to\": %d, \"%s\": [", models.size(), models.size(), rootName));

		int modelIndex = 0;

		for (SxsModel model : models) {
			if (modelIndex > 0)
				jsonBuffer.append(",");

			jsonBuffer.append(model.getJsonString());
			modelIndex++;
		}

		jsonBuffer.append("]}");

		// create an input stream to the JSON
		InputStream jsonInputStream = new ByteArrayInputStream(jsonBuffer.toString().getBytes());
		
		return new WebResourceResponse("application/json", "utf-8", jsonInputStream);
	}

}
