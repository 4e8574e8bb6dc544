/*
 * Keeps a queue of PebbleKit dictionaries and sends them one at a time to the watch app, moving on
 * only when the watch acks or nacks the entry at the head. The insert methods, which must run on a
 * background thread, check the runtime model and then build either a location display (hole, par,
 * distances) or a score-entry prompt before queueing it through insertEvent. handleAck and
 * handleNack, wired in by registerReceivers, remove or keep the head and then send the next head
 * after a short delay. The queue and the last-send time are static state shared across these
 * threads and guarded by _lock.
 */
package sxs.activities.helpers.output;

import android.content.Context;
import android.location.Location;

import com.getpebble.android.kit.PebbleKit;
import com.getpebble.android.kit.util.PebbleDictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.input.SxsPebbleInputHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubModel;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsConstants;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseHoleTeeBoxModel;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Facades.SxsClubShotFacade;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;
import sxs.models.helpers.ORMLite.SxsPlayerORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsRoundORMLiteHelper;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.threading.SxsThreadHelper;

public class SxsPebbleOutputHelper
{
	/**
	 * Compared with <= in handleNack, so a forced entry is retried after four nacks and dropped on
	 * the fifth, which means up to five sends in all.
	 */
	private static final int MAX_SEND_ATTEMPTS = 3;

	/**
	 * insertEvent sets this key on every queued dictionary: 1 marks an entry that handleNack
	 * retries, and 0 marks one dropped on its first nack.
	 */
	public static final int KEY_RESEND = 99;
	/**
	 * Guards _pebbleDictionaries and _lastPebbleSend, which the caller's thread and the prompt
	 * threads started by handleAck and handleNack both touch.
	 */
	private static final Object _lock = new Object();
	/**
	 * Null until the first score-entry prompt, and compared with a point 30 seconds back in
	 * insertLocationUpdate.
	 */
	private static Date _lastPebbleScoreEntry;
	/**
	 * Null before the first send; insertEvent treats null or anything older than 2 seconds as free
	 * to send at once.
	 */
	private static Date _lastPebbleSend;
	/**
	 * FIFO queue whose index 0 is the entry in flight; it leaves the list only on an ack or when
	 * handleNack gives up on it.
	 */
	private static List<PebbleDictionary> _pebbleDictionaries = new ArrayList<PebbleDictionary>();

	/**
	 * Makes insertEnterRoundEvent and insertExitRoundEvent act only on a change, so repeated calls
	 * don't restart or close the watch app again.
	 */
	private static boolean _isInRound;
	/**
	 * Counts the resends of the current head; it goes back to 0 whenever the head is removed.
	 */
	private static int _sendAttempts;
	private static boolean _receiversRegistered;

