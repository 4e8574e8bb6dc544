package sxs.models;

import android.net.Uri;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.Set;

@DatabaseTable(tableName = "searchCache")
public class SxsSearchCacheModel extends SxsModel {
	@DatabaseField(columnName = "url", dataType = DataType.STRING, index = true)
	public String url;

	/**
	 * Create and fill a new SbsSearchCache model wrapper
	 * 
	 * @param url
	 *            the url the cached search belongs to
	 * @param confirmedItems
	 *            the JSON string to cache
	 * @return an SxsSearchCacheModel instance holding the appropriate fields
	 * @throws Throwable
	 */
	public static SxsSearchCacheModel createSbsSearchCacheModel(String url, String confirmedItems) throws Throwable {
		SxsSearchCacheModel searchCacheModel = new SxsSearchCacheModel();
		searchCacheModel.setJsonString(confirmedItems);
		// std fields
		searchCacheModel.updated = new Date();
		// -1 marks a cache entry not yet tied to a server id; entries are looked up by url
		// instead.
		searchCacheModel.setModelId(-1);
		searchCacheModel.url = url;

		return searchCacheModel;
	}

	/**
	 * Create a string representation of the url that doesn't contain the
	 * refresh flag or the access token
	 * 
	 * @param url
	 * @return a string version of the url without the refresh flag and access
	 *         token
	 * @throws Throwable
	 *             anything untoward that happens
	 */
	public static String stringifyUrl(String url) throws Throwable {
		// Strips parameters that vary per request so the same search maps to one cache key.
		Uri searchUrl = Uri.parse(url);
		String urlString = searchUrl.toString();

		Set<String> parms = searchUrl.getQueryParameterNames();

		// Only the "key=value" text is removed, so separators remain, e.g. "?refresh=1&q=a"
		// becomes "?&q=a"; keys match case-insensitively and a percent-encoded value may not match
		// the raw text.
		for (String key : parms) {
			if (key.equalsIgnoreCase("refresh")) {
				String value = searchUrl.getQueryParameter(key);
				urlString = urlString.replace(key + "=" + value, "");
			} else if (key.equalsIgnoreCase("access_token")) {
				String value = searchUrl.getQueryParameter(key);
				urlString = urlString.replace(key + "=" + value, "");
			}
		}

		return urlString;
	}
}
