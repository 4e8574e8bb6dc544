/*
 * Wraps club shot operations in runnables started on a request thread, each reporting through
 * optional success and error callbacks. Most read or write the local ORMLite store. Fetching shots
 * for a club reads from the Spring helper, and deleting one shot touches both stores. Saving also
 * clears the runtime model's cached round and asks the round sync helper to sync for changed club
 * shot data, while clearing local shots posts a round-updated event.
 */
package sxs.models.helpers.Facades;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubShotModel;
import sxs.models.helpers.ORMLite.SxsClubShotORMLiteHelper;
import sxs.models.helpers.Spring.SxsClubShotSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsClubShotFacade extends SxsBaseFacade {

	public static void deleteLocalSxsClubShotModels(final SxsRunnable<Void> successRunnable, final SxsRunnable<Throwable> errorRunnable) {
		Runnable clubShotRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					// The event is posted only after the local delete returns without throwing.
					SxsClubShotORMLiteHelper.deleteFromORMLite();

					SxsOutputFacade.insertRoundUpdatedEvent();
					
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
		
		SxsThreadHelper.startRequestThread(clubShotRunnable);
	}

	public static void deleteSbsClubShotModel(final int clubShotId, final SxsRunnable<Void> successRunnable, final SxsRunnable<Throwable> errorRunnable) {
		Runnable clubShotRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					// get the core instance
					SxsApplication.getInstance();
					
					// delete the local reference
					SxsClubShotORMLiteHelper.deleteFromORMLite(clubShotId);
					
					// delete the reference in spring
					SxsClubShotSpringHelper.deleteFromSpring(clubShotId);

					if (successRunnable != null) {
						successRunnable.run(null);
					}
				} catch (RuntimeException re) {
					if (re.getMessage() != null && !re.getMessage().equalsIgnoreCase("not found")) {
						if (errorRunnable != null) {
							errorRunnable.run(re);
						}
					} else {
						if (successRunnable != null) {
							successRunnable.run(null);
						}
					}
				} catch (Throwable t) {
					if (errorRunnable != null) {
						errorRunnable.run(t);
					}
				}
			}
		};
		
		SxsThreadHelper.startRequestThread(clubShotRunnable);
	}

	public static void getLocalOpenSbsClubShotModel(final SxsRunnable<SxsClubShotModel> successRunnable, final SxsRunnable<Throwable> errorRunnable) {
		Runnable clubShotRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					List<SxsClubShotModel> clubShotList = SxsClubShotORMLiteHelper.getFromORMLite();
										 
					// Returns the first open shot in list order and stops; if none is open,
					// success is called with null.
					for (SxsClubShotModel model : clubShotList) {
						if (model.isOpen()) {
							if (successRunnable != null) {
								successRunnable.run(model);
							}

							return;
						}
					}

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
		
		SxsThreadHelper.startRequestThread(clubShotRunnable);
	}

	public static void getLocalSbsClubShotModel(final int clubShotId, final SxsRunnable<SxsClubShotModel> successRunnable, final SxsRunnable<Throwable> errorRunnable) {
		Runnable clubShotRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					// Success gets whatever the lookup returns, with no null check here.
					SxsClubShotModel clubShot = SxsClubShotORMLiteHelper.getFromORMLite(clubShotId);

					if (successRunnable != null) {
						successRunnable.run(clubShot);
					}
				} catch (Throwable t) {
					if (errorRunnable != null) {
						errorRunnable.run(t);
					}
				}
			}
		};
		
		SxsThreadHelper.startRequestThread(clubShotRunnable);
	}

	public static void getLocalSbsClubShotModels(final SxsRunnable<List<SxsClubShotModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable) {
		Runnable clubShotRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					List<SxsClubShotModel> clubShotList = SxsClubShotORMLiteHelper.getFromORMLite();
										 
					if (successRunnable != null) {
						successRunnable.run(clubShotList);
					}
				} catch (Throwable t) {
					if (errorRunnable != null) {
						errorRunnable.run(t);
					}
				}
			}
		};
		
		SxsThreadHelper.startRequestThread(clubShotRunnable);
	}
	
	public static void getSbsClubShotModelsForClub(final int clubId, final SxsRunnable<List<SxsClubShotModel>> successRunnable, final SxsRunnable<Throwable> errorRunnable) {
		Runnable clubShotRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					// Unlike the other reads here, this one queries the Spring helper rather than
					// the local store.
					List<SxsClubShotModel> clubShotList = SxsClubShotSpringHelper.getFromSpringByClubId(clubId);
										 
					if (successRunnable != null) {
						successRunnable.run(clubShotList);
					}
				} catch (Throwable t) {
					if (errorRunnable != null) {
						errorRunnable.run(t);
					}
				}
			}
		};
		
		SxsThreadHelper.startRequestThread(clubShotRunnable);
	}

	public static void saveSbsClubShotModel(final SxsClubShotModel sbsClubShotModel, final SxsRunnable<SxsClubShotModel> successRunnable, final SxsRunnable<Throwable> errorRunnable) {
		Runnable saveRunnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					// clear the cached round
					SxsApplication application = SxsApplication.getInstance();
					// The cached round is cleared first, so it stays cleared even when the save or
					// sync then throws. The sync runs only after the save succeeds.
					application.getSbsRuntimeModel().setCachedRound(null);
					
					// save the club shot
					SxsClubShotORMLiteHelper.saveToORMLite(sbsClubShotModel);
					
					// sync the round for the changed club shot data
					application.getSbsRoundSyncHelper().syncForClubShotDataChanged();
					
					if (successRunnable != null) {
						successRunnable.run(sbsClubShotModel);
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