	/**
	 * Returns null when location, runtime model or current hole is missing; otherwise it fills
	 * keys 101 to 106 for the watch's location screen.
	 */
	private static PebbleDictionary getLocationPebbleDictionary(final Location location, final int accuracyType, final SxsPlayerModel player, final SxsClubShotModel openClubShotModel) throws Throwable
	{
		final SxsRuntimeModel sbsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

		if ((location == null) || (sbsRuntimeModel == null)) return null;

		SxsCourseHoleModel currentCourseHoleForRound = sbsRuntimeModel.getCurrentCourseHoleForRound();
		if (currentCourseHoleForRound == null) return null;
		SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel = currentCourseHoleForRound.getSbsCourseHoleTeeBoxModel(sbsRuntimeModel.getTeeTypeId(player, currentCourseHoleForRound.getCourseId()));
		// Without a tee box for the player's tee type, the first tee box of the hole supplies the
		// par.
		if (sbsCourseHoleTeeBoxModel == null) sbsCourseHoleTeeBoxModel = currentCourseHoleForRound.getSbsCourseHoleTeeBoxModels().get(0);

		PebbleDictionary dictionary = new PebbleDictionary();
		String accuracy = null;
		// Accuracy types 1, 2 and 3 map to the three labels sent under key 101.
		if (accuracyType == 1)
		{
				accuracy = "bad";
		}
		else if (accuracyType == 2)
		{
				accuracy = "medium";
		}
		else if (accuracyType == 3)
		{
			accuracy = "good";
		}
		dictionary.addString(101, accuracy);
		dictionary.addString(105, currentCourseHoleForRound.getHoleNum() + "");
		dictionary.addString(106, "PAR " + sbsCourseHoleTeeBoxModel.getPar());

		if (sbsRuntimeModel.isOnCurrentCourseHoleForRound())
		{
			// With measurement type 1 the distance is sent as rounded meters, so 150.4 becomes
			// "150"; any other type is converted with SxsMathHelper.metersToYards before rounding.
			double metersToGreen = sbsRuntimeModel.getDistancePlayerToGreen().floatValue();
			if(player.getMeasurementTypeId()==1)
			{
				dictionary.addString(102, (int)Math.round(metersToGreen) + "");
			}
			else
			{
				dictionary.addString(102, (int)Math.round(SxsMathHelper.metersToYards(metersToGreen)) + "");
			}

			if (openClubShotModel != null)
			{
				SxsClubModel sbsClubModel = player.getSbsClubModel(openClubShotModel.getClubId());
				String clubType = "";
				if (sbsClubModel != null) clubType = sbsClubModel.getClubType() + " - ";

				// The shot's start point is rebuilt from its stored latitude and longitude so that
				// Location.distanceTo can give the meters walked from there to the current fix.
				Location locationOfShot = new Location("");
				locationOfShot.setLatitude(openClubShotModel.getStartLat());
				locationOfShot.setLongitude(openClubShotModel.getStartLng());
				double shotDistance = locationOfShot.distanceTo(location);
				if(player.getMeasurementTypeId()==1)
				{
					dictionary.addString(103, clubType + (int)Math.round(shotDistance) + "");
				}
				else
				{
					dictionary.addString(103, clubType + (int)Math.round(SxsMathHelper.metersToYards(shotDistance)) + "");
				}
				// Key 104 is 1 only while a shot is open; both other paths send 0.
				dictionary.addInt32(104, 1);
			}
			else
			{
				dictionary.addString(103, "--");
				dictionary.addInt32(104, 0);
			}
		}
		else
		{
			// Overwrites the accuracy label already put under key 101, so off the hole the watch
			// gets "not on hole" in its place.
			dictionary.addString(101, "not on hole");
			dictionary.addString(102, "--");
			dictionary.addString(103, "--");
			dictionary.addInt32(104, 0);
		}

		return dictionary;
	}

	/**
	 * Builds a prompt for the first scorecard that has no entry for holeNum, and returns null when
	 * every scorecard already has one.
	 */
	private static PebbleDictionary getScoreEntryPebbleDictionary(final int holeNum, final SxsCourseHoleModel courseHole, final List<SxsScorecardModel> sbsScorecardModels) throws Throwable
	{
		final SxsRuntimeModel sbsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

		if ((sbsRuntimeModel == null) || (courseHole == null) || (sbsScorecardModels == null)) return null;

		PebbleDictionary dictionary = null;

		for(SxsScorecardModel sbsScorecardModel : sbsScorecardModels)
		{
			if (sbsScorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum) == null)
			{
				dictionary = new PebbleDictionary();

				SxsPlayerModel sbsPlayerModel = SxsPlayerORMLiteHelper.getFromORMLite(sbsScorecardModel.getPlayerId());

				SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel = courseHole.getSbsCourseHoleTeeBoxModel(sbsScorecardModel.getTeeTypeId());
				if (sbsCourseHoleTeeBoxModel == null) sbsCourseHoleTeeBoxModel = courseHole.getSbsCourseHoleTeeBoxModels().get(0);
				String scorecardDepth = sbsRuntimeModel.getScorecardDepth(sbsScorecardModel.getPlayerId());
				if (scorecardDepth == null) scorecardDepth = sbsPlayerModel.getDefaultScorecardDepth();

				// Key 601 picks the entry mode: a player status other than 1 gives 3, "full" depth
				// gives 2, and anything else gives 1.
				if (sbsPlayerModel.getStatusId() != 1) dictionary.addInt32(601, 3);
				else if (scorecardDepth.equalsIgnoreCase("full")) dictionary.addInt32(601, 2);
				else dictionary.addInt32(601, 1);

				// The scorecard's own needs take priority over the choice above, even for the
				// status-3 case; full data wins over basic.
				if (sbsScorecardModel.needsFullData()) dictionary.addInt32(601, 2);
				else if (sbsScorecardModel.needsBasicData()) dictionary.addInt32(601, 1);

				dictionary.addInt32(602, sbsCourseHoleTeeBoxModel.getPar());
				dictionary.addInt32(603, sbsScorecardModel.getPlayerId());
				dictionary.addInt32(604, holeNum);
				dictionary.addString(605, sbsScorecardModel.getPlayerName());

				// Only one player goes into each prompt, the first match in list order.
				break;
			}
		}

