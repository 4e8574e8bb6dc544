/*
 * Media access split across two sources: single items are read from the local ORMLite store, while
 * a player's list comes from Spring. Saving writes locally and then tells the round sync helper
 * that media data changed. Every method runs on a request thread and reports through optional
 * callbacks.
 */
package sxs.models.helpers.Facades;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsMediaModel;
import sxs.models.helpers.ORMLite.SxsMediaORMLiteHelper;
import sxs.models.helpers.Spring.SxsMediaSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsMediaFacade extends SxsBaseFacade
{
	/**
	 * Reads only the local store and never contacts Spring.
	 */
	public static void getLocalSbsMediaModel(final int mediaId, final SxsRunnable<SxsMediaModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					SxsMediaModel sbsMediaModel = SxsMediaORMLiteHelper.getFromORMLite(mediaId);
					if(successRunnable != null)
						successRunnable.run(sbsMediaModel);
				}
				catch(Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * Always fetched from Spring; the results are not saved locally.
	 */
	public static void getSbsMediaModels(final int playerId, final SxsRunnable<List<SxsMediaModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					List<SxsMediaModel> sbsMediaModels = SxsMediaSpringHelper.getFromSpring(playerId);
					if(successRunnable != null)
						successRunnable.run(sbsMediaModels);
				}
				catch(Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * The local save comes first, so the sync triggered next can see the new media. If the sync
	 * call throws, the error callback fires even though the row is already saved.
	 */
	public static void saveSbsMediaModel(final SxsMediaModel sbsMediaModel, final SxsRunnable<SxsMediaModel> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					SxsMediaORMLiteHelper.saveToORMLite(sbsMediaModel);
					SxsApplication.getInstance().getSbsRoundSyncHelper().syncForMediaDataChanged();
					if(successRunnable != null)
						successRunnable.run(sbsMediaModel);
				}
				catch (Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
}
