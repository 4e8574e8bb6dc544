/*
 * Queues club delete and save calls to the Spring helper on a request thread, reporting through
 * optional success and error callbacks. Before either call, the current player's locally stored
 * record is deleted and the application's current player is cleared.
 */
package sxs.models.helpers.Facades;

import java.util.concurrent.TimeUnit;

import sxs.activities.SxsApplication;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubModel;
import sxs.models.helpers.ORMLite.SxsPlayerORMLiteHelper;
import sxs.models.helpers.Spring.SxsClubSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsClubFacade extends SxsBaseFacade {
	/**
	 * One day in milliseconds, 86,400,000.
	 */
	private static long FRESH_TIME = TimeUnit.DAYS.toMillis(1);

	public static void deleteSbsClubrModel(final int clubId, final SxsRunnable<Void> successRunnable, final SxsRunnable<Throwable> errorRunnable) {
		Runnable deleteRunnable = new Runnable() {
			
			@Override
			public void run() {
				// The player cleanup runs before the remote delete, so it has already happened
				// even when the Spring call throws and the error callback fires.
				try {
					SxsApplication application = SxsApplication.getInstance();

					if (application.getCurrentPlayer() != null)
						SxsPlayerORMLiteHelper.deleteFromORMLite(application.getCurrentPlayer().getPlayerId());

					application.setCurrentPlayer(null);

					// delete our club from spring
					SxsClubSpringHelper.deleteFromSpring(clubId);
					
					if (successRunnable != null) {
						successRunnable.run(null);
					}
				} catch (Throwable t) {
					if (errorRunnable != null) {
						errorRunnable.run(t);
					}
				}
			}
		};
		
		SxsThreadHelper.startRequestThread(deleteRunnable);
	}

	public static void saveSbsClubModel(final SxsClubModel sxsClubModel, final SxsRunnable<SxsClubModel> successRunnable, final SxsRunnable<Throwable> errorRunnable) {
		Runnable saveRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					SxsApplication application = SxsApplication.getInstance();

					if (application.getCurrentPlayer() != null)
						SxsPlayerORMLiteHelper.deleteFromORMLite(application.getCurrentPlayer().getPlayerId());

					application.setCurrentPlayer(null);

					// save our club to spring
					SxsClubSpringHelper.saveClubToSpring(sxsClubModel);
					
					// The success callback receives the same model object that was passed in.
					if (successRunnable != null) {
						successRunnable.run(sxsClubModel);
					}
				} catch (Throwable t) {
					if (errorRunnable != null) {
						errorRunnable.run(t);
					}
				}
			}
		};
		
		SxsThreadHelper.startRequestThread(saveRunnable);
	}

}
