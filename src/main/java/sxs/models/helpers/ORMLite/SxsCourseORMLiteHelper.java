/*
 * Static helpers that load, save and delete course rows by integer id through ORMLite. Loading a
 * single course runs correctStrokeIndexes on it before returning, while the list load returns rows
 * as stored. Every method except the single load runs the background-thread check first.
 */
package sxs.models.helpers.ORMLite;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.models.SxsCourseModel;
import sxs.threading.SxsThreadHelper;

public class SxsCourseORMLiteHelper
{
	private static Dao<SxsCourseModel, Integer> getCourseDao() throws Throwable
	{
		SxsORMLiteHelper helper = SxsApplication.getInstance()
				.getSxsORMLiteHelper();

		return helper.getCourseDao();
	}

	public static boolean deleteFromORMLite(int courseId) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		getCourseDao().deleteById(courseId);

		return true;
	}

	/**
	 * queryForId gives null when no row has this id, and the correction runs only on a found
	 * course.
	 */
	public static SxsCourseModel getFromORMLite(int courseId) throws Throwable
	{
		SxsCourseModel course = getCourseDao().queryForId(courseId);

		if (course != null)
		{
			course.correctStrokeIndexes();
		}

		return course;
	}

	public static List<SxsCourseModel> getFromORMLiteMany() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		List<SxsCourseModel> results = getCourseDao().queryForAll();

		return results;
	}

	public static boolean saveToORMLite(SxsCourseModel course) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		// Inserts a new course or updates the row with the same id.
		getCourseDao().createOrUpdate(course);

		return true;
	}

	public static boolean deleteFromORMLite() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();
		
		Dao<SxsCourseModel, Integer> dao = getCourseDao();
		// Clears the table by loading every row and passing the whole list to delete.
		List<SxsCourseModel> courses = dao.queryForAll();
		dao.delete(courses);

		return true;
	}
}
