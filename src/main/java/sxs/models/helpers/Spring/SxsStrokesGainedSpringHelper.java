/*
 * Reads and writes strokes-gained records and the strokes-gained overview through
 * SxsSpringHelper.runRequest. Each request is built in a factory that adds the current access
 * token as a query parameter and as a Bearer header. The GET methods go through runGetRequest, so
 * they may return JSON from the local ORMLite cache for about a day; FORCE_NETWORK only bypasses
 * OkHttp's own cache. Every write here targets a /v1/strokesgained path, so runNonGetRequest first
 * backdates the cached rounds, scorecards, round stats, handicap entries and strokes-gained
 * responses. saveToSpring picks PUT or POST from the model's id and copies the server's id back.
 */
package sxs.models.helpers.Spring;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.RequestBody;

import sxs.activities.SxsApplication;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.SxsStrokesGainedOverviewModel;
import sxs.models.helpers.Utility.SxsJsonHelper;

public class SxsStrokesGainedSpringHelper {
	/**
	 * The overview GET and PUT share the collection URL with STROKESGAINED_POST; only the HTTP
	 * method tells them apart.
	 */
	private static final String STROKESGAINEDOVERVIEW_GET = "%sstrokesgained";
	private static final String STROKESGAINEDOVERVIEW_PUT = "%sstrokesgained";
	private static final String STROKESGAINED_DELETE = "%sstrokesgained/%d";
	/**
	 * This URL already has a query, so addAccessTokenToQuerystring appends "&access_token=..." to
	 * it. Id 9 gives ".../strokesgained/9?includes=course,improvement&access_token=...".
	 */
	private static final String STROKESGAINED_GET = "%sstrokesgained/%d?includes=course,improvement";
	private static final String STROKESGAINED_GET_BY_ROUND = "%sstrokesgained?roundId=%d";
	private static final String STROKESGAINED_POST = "%sstrokesgained";
	private static final String STROKESGAINED_PUT = "%sstrokesgained/%d";
		
	// ****************************************************************
    // Public Methods
	// ****************************************************************
	