		return dictionary;

	}

	/**
	 * Removes the acked head, then after 100 ms reopens sending and pushes the next head, if there
	 * is one.
	 */
	public static void handleAck() throws Throwable
	{
		SxsThreadHelper.startPromptThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					synchronized (_lock)
					{
						// Stamping now keeps insertEvent from sending during the 100 ms gap, so
						// entries added then wait for the delayed send.
						_lastPebbleSend = new Date();
						if (_pebbleDictionaries.size() > 0) _pebbleDictionaries.remove(0);
					}

					_sendAttempts = 0;

					SxsThreadHelper.startPromptThread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								synchronized (_lock)
								{
									_lastPebbleSend = new Date(0);
									sendPendingDictionary();
								}
							}
							catch (Throwable t)
							{
								SxsErrorHelper.handleError(t);
							}

						}
					}, 100);
				}
				catch (Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}
		});
	}

	public static void handleNack() throws Throwable
	{
		SxsThreadHelper.startPromptThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					synchronized (_lock)
					{
						_lastPebbleSend = new Date();

						boolean removePebbleDictionary = true;
						try
						{
							// On an empty list get(0) throws and is swallowed, so the removal path
							// runs; its size check makes that a no-op.
							if ((_pebbleDictionaries.get(0).getInteger(KEY_RESEND) == 1) && (_sendAttempts <= MAX_SEND_ATTEMPTS)) removePebbleDictionary = false;
						}
						catch(Throwable t) { }

						if (removePebbleDictionary == true)
						{
							if (_pebbleDictionaries.size() > 0) _pebbleDictionaries.remove(0);
							_sendAttempts = 0;
						}
						else _sendAttempts++;
					}
					// The retry or next send waits 500 ms, longer than the 100 ms used after an
					// ack.
					SxsThreadHelper.startPromptThread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								synchronized(_lock)
								{
									_lastPebbleSend = new Date(0);
									sendPendingDictionary();
								}
							}
							catch (Throwable t)
							{
								SxsErrorHelper.handleError(t);
							}
						}
					}, 500);
				}
				catch (Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}
		});
	}

	/**
	 * The flag is set before the runtime-model check, so an early return still counts as entering
	 * the round, and a later call does nothing until insertExitRoundEvent.
	 */
	public static void insertEnterRoundEvent() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		if (_isInRound) return;
		_isInRound = true;

		SxsApplication sbsApplication = SxsApplication.getInstance();
		SxsRuntimeModel sbsRuntimeModel = sbsApplication.getSbsRuntimeModel();

		if (sbsRuntimeModel == null) return;

		if (sbsRuntimeModel.getShouldUsePebble()
				&& sbsRuntimeModel.isOnRoundPage()
				&& sbsApplication.getIsPebbleWatchConnected())
		{
			startApplication(sbsApplication);
		}
	}

	public static void insertEnterScoreEntryEvent(final int holeNum, final SxsCourseHoleModel courseHole) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		SxsApplication sbsApplication = SxsApplication.getInstance();
		SxsRuntimeModel sbsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

		if (sbsRuntimeModel == null) return;

		if (sbsRuntimeModel.getShouldUsePebble()
				&& sbsRuntimeModel.isOnRoundPage()
				&& sbsApplication.getIsPebbleWatchConnected())
		{
			// A null prompt, meaning every local scorecard already has this hole, queues nothing.
			PebbleDictionary scoreEntryDictionary = getScoreEntryPebbleDictionary(holeNum, courseHole, SxsScorecardFacade.getLocalSbsScorecardModels());
			if (scoreEntryDictionary != null) insertEvent(scoreEntryDictionary, false);

		}
	}

	/**
	 * A null dictionary is ignored; force decides whether the entry survives nacks, through
	 * KEY_RESEND.
	 */
	public static void insertEvent(final PebbleDictionary pebbleDictionary, final boolean force) throws Throwable
	{
		if (pebbleDictionary == null) return;

		if (force == true) pebbleDictionary.addInt32(KEY_RESEND, 1);
		else pebbleDictionary.addInt32(KEY_RESEND, 0);

		synchronized (_lock)
		{
			// The cap is checked before the add: with 21 entries queued, the newest waiting one is
			// dropped and the new one appended, so the list never exceeds 21.
			if (_pebbleDictionaries.size() > 20) _pebbleDictionaries.remove(_pebbleDictionaries.size() -1);
			_pebbleDictionaries.add(pebbleDictionary);
			// A send goes out directly only when nothing was sent in the last 2 seconds; otherwise
			// the new entry waits for the ack or nack of the pending send, which then sends the
			// next head. Setting _lastPebbleSend to the epoch in the delayed send of handleAck and
			// handleNack reopens this window when that send runs.
			if (_lastPebbleSend == null || (new Date().getTime() - _lastPebbleSend.getTime() > 2000))
			{
				sendPendingDictionary();
			}
		}
	}

	/**
	 * Closes the watch app without checking that the watch is connected, and leaves the queue as
	 * it is.
	 */
	public static void insertExitRoundEvent() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		if (!_isInRound) return;
		_isInRound = false;

		SxsApplication sbsApplication = SxsApplication.getInstance();
		SxsRuntimeModel sbsRuntimeModel = sbsApplication.getSbsRuntimeModel();

		if (sbsRuntimeModel == null) return;

		if (sbsRuntimeModel.getShouldUsePebble())
		{
			stopApplication(sbsApplication);
		}
	}

	/**
	 * Sends the location screen with accuracy type 1, which shows the "bad" label, whatever the
	 * real fix accuracy is.
	 */
	public static void insertLocationSleep() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		SxsApplication sbsApplication = SxsApplication.getInstance();
		final SxsRuntimeModel runtimeModel = sbsApplication.getSbsRuntimeModel();
		final Location location = runtimeModel.getLocation();

		if (runtimeModel.getShouldUsePebble()
				&& runtimeModel.isOnRoundPage()
				&& location != null
				&& sbsApplication.getIsPebbleWatchConnected())
		{
			SxsPlayerFacade.getCurrentSbsPlayerModel(new SxsRunnable<SxsPlayerModel>()
			{
				@Override
				public void run(SxsPlayerModel model)
				{
					try
					{
						SxsClubShotModel openClubShotModel = runtimeModel.getOpenClubShotModel();
						PebbleDictionary pebbleDictionary = getLocationPebbleDictionary(location, 1, model, openClubShotModel);
						insertEvent(pebbleDictionary, false);
					}
					catch (Throwable t)
					{
						SxsErrorHelper.handleError(t);
					}

					SxsClubShotFacade.getLocalOpenSbsClubShotModel(new SxsRunnable<SxsClubShotModel>()
					{
						@Override
						public void run(SxsClubShotModel model)
						{
						}
					}, null);
				}
			}, null);
		}
	}

	/**
	 * A score-entry prompt takes priority over a location screen; the location screen is sent only
	 * while the application isn't sleeping.
	 */
	public static void insertLocationUpdate(final Location location, final int accuracyType) throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		SxsApplication sbsApplication = SxsApplication.getInstance();
		final SxsRuntimeModel runtimeModel = sbsApplication.getSbsRuntimeModel();

		if (runtimeModel.getShouldUsePebble()
			&& runtimeModel.isOnRoundPage()
			&& (location != null)
			&& sbsApplication.getIsPebbleWatchConnected())
		{
			SxsPlayerFacade.getCurrentSbsPlayerModel(new SxsRunnable<SxsPlayerModel>()
			{
				@Override
				public void run(SxsPlayerModel model)
				{
					try
					{
						SxsClubShotModel openClubShotModel = runtimeModel.getOpenClubShotModel();

						String scorecardDepth = runtimeModel.getScorecardDepth(model.getPlayerId());
						if (scorecardDepth == null) scorecardDepth = model.getDefaultScorecardDepth();

						// Score entry is offered again only after 30 seconds
						Date lastScoreEntryAllowed = new Date();
						lastScoreEntryAllowed.setTime(lastScoreEntryAllowed.getTime() - 30000);

						// True when no prompt was ever sent or the last one is before the cutoff:
						// a prompt 40 seconds ago qualifies, one 10 seconds ago doesn't.
						boolean oldScoreEntry = !((_lastPebbleScoreEntry != null) && (!(_lastPebbleScoreEntry.before(lastScoreEntryAllowed))));

						if (!scorecardDepth.equalsIgnoreCase("off") && runtimeModel.isOnNextCourseHoleForRound() && oldScoreEntry)
						{
							// Stamped before the round is loaded, so the 30-second gap applies
							// even when no round is found.
							_lastPebbleScoreEntry = new Date();

							SxsRoundModel sbsRoundModel = SxsRoundORMLiteHelper.getFromORMLite();

							if (sbsRoundModel != null)
							{
								insertEnterScoreEntryEvent(sbsRoundModel.getCurrentHole(), runtimeModel.getCurrentCourseHoleForRound());
							}
						}
						else if (!runtimeModel.getApplicationIsSleeping())
						{
							PebbleDictionary pebbleDictionary = getLocationPebbleDictionary(location, accuracyType, model, openClubShotModel);
							insertEvent(pebbleDictionary, false);
						}
					}
					catch (Throwable t)
					{
						SxsErrorHelper.handleError(t);
					}
				}
			}, null);
		}
	}

	/**
	 * Sends the stored location at its stored accuracy; there is no watch-connection check here,
	 * but sendPebbleDictionary sends only while the watch is connected.
	 */
	public static void insertLocationWake() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		final SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

		if (runtimeModel == null) return;

		if (runtimeModel.getShouldUsePebble()
				&& runtimeModel.isOnRoundPage())
		{
			final Location location = runtimeModel.getLocation();
			final int accuracyType = runtimeModel.getLocationAccuracyType();

			if (location == null) return;

			SxsPlayerFacade.getCurrentSbsPlayerModel(new SxsRunnable<SxsPlayerModel>()
			{
				@Override
				public void run(SxsPlayerModel model)
				{
					try
					{
						SxsClubShotModel openClubShotModel = runtimeModel.getOpenClubShotModel();
						PebbleDictionary pebbleDictionary = getLocationPebbleDictionary(location, accuracyType, model, openClubShotModel);
						insertEvent(pebbleDictionary, false);
					}
					catch (Throwable t)
					{
						SxsErrorHelper.handleError(t);
					}
				}
			}, null);
		}
	}

	/**
	 * Refreshes the watch by running the location-update path with the current stored location and
	 * accuracy.
	 */
	public static void insertRoundUpdatedEvent() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		SxsApplication sbsApplication = SxsApplication.getInstance();
		SxsRuntimeModel sbsRuntimeModel = sbsApplication.getSbsRuntimeModel();

		if (sbsRuntimeModel == null) return;

		if (sbsRuntimeModel.getShouldUsePebble())
		{
			insertLocationUpdate(sbsRuntimeModel.getLocation(), sbsRuntimeModel.getLocationAccuracyType());
		}
	}

	/**
	 * Within this class it runs only with _lock held, which sendPebbleDictionary relies on for the
	 * list and _lastPebbleSend.
	 */
	static void sendPendingDictionary() throws Throwable
	{
		sendPebbleDictionary();
	}

	private static void sendPebbleDictionary() throws Throwable
	{
		SxsApplication sbsApplication = SxsApplication.getInstance();

		if ((_pebbleDictionaries.size() > 0) && sbsApplication.getIsPebbleWatchConnected())
		{
			_lastPebbleSend = new Date();
			// Every send uses transaction id 1; handleAck and handleNack don't read the id but act
			// on the list head.
			PebbleKit.sendDataToPebbleWithTransactionId(sbsApplication, SxsConstants.PEBBLE_APP_UUID, _pebbleDictionaries.get(0), 1);
		}
	}

	/**
	 * Receivers are registered before the app starts so that the ack or nack for the forced
	 * message below reaches handleAck or handleNack.
	 */
	private static void startApplication(Context context) throws Throwable
	{
		if (context == null) return;

		registerReceivers(context);
		PebbleKit.startAppOnPebble(context, SxsConstants.PEBBLE_APP_UUID);

		SxsPlayerFacade.getCurrentSbsPlayerModel(new SxsRunnable<SxsPlayerModel>()
		{
			@Override
			public void run(SxsPlayerModel model)
			{
				try
				{
					PebbleDictionary dictionary = new PebbleDictionary();
					// Key 401 carries the player's looper flag as 1 or 0.
					if (model.isLooper()) dictionary.addInt32(401, 1);
					else dictionary.addInt32(401, 0);
					// Forced, so a nack keeps this message for a retry.
					insertEvent(dictionary, true);
				}
				catch (Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}
		}, new SxsRunnable<Throwable>()
		{
			@Override
			public void run(Throwable t)
			{
				SxsErrorHelper.handleError(t);
			}
		});
	}

	/**
	 * Once a process: the watch's messages go to SxsPebbleInputHelper, its acks and nacks to
	 * handleAck and handleNack.
	 */
	private static synchronized void registerReceivers(Context context)
	{
		if (_receiversRegistered) return;
		_receiversRegistered = true;

		// The receivers are registered on the application context, so they are not tied to the
		// context passed in.
		Context appContext = context.getApplicationContext();
		PebbleKit.registerReceivedDataHandler(appContext, new PebbleKit.PebbleDataReceiver(SxsConstants.PEBBLE_APP_UUID)
		{
			@Override
			public void receiveData(Context context, int transactionId, final PebbleDictionary data)
			{
				// The watch is acked at once; the update itself is handled later on a prompt
				// thread.
				PebbleKit.sendAckToPebble(context, transactionId);
				SxsThreadHelper.startPromptThread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							SxsPebbleInputHelper.handleUpdate(SxsApplication.getInstance().getSxsNavigationActivity(), data);
						}
						catch (Throwable t)
						{
							SxsErrorHelper.handleError(t);
						}
					}
				});
			}
		});
		PebbleKit.registerReceivedAckHandler(appContext, new PebbleKit.PebbleAckReceiver(SxsConstants.PEBBLE_APP_UUID)
		{
			@Override
			public void receiveAck(Context context, int transactionId)
			{
				try
				{
					handleAck();
				}
				catch (Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}
		});
		PebbleKit.registerReceivedNackHandler(appContext, new PebbleKit.PebbleNackReceiver(SxsConstants.PEBBLE_APP_UUID)
		{
			@Override
			public void receiveNack(Context context, int transactionId)
			{
				try
				{
					handleNack();
				}
				catch (Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}
			}
		});
	}

	/**
	 * Closes the watch app by its UUID; the queue and _isInRound are left unchanged.
	 */
	private static void stopApplication(Context context) throws Throwable
	{
		PebbleKit.closeAppOnPebble(context, SxsConstants.PEBBLE_APP_UUID);
	}

	/**
	 * Takes the hole from the stored round and the course hole from the runtime model, then reuses
	 * the two-argument overload with its checks.
	 */
	public static void insertEnterScoreEntryEvent() throws Throwable
	{
		SxsThreadHelper.verifyBackgroundOperation();

		SxsApplication sbsApplication = SxsApplication.getInstance();
		SxsRuntimeModel sbsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

		if (sbsRuntimeModel == null) return;

		if (sbsRuntimeModel.getShouldUsePebble()
				&& sbsRuntimeModel.isOnRoundPage()
				&& sbsApplication.getIsPebbleWatchConnected())
		{
			insertEnterScoreEntryEvent(SxsRoundORMLiteHelper.getFromORMLite().getCurrentHole(), sbsRuntimeModel.getCurrentCourseHoleForRound());
		}

	}
}
