/*
 * Serves local action tag records in two ways. The first is a set of public methods that queue a
 * single delete, get or save on a request thread and report through optional success and error
 * callbacks. The second is a REST-style handler for paths under /v1/actiontags. handleRequest
 * routes by HTTP method to one of four handlers, each of which takes the tag id from the URL or
 * the post body, works on the ORMLite store, and passes a JSON string or null to the success
 * callback. These request handlers never call the error callback; their exceptions propagate to
 * the caller.
 */
package sxs.models.helpers.Facades;

import android.net.Uri;

import java.util.List;

import sxs.extensions.SxsRunnable;
import sxs.models.SxsActionTagModel;
import sxs.models.helpers.ORMLite.SxsActionTagORMLiteHelper;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

public class SxsActionTagFacade extends SxsBaseFacade {
	/**
	 * Runs the helper's no-argument delete on the calling thread, unlike the other public
	 * operations here, which queue their work; exceptions reach the caller.
	 */
	public static void clearActionTags() throws Throwable {
        SxsActionTagORMLiteHelper.deleteFromORMLite();
	}
	
	public static void deleteSbsActionTagModel(String actionTag, SxsRunnable<Void> successRunnable, SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new DeleteSbsActionTagModelRunnable(actionTag, successRunnable, errorRunnable));
	}

	/**
	 * Treats the last path segment as the id only when there are at least three segments. For
	 * example, /v1/actiontags/abc splits into v1, actiontags and abc, and returns abc.
	 * /v1/actiontags has only two segments and returns null, which the GET handler reads as a
	 * request for every tag.
	 */
	private static String getActionTagIdFromRequest(Uri uri) throws Throwable {
		List<String> segs = uri.getPathSegments();

		if (segs.size() < 3) {
			return null;
		}
		
		return segs.get(segs.size() - 1);
	}
	
	public static void getSbsActionTagModel(String actionTag, SxsRunnable<SxsActionTagModel> successRunnable, SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new GetSbsActionTagModelRunnable(actionTag, successRunnable, errorRunnable));
	}
	
	/**
	 * The lookup only decides whether to delete. Success is called with null whether or not a tag
	 * existed, so deleting a missing id still reports success.
	 */
	private static void handleDeleteRequest(Uri url, String requestMethod, String postData, SxsRunnable<String> successRunnable, SxsRunnable<Throwable> errorRunnable) throws Throwable {
		String actionTagId = getActionTagIdFromRequest(url);
		SxsActionTagModel actionTag = SxsActionTagORMLiteHelper.getFromORMLite(actionTagId);
		
		if (actionTag != null) {
			SxsActionTagORMLiteHelper.deleteFromORMLite(actionTagId);
		}

		if (successRunnable != null) {
			successRunnable.run(null);
		}
	}

	private static void handleGetRequest(Uri url, String requestMethod, String postData, SxsRunnable<String> successRunnable, SxsRunnable<Throwable> errorRunnable) throws Throwable {
		String actionTagId = getActionTagIdFromRequest(url);
		
		// With no id, createJsonResponse wraps the list in an envelope whose count fields equal
		// the list size; two tags give resultsCount 2, from 1, to 2 and an actionTags array. A
		// null list sends null instead.
		if (actionTagId == null) {
			// return all action tags if no id is supplied in the url
			List<SxsActionTagModel> actionTags = SxsActionTagORMLiteHelper.getFromORMLiteMany();

			if (successRunnable != null) {
				if (actionTags != null)
                    successRunnable.run(SxsBaseFacade.createJsonResponse(url, "actionTags", actionTags));
				else
					successRunnable.run(null);
			}
		} else {
			// return the specific action tag requested by the id supplied in the url
			SxsActionTagModel actionTag = SxsActionTagORMLiteHelper.getFromORMLite(actionTagId);

			if (successRunnable != null) {
				if (actionTag != null)
					successRunnable.run(actionTag.getJsonString());
				else
					successRunnable.run(null);
			}
		}
	}
	
	/**
	 * The id for the pre-delete comes from the actionTagId field of the posted JSON, not from the
	 * URL, and the new model is built from the same body, so replacing an earlier copy depends on
	 * the body carrying that field.
	 */
	private static void handlePostRequest(Uri url, String requestMethod, String postData, SxsRunnable<String> successRunnable, SxsRunnable<Throwable> errorRunnable) throws Throwable {
		// delete the action tag if it exists (this way POST works like PUT and insert the action tag if it doesn't exist already)
		SxsActionTagORMLiteHelper.deleteFromORMLite((String) SxsJsonHelper.toMap(postData).get("actionTagId"));

		// create an action tag model with the supplied post data
		SxsActionTagModel actionTag = SxsActionTagModel.createSbsActionTagModel(postData);
		
		// save to the local database
		SxsActionTagORMLiteHelper.saveToORMLite(actionTag);
		
		if (successRunnable != null) {
			successRunnable.run(actionTag.getJsonString());
		}
	}
	
	/**
	 * The id comes from the URL. An existing tag has the posted map merged in through joinJsonMap,
	 * with actionTagId passed as the last argument, while a missing one is built whole from the
	 * post data. Both paths save and return the saved model's JSON.
	 */
	private static void handlePutRequest(Uri url, String requestMethod, String postData, SxsRunnable<String> successRunnable, SxsRunnable<Throwable> errorRunnable) throws Throwable {
		String actionTagId = getActionTagIdFromRequest(url);
		SxsActionTagModel actionTag = SxsActionTagORMLiteHelper.getFromORMLite(actionTagId);
		
		if (actionTag == null) {
			actionTag = SxsActionTagModel.createSbsActionTagModel(postData);
		} else {
			actionTag.joinJsonMap(SxsJsonHelper.toMap(postData), null, null, "actionTagId");
		}
		
		SxsActionTagORMLiteHelper.saveToORMLite(actionTag);

		if (successRunnable != null) {
			successRunnable.run(actionTag.getJsonString());
		}
	}
	
	/**
	 * Matching is case-insensitive, and every method other than POST, PUT or DELETE, including GET
	 * and HEAD, is served as a read.
	 */
	public static void handleRequest(Uri url, String requestMethod, String postData, SxsRunnable<String> successRunnable, SxsRunnable<Throwable> errorRunnable) throws Throwable {
		SxsThreadHelper.verifyBackgroundOperation();

		// route by request method
		if (requestMethod.equalsIgnoreCase("POST")) {
			handlePostRequest(url, requestMethod, postData, successRunnable, errorRunnable);
		} else if (requestMethod.equalsIgnoreCase("PUT")) {
			handlePutRequest(url, requestMethod, postData, successRunnable, errorRunnable);
		} else if (requestMethod.equalsIgnoreCase("DELETE")) {
			handleDeleteRequest(url, requestMethod, postData, successRunnable, errorRunnable);
		} else {
			handleGetRequest(url, requestMethod, postData, successRunnable, errorRunnable);
		}
	}

	public static void saveSbsActionTagModel(SxsActionTagModel sbsActionTagModel, SxsRunnable<SxsActionTagModel> successRunnable, SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new SaveSbsActionTagModelRunnable(sbsActionTagModel, successRunnable, errorRunnable));
	}
	
	/**
	 * A plain prefix test on the path; the method, host and query string play no part in the
	 * decision.
	 */
	public static boolean shouldHandleRequest(Uri url, String requestMethod) throws Throwable {
		// handle any URLs beginning with /v1/actiontags
		if (!url.getPath().startsWith("/v1/actiontags"))
			return false;
		
		// handle the request
		return true;
	}
	
	/**
	 * Any Throwable from the delete goes to the error callback, and either callback may be null,
	 * in which case that outcome is not reported.
	 */
	static class DeleteSbsActionTagModelRunnable implements Runnable {
		String _actionTag = null;
		SxsRunnable<Void> _successRunnable = null;
		SxsRunnable<Throwable> _errorRunnable = null;
		
		public DeleteSbsActionTagModelRunnable(String actionTag, SxsRunnable<Void> successRunnable, SxsRunnable<Throwable> errorRunnable) {
			_actionTag = actionTag;
			_successRunnable = successRunnable;
			_errorRunnable = errorRunnable;
		}

		@Override
		public void run() {
			try {
				// delete the action tag
				SxsActionTagORMLiteHelper.deleteFromORMLite(_actionTag);
								
				if (_successRunnable != null) {
					_successRunnable.run(null);
				}
			} catch (Throwable t) {
				if (_errorRunnable != null) {
					_errorRunnable.run(t);
				}
			}
		}
	}
	
	/**
	 * Saves the held model and hands the same instance back to the success callback.
	 */
	static class SaveSbsActionTagModelRunnable implements Runnable {
		SxsActionTagModel _sbsActionTagModel = null; 
		SxsRunnable<SxsActionTagModel> _successRunnable = null;
		SxsRunnable<Throwable> _errorRunnable = null;
		
		public SaveSbsActionTagModelRunnable(SxsActionTagModel sbsActionTagModel, SxsRunnable<SxsActionTagModel> successRunnable, SxsRunnable<Throwable> errorRunnable) {
			_sbsActionTagModel = sbsActionTagModel; 
			_successRunnable = successRunnable;
			_errorRunnable = errorRunnable;
		}

		@Override
		public void run() {
			try {
				// save the action tag to the local data
				SxsActionTagORMLiteHelper.saveToORMLite(_sbsActionTagModel);
				
				if (_successRunnable != null) {
					_successRunnable.run(_sbsActionTagModel);
				}
			} catch (Throwable t) {
				if (_errorRunnable != null) {
					_errorRunnable.run(t);
				}
			}
		}
	}

	/**
	 * The lookup result is passed on unchecked, so the success callback can receive null when the
	 * store has no match.
	 */
	static class GetSbsActionTagModelRunnable implements Runnable {
		SxsRunnable<SxsActionTagModel> _successRunnable = null;
		SxsRunnable<Throwable> _errorRunnable = null;
		String _actionTag;
		
		public GetSbsActionTagModelRunnable(String actionTag, SxsRunnable<SxsActionTagModel> successRunnable, SxsRunnable<Throwable> errorRunnable) {
			_actionTag = actionTag;
			_successRunnable = successRunnable;
			_errorRunnable = errorRunnable;
		}

		@Override
		public void run() {
			try {
                // get the action tag from the database with the supplied ID
                SxsActionTagModel actionTag = SxsActionTagORMLiteHelper.getFromORMLite(_actionTag);
									
				if (_successRunnable != null) {
					_successRunnable.run(actionTag);
				}
			} catch (Throwable t) {
				if (_errorRunnable != null) {
					_errorRunnable.run(t);
				}
			}
		}
	}

}
