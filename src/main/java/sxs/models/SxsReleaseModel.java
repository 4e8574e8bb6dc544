package sxs.models;

import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * The release for an application
 */
@DatabaseTable(tableName = "release")
public class SxsReleaseModel extends SxsModel
{
	/**
 	Returns the lastModified value for this release
 	@return Date of last modified date of app
 	*/
	public Date getLastModified() throws Throwable
	{
		return getJsonMapValueDate("lastModified");
	}
	
	/**
 	Returns the lastReleaseCheck value for this release
 	@return Date of last check release date of app
 	*/
	public Date getLastReleaseCheck() throws Throwable
	{
		return getJsonMapValueDate("lastReleaseCheck");
	}
	
	/**
 	Sets the lastModified value for this release
 	@param Date of last modified date of app
 	*/
	public void setLastModified(Date date) throws Throwable
	{
		// The Date object is stored in the map; getLastModified returns it directly until the text
		// is reparsed.
		setJsonMapValue("lastModified", date);
	}
	
	/**
 	Sets the lastReleaseCheck value for this release
 	@param Date of last release check of app
 	*/
	public void setLastReleaseCheck(Date date) throws Throwable
	{
		setJsonMapValue("lastReleaseCheck", date);
	}
	
	// static methods
	public static SxsReleaseModel createSbsReleaseModel(final String jsonString) throws Throwable
	{
		SxsReleaseModel sbsReleaseModel = new SxsReleaseModel();
		// A fixed id keeps a single release row, so each save overwrites it.
		sbsReleaseModel.setModelId(1); // only want to have ONE
		sbsReleaseModel.setJsonString(jsonString);
		sbsReleaseModel.updated = new Date();
		
		return sbsReleaseModel;
	}
}
