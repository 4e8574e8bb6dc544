/*
 * Reads, saves and deletes strokes-gained data, split between local ORMLite storage and the remote
 * Spring helper. The local methods run on the caller's thread, check that it is a background
 * thread, and pass any failure up as a Throwable. After a local save or delete, they also insert a
 * round-updated output event and ask the application's round sync helper to sync. The other
 * methods start a request thread and report either the result to successRunnable or the Throwable
 * to errorRunnable, each skipped when null.
 */
package sxs.models.helpers.Facades;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.SxsStrokesGainedOverviewModel;
import sxs.models.helpers.ORMLite.SxsStrokesGainedORMLiteHelper;
import sxs.models.helpers.Spring.SxsStrokesGainedSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsStrokesGainedFacade extends SxsBaseFacade {

	//region Public Methods

	public static void deleteLocalSxsStrokesGainedModel() throws Throwable {
		// Must be called off the main thread, as deleteSxsStrokesGainedModel does from inside its
		// request thread.
		SxsThreadHelper.verifyBackgroundOperation();
		SxsApplication app = SxsApplication.getInstance();
		SxsStrokesGainedORMLiteHelper.deleteFromORMLite();
		SxsOutputFacade.insertRoundUpdatedEvent();
		app.getSbsRoundSyncHelper().syncForStrokesGainedDataChanged();
	}

	public static void deleteSxsStrokesGainedModel(
			SxsStrokesGainedModel sxsStrokesGainedModel,
			SxsRunnable<Void> successRunnable,
			SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Local data goes first; if it throws, the remote delete and the success
					// callback are skipped and the error callback gets the Throwable.
					SxsStrokesGainedFacade.deleteLocalSxsStrokesGainedModel();
					// An id of zero or less marks a model never stored remotely, so only local
					// data is removed; with id 42 the remote delete is also sent for 42.
					if (sxsStrokesGainedModel.getStrokesGainedId() > 0){
						SxsStrokesGainedSpringHelper.deleteFromSpring(sxsStrokesGainedModel.getStrokesGainedId());
					}
					if (successRunnable != null) {
						successRunnable.run(null);
					}
				} catch (Throwable e) {
					if (errorRunnable != null) {
						errorRunnable.run(e);
					}
				}
			}
		});
	}

	/**
	 * Looks the model up by player id on the current background thread and returns whatever the
	 * ORMLite helper finds, with no remote call.
	 */
	public static SxsStrokesGainedModel getLocalSxsStrokesGainedModel(int playerId) throws Throwable {
		SxsThreadHelper.verifyBackgroundOperation();
		SxsStrokesGainedModel sxsStrokesGainedModel = SxsStrokesGainedORMLiteHelper.getByPlayerIdFromORMLite(playerId);
		return sxsStrokesGainedModel;
	}

	public static void getSxsStrokesGainedModel(final int strokesGainedId,
	                                                final SxsRunnable<SxsStrokesGainedModel> successRunnable,
	                                                final SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Fetched remotely by id only; local storage is neither read nor updated here.
					SxsStrokesGainedModel sxsStrokesGainedModel = SxsStrokesGainedSpringHelper.getFromSpring(strokesGainedId);

					if (successRunnable != null) {
						successRunnable.run(sxsStrokesGainedModel);
					}
				} catch (Throwable e) {
					if (errorRunnable != null) {
						errorRunnable.run(e);
					}
				}
			}
		});
	}

    public static void getSxsStrokesGainedModelByRound(final int roundId,
                                                      final SxsRunnable<SxsStrokesGainedModel> successRunnable,
                                                      final SxsRunnable<Throwable> errorRunnable) {
        SxsThreadHelper.startRequestThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same flow as the id lookup, but keyed by round id.
                    SxsStrokesGainedModel sxsStrokesGainedModel = SxsStrokesGainedSpringHelper.getFromSpringByRound(roundId);
                    if (successRunnable != null) {
                        successRunnable.run(sxsStrokesGainedModel);
                    }
                } catch (Throwable e) {
                    if (errorRunnable != null) {
                        errorRunnable.run(e);
                    }
                }
            }
        });
    }

	public static void getSxsStrokesGainedOverviewModel(
	        final SxsRunnable<SxsStrokesGainedOverviewModel> successRunnable,
            final SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					SxsStrokesGainedOverviewModel sxsStrokesGainedOverviewModel = SxsStrokesGainedSpringHelper.getOverviewFromSpring();
					if (successRunnable != null) {
						successRunnable.run(sxsStrokesGainedOverviewModel);
					}
				} catch (Throwable e) {
					if (errorRunnable != null) {
						errorRunnable.run(e);
					}
				}
			}
		});
	}

	/**
	 * Sets isDirty before storing, so the saved row carries the flag. It then requests a sync
	 * before inserting the round-updated event, the reverse of the order used by the local delete.
	 */
	public static void saveLocalSxsStrokesGainedModel(SxsStrokesGainedModel sxsStrokesGainedModel) throws Throwable {
		SxsApplication app = SxsApplication.getInstance();
		SxsThreadHelper.verifyBackgroundOperation();
		sxsStrokesGainedModel.isDirty = true;
		SxsStrokesGainedORMLiteHelper.saveToORMLite(sxsStrokesGainedModel);
		app.getSbsRoundSyncHelper().syncForStrokesGainedDataChanged();
		SxsOutputFacade.insertRoundUpdatedEvent();
	}

	public static void saveSxsStrokesGainedModel(final SxsStrokesGainedModel sxsStrokesGainedModel,
	                                       final SxsRunnable<Void> successRunnable,
	                                       final SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Remote save only; nothing here writes the model to ORMLite, which is what
					// saveLocalSxsStrokesGainedModel does.
					SxsStrokesGainedSpringHelper.saveToSpring(sxsStrokesGainedModel);
					if (successRunnable != null) {
						successRunnable.run(null);
					}
				} catch (Throwable e) {
					if (errorRunnable != null) {
						errorRunnable.run(e);
					}
				}
			}
		});
	}

	public static void saveSxsStrokesGainedOverviewModel(
			final SxsStrokesGainedOverviewModel sxsStrokesGainedOverviewModel,
			final SxsRunnable<Void> successRunnable,
			final SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The overview model is saved remotely only; this facade has no local path for
					// it.
					SxsStrokesGainedSpringHelper.saveOverviewToSpring(sxsStrokesGainedOverviewModel);
					if (successRunnable != null) {
						successRunnable.run(null);
					}
				} catch (Throwable e) {
					if (errorRunnable != null) {
						errorRunnable.run(e);
					}
				}
			}
		});
	}

	//endregion
}