    public static boolean deleteFromSpring(final int strokesGainedId) throws Throwable {
    	// Verify the strokesGainedId
    	if (strokesGainedId <= 0) {
    		// A zero or negative id sends no request and still returns true.
    		return true;
    	}    	
    	
    	// Create the URL
    	final String url = String.format(Locale.US, STROKESGAINED_DELETE, "https://api.golfstats.example/v1/", strokesGainedId);
    	
    	// Run the request
		SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
			@Override
			public Request createHttpRequest() throws Throwable {
		    	return new Request.Builder().url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken())).
		    			addHeader("Authorization", "Bearer " + getAccessToken()).
		    				delete().
					    		build();
			}
		});

    	// Return successfully
    	return true;
    }	

	/**
	 * The response JSON goes straight to the model factory; any error from runRequest propagates
	 * to the caller.
	 */
	public static SxsStrokesGainedModel getFromSpring(final int strokesGainedId) throws Throwable {
		// Create the URL
		final String url = String.format(Locale.US, STROKESGAINED_GET, "https://api.golfstats.example/v1/", strokesGainedId);

		// Run the request
		String jsonString = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
			@Override
			public Request createHttpRequest() throws Throwable {
				return new Request.Builder().url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken())).
		    			addHeader("Authorization", "Bearer " + getAccessToken()).
		    				cacheControl(CacheControl.FORCE_NETWORK).
		    				get().
					    		build();
			}
		});
		       
		// Return successfully
		return SxsStrokesGainedModel.createSxsStrokesGainedModel(jsonString);	
	}
	
	public static SxsStrokesGainedModel getFromSpringByRound(final int roundId) throws Throwable {
		// Create the URL
		final String url = String.format(Locale.US, STROKESGAINED_GET_BY_ROUND, "https://api.golfstats.example/v1/", roundId);

		// Run the request
		String jsonString = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
			@Override
			public Request createHttpRequest() throws Throwable {
				return new Request.Builder().url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken())).
		    			addHeader("Authorization", "Bearer " + getAccessToken()).
		    				cacheControl(CacheControl.FORCE_NETWORK).
		    				get().
					    		build();
			}
		});
		// The by-round query answers in the overview shape, so its rounds list is read and only
		// the first entry is turned into a model. roundId 42 requests
		// ".../strokesgained?roundId=42&access_token=...".
		final List<Map<String, Object>> rounds = SxsStrokesGainedOverviewModel.createSxsStrokesGainedOverviewModel(jsonString).getRounds();
		// An empty rounds list returns null rather than throwing, so callers must handle a null
		// result.
		if (rounds.size() < 1) {
			return null;
		} else {
			return SxsStrokesGainedModel.createSxsStrokesGainedModel(rounds.get(0));
		}
	}
	
	public static SxsStrokesGainedOverviewModel getOverviewFromSpring() throws Throwable {
		// Create the URL
		final String url = String.format(Locale.US, STROKESGAINEDOVERVIEW_GET, "https://api.golfstats.example/v1/");
		
		// Run the request
		String jsonString = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
			@Override
			public Request createHttpRequest() throws Throwable {
				return new Request.Builder().url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken())).
		    			addHeader("Authorization", "Bearer " + getAccessToken()).
		    				cacheControl(CacheControl.FORCE_NETWORK).
		    				get().
					    		build();
			}
		});

        // Return successfully
		return SxsStrokesGainedOverviewModel.createSxsStrokesGainedOverviewModel(jsonString);
	}
		
	/**
	 * Sends the whole overview with PUT to the collection URL. The response body is not read back
	 * into the model, and any failure propagates.
	 */
	public static boolean saveOverviewToSpring(final SxsStrokesGainedOverviewModel sxsStrokesGainedOverviewModel) throws Throwable {
		// Build the URL
		final String url = String.format(Locale.US, STROKESGAINEDOVERVIEW_PUT, "https://api.golfstats.example/v1/");
		
		// Run the request
		SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
			@Override
			public Request createHttpRequest() throws Throwable {
				RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sxsStrokesGainedOverviewModel.getJsonString());
				return new Request.Builder().url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken())).
						addHeader("Authorization", "Bearer " + getAccessToken()).
							put(body).
								build();
			}
		});
		
		// Return successfully
		return true;
	}
	
	public static boolean saveToSpring(SxsStrokesGainedModel sxsStrokesGainedModel) throws Throwable {
    	// Send the JSON body to the web service
        String jsonString;
        // A positive id sends a PUT to the record's own URL; zero or less sends a POST to the
        // collection.
        if (sxsStrokesGainedModel.getStrokesGainedId() > 0) {
        	try {
	            jsonString = putToSpring(sxsStrokesGainedModel.getStrokesGainedId(), sxsStrokesGainedModel);
        	} catch (RuntimeException ex) {
        		// Only a RuntimeException whose message is "Not Found", ignoring case, switches to
        		// POST; anything else is rethrown.
        		if (ex.getMessage() != null && ex.getMessage().equalsIgnoreCase("Not Found")) {
        			jsonString = postToSpring(sxsStrokesGainedModel);
        		} else {
        			throw ex;
        		}
        	}
        } else {
        	jsonString = postToSpring(sxsStrokesGainedModel);
        }

        // Process the response
        Map<String, Object> claims = SxsJsonHelper.toMap(jsonString);
        // When the response carries strokesGainedId, the former id is kept as the temp id and then
        // replaced. An id of 0 answered with 31 leaves temp id 0 and id 31. Otherwise the model is
        // left unchanged.
        if (claims != null && claims.get("strokesGainedId") != null) {
            int strokesGainedId = (int)claims.get("strokesGainedId");
            sxsStrokesGainedModel.setTempStrokesGainedId(sxsStrokesGainedModel.getStrokesGainedId());
            sxsStrokesGainedModel.setStrokesGainedId(strokesGainedId);
        }

        // Return successfully
        return true;
	}
	
    // ****************************************************************
    // Private - Methods
    // ****************************************************************

	private static String getAccessToken() {
		return SxsApplication.getInstance().getAccessToken();
	}
	
	private static String postToSpring(final SxsStrokesGainedModel sxsStrokesGainedModel) throws Throwable {		
		// Build the URL
		final String url = String.format(Locale.US, STROKESGAINED_POST, "https://api.golfstats.example/v1/");
						
		// Run the request
		return SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
			@Override
			public Request createHttpRequest() throws Throwable {
				// The JSON body is read from the model on each attempt, so a retry sends the
				// model's current state.
				RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sxsStrokesGainedModel.getJsonString());
				return new Request.Builder().url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken())).
						addHeader("Authorization", "Bearer " + getAccessToken()).
							post(body).
								build();
				
			}
		});
		
	}
	
	private static String putToSpring(final int strokesGainedId, final SxsStrokesGainedModel sxsStrokesGainedModel) throws Throwable {		
		// Build the URL
		final String url = String.format(Locale.US, STROKESGAINED_PUT, "https://api.golfstats.example/v1/", strokesGainedId);
						
		// Run the request
	    return SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
			@Override
			public Request createHttpRequest() throws Throwable {
				RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sxsStrokesGainedModel.getJsonString());
				return new Request.Builder().url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken())).
						addHeader("Authorization", "Bearer " + getAccessToken()).
							put(body).
								build();

			}
		});
		
	}
}
