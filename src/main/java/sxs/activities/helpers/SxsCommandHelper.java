/*
 * Turns command URIs and Pebble or gear requests into app actions: starting, ending and deleting
 * shots, changing the current hole, waking the app, and opening maps, share sheets, a browser or
 * the store page. Most URI handlers answer through a string callback carrying a small JSON success
 * result and an error callback taking a Throwable. Pebble handlers answer with a null dictionary,
 * if at all. Round state lives in the runtime model reached through SxsApplication.getInstance(),
 * so hole and open-shot changes made here are shared with the rest of the app. Work that touches
 * an activity is posted to the main thread, and most openers report success once that work is
 * posted, not after it runs.
 */
package sxs.activities.helpers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import androidx.core.app.ShareCompat;

import com.getpebble.android.kit.util.PebbleDictionary;
import com.zenrotor.R;

import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.activities.helpers.output.SxsPebbleOutputHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Facades.SxsClubShotFacade;
import sxs.models.helpers.Utility.SxsParseHelper;
import sxs.threading.SxsThreadHelper;

public class SxsCommandHelper
{

	private final static String API_HOST = "api";
	private final static String RESULT_FAILURE_JSON = "{ \"result\": \"failure\", \"reason\": \"%s\" }";
	private final static String RESULT_SUCCESS_JSON = "{ \"result\": \"success\" }";
	/**
	 * Compared case-insensitively with the URI host by isGearCommandRequest.
	 */
	private final static String GEAR_HOST = "gear";

	public static boolean isPebbleCommandRequest(String url)
	{
		if (url == null)
		{
			return false;
		}

		return true;
	}

	/**
	 * An exception while checking the permission is logged and treated as no access, so callers
	 * get false rather than an exception.
	 */
	public static boolean hasLocationAccess()
	{
		try
		{
			if (!SxsApplication.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION))
			{
				return false;
			}
		}
		catch (Throwable e)
		{
			SxsErrorHelper.handleError(e);
			return false;
		}

		return true;
	}

	public static boolean hasNotificationAccess()
	{
		return true;
	}

	/**
	 * Dispatches on the URI path alone, ignoring case and host; for example
	 * "/ROUND/start-shot?clubId=3" reaches roundStartShot. Returns true for the four known paths.
	 * It also returns true for an unknown path when an error callback exists, because that case is
	 * reported through the callback. False means an unknown path with no error callback.
	 */
	public static boolean handleCommandRequest(final Uri commandUrl, final SxsRunnable<String> callback, final SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		// Runs before any handler starts, so every command path passes through the same thread
		// check.
		SxsThreadHelper.verifyBackgroundOperation();

		String relativeUrl = commandUrl.getPath();

		if (relativeUrl.equalsIgnoreCase("/location/wake"))
		{
			temporarilyWakeApplication(commandUrl, callback, errorCallback);
			return true;
		}
		else if (relativeUrl.equalsIgnoreCase("/round/start-shot"))
		{
			roundStartShot(commandUrl, callback, errorCallback);
			return true;
		}
		else if (relativeUrl.equalsIgnoreCase("/round/end-open-shot"))
		{
			roundEndOpenShot(commandUrl, callback, errorCallback);
			return true;
		}
		else if (relativeUrl.equalsIgnoreCase("/round/delete-open-shot"))
		{
			roundDeleteOpenShot(commandUrl, callback, errorCallback);
			return true;
		}
		else if (errorCallback != null)
		{
			errorCallback.run(new Throwable("Command was not handled: " + commandUrl));
			return true;
		}

		return false;
	}

	/**
	 * Looks up the open shot asynchronously. No open shot counts as success, since there is
	 * nothing to delete. Failures in the lookup, the delete and the follow-up event are each
	 * logged and then passed to the error callback.
	 */
	private static void roundDeleteOpenShot(final Uri commandUrl, final SxsRunnable<String> callback, final SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		SxsClubShotFacade.getLocalOpenSbsClubShotModel(new SxsRunnable<SxsClubShotModel>()
		{
			public void run(SxsClubShotModel sxsClubShotModel)
			{
				try
				{
					if (sxsClubShotModel == null)
					{
						if (callback != null)
						{
							callback.run(createSuccessResponse(commandUrl));
						}

						return;
					}

					SxsApplication application = SxsApplication.getInstance();
					SxsRuntimeModel sbsRuntimeModel = application.getSbsRuntimeModel();
					// The runtime's reference is cleared before the stored shot is deleted, so the
					// app stops treating the shot as open even if the delete later fails.
					sbsRuntimeModel.setOpenClubShotModel(null);

					SxsClubShotFacade.deleteSbsClubShotModel(sxsClubShotModel.getClubShotId(), new SxsRunnable<Void>()
					{

						@Override
						public void run(Void model)
						{
							try
							{
								// The round-updated event is queued before success is reported; if
								// queuing throws, the caller gets the error instead of success.
								SxsOutputFacade.insertRoundUpdatedEvent();

								if (callback != null)
								{
									callback.run(createSuccessResponse(commandUrl));
								}
							}
							catch (Throwable e)
							{
								SxsErrorHelper.handleError(e);

								if (errorCallback != null)
								{
									errorCallback.run(e);
								}
							}
						}
					}, new SxsRunnable<Throwable>()
					{
						@Override
						public void run(Throwable e)
						{
							SxsErrorHelper.handleError(e);

							if (errorCallback != null)
							{
								errorCallback.run(e);
							}
						}
					});
				}
				catch (Throwable e)
				{
					SxsErrorHelper.handleError(e);

					if (errorCallback != null)
					{
						errorCallback.run(e);
					}
				}
			}
		}, new SxsRunnable<Throwable>()
		{
			@Override
			public void run(Throwable e)
			{
				SxsErrorHelper.handleError(e);

				if (errorCallback != null)
				{
					errorCallback.run(e);
				}
			}
		});
	}

	/**
	 * Reads clubId from the query string, handing the parser -1 as the fallback value for a
	 * missing or unparsable id such as "?clubId=abc". Success is reported once startClubShot
	 * returns. Exceptions are not caught here and reach the caller of handleCommandRequest.
	 */
	private static void roundStartShot(Uri commandUrl, final SxsRunnable<String> callback, final SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		String clubId = commandUrl.getQueryParameter("clubId");
		Integer parsedClubId = SxsParseHelper.parseInteger(clubId, -1);
		SxsApplication application = SxsApplication.getInstance();
		application.startClubShot(parsedClubId);

		if (callback != null)
		{
			callback.run(createSuccessResponse(commandUrl));
		}
	}

	/**
	 * Success is reported right after endOpenClubShot returns; any exception propagates to the
	 * caller.
	 */
	private static void roundEndOpenShot(Uri commandUrl, final SxsRunnable<String> callback, final SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		SxsApplication application = SxsApplication.getInstance();
		application.endOpenClubShot();

		if (callback != null)
		{
			callback.run(createSuccessResponse(commandUrl));
		}
	}

	/**
	 * Same shape as roundEndOpenShot: wake the app, then report success, letting exceptions
	 * propagate.
	 */
	private static void temporarilyWakeApplication(Uri commandUrl, final SxsRunnable<String> callback, final SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		SxsApplication application = SxsApplication.getInstance();
		application.temporarilyWakeApplication();

		if (callback != null)
		{
			callback.run(createSuccessResponse(commandUrl));
		}
	}

	private static String createFailureResponse(Uri commandUri, String reason) throws Throwable
	{
		return String.format(RESULT_FAILURE_JSON, reason.replace("\"", ""));
	}

	/**
	 * Returns the same fixed JSON whatever the command URI is.
	 */
	private static String createSuccessResponse(Uri commandUri) throws Throwable
	{
		return RESULT_SUCCESS_JSON;
	}

	/**
	 * The lat and lng query values go into a directions URL without checks. With lat=47.6 and
	 * lng=-122.3 the URL ends in "daddr=47.6,-122.3", and a missing value becomes the text "null"
	 * through string concatenation. Success is reported as soon as the launch is posted, and an
	 * error thrown on the main thread is not passed to the error callback.
	 */
	public static void openMapForCoordinate(Uri commandUrl, final SxsRunnable<String> callback, final SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		try
		{
			String latitude = commandUrl.getQueryParameter("lat");
			String longitude = commandUrl.getQueryParameter("lng");

			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + "daddr=" + latitude + "," + longitude));

			SxsThreadHelper.startOnMainThread(new Runnable()
			{
				public void run()
				{
					SxsApplication application = SxsApplication.getInstance();
					SxsNavigationActivity activity = application.getSxsNavigationActivity();
					// A negative request code means no result is delivered back, so this acts like
					// startActivity.
					activity.startActivityForResult(intent, -1);
				}
			});

			if (callback != null)
			{
				callback.run(createSuccessResponse(commandUrl));
			}
		}
		catch (Throwable e)
		{
			if (errorCallback != null)
			{
				errorCallback.run(e);
			}
		}
	}

	/**
	 * Builds a plain-text send intent from the email, subject and body query values and shows it
	 * through a chooser titled from resources.
	 */
	public static void openShareByEmail(Uri commandUrl, final SxsRunnable<String> callback, final SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		try
		{
			String emailAddress = commandUrl.getQueryParameter("email");
			String subjectText = commandUrl.getQueryParameter("subject");
			String bodyText = commandUrl.getQueryParameter("body");

			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setType("text/plain");

			// EXTRA_EMAIL takes a String array, so the single address is wrapped in a one-element
			// array.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
			intent.putExtra(Intent.EXTRA_SUBJECT, subjectText);
			intent.putExtra(Intent.EXTRA_TEXT, bodyText);

			SxsThreadHelper.startOnMainThread(new Runnable()
			{
				public void run()
				{
					try
					{
						SxsApplication application = SxsApplication.getInstance();
						SxsNavigationActivity activity = application.getSxsNavigationActivity();
						Intent chooserIntent = Intent.createChooser(intent, activity.getResources().getString(R.string.send_mail));
						activity.startActivityForResult(chooserIntent, -1);
					}
					catch (Throwable e)
					{
						// Errors here are only logged. The success callback is issued separately
						// from this runnable, so the caller is not told.
						SxsErrorHelper.handleError(e);
					}
				}
			});

			if (callback != null)
			{
				callback.run(createSuccessResponse(commandUrl));
			}
		}
		catch (Throwable e)
		{
			if (errorCallback != null)
			{
				errorCallback.run(e);
			}
		}
	}

	/**
	 * Shares the whole command URI string as message text, not a query value. From API level 19 it
	 * uses a generic plain-text send intent. Below that it opens an sms: view intent with the text
	 * in the sms_body extra.
	 */
	public static void openShareByTextMessage(Uri commandUrl, final SxsRunnable<String> callback, final SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		try
		{
			final SxsApplication application = SxsApplication.getInstance();

			if (Build.VERSION.SDK_INT >= 19)
			{
				Telephony.Sms.getDefaultSmsPackage(application.getSxsNavigationActivity());

				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, commandUrl.toString());

				SxsThreadHelper.startOnMainThread(new Runnable()
				{
					public void run()
					{
						try
						{
							SxsNavigationActivity currentActivity = application.getSxsNavigationActivity();

							// If no app can handle the intent, the ActivityNotFoundException is
							// swallowed, and the caller still receives success.
							currentActivity.startActivityForResult(intent, -1);
						}
						catch (ActivityNotFoundException e)
						{
							return;
						}
					}
				});
			}
			else
			{
				final Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setData(Uri.parse("sms:"));
				sendIntent.putExtra("sms_body", commandUrl.toString());

				SxsThreadHelper.startOnMainThread(new Runnable()
				{
					public void run()
					{
						try
						{
							SxsNavigationActivity currentActivity = application.getSxsNavigationActivity();

							currentActivity.startActivityForResult(sendIntent, -1);
						}
						catch (ActivityNotFoundException e)
						{
							return;
						}
					}
				});
			}

			if (callback != null)
			{
				callback.run(createSuccessResponse(commandUrl));
			}
		}
		catch (Throwable e)
		{
			if (errorCallback != null)
			{
				errorCallback.run(e);
			}
		}
	}

	/**
	 * Takes no callbacks; the text is shared through a chooser on the main thread, and any failure
	 * there is only logged.
	 */
	public static void openShareLink(final String text) throws Throwable
	{
		SxsThreadHelper.startOnMainThread(new Runnable()
		{
			public void run()
			{
				try
				{
					SxsApplication application = SxsApplication.getInstance();
					SxsNavigationActivity activity = application.getSxsNavigationActivity();

					ShareCompat.IntentBuilder.from(activity).setType("text/plain").setText(text).startChooser();
				}
				catch (Throwable e)
				{
					SxsErrorHelper.handleError(e);
				}
			}
		});
	}

	/**
	 * Asks the user to confirm before leaving the app. The success callback fires only after the
	 * user accepts and the browser activity starts. Declining calls neither callback, so a caller
	 * waiting on one gets no answer.
	 */
	public static void openWebBrowser(final Uri commandUrl, final SxsRunnable<String> callback, final SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		try
		{
			final SxsApplication application = SxsApplication.getInstance();
			final Intent intent = new Intent(Intent.ACTION_VIEW, commandUrl);

			SxsThreadHelper.startOnMainThread(new Runnable()
			{
				public void run()
				{
					try
					{
						final SxsNavigationActivity activity = application.getSxsNavigationActivity();

						SxsApplication.getInstance().showAlertDialog(activity.getString(R.string.open_outside),
								activity.getString(R.string.ok),
								activity.getString(R.string.cancel),
								new SxsRunnable<Boolean>()
								{
									@Override
									public void run(Boolean accepted)
									{
										if (accepted)
										{
											try
											{
												activity.startActivityForResult(intent, -1);

												// Both callbacks are moved from the dialog's
												// callback onto a prompt thread. An exception thrown
												// by the success callback is dropped without
												// logging.
												SxsThreadHelper.startPromptThread(new Runnable()
												{
													public void run()
													{
														try
														{
															if (callback != null)
															{
																callback.run(createSuccessResponse(commandUrl));
															}
														}
														catch (Throwable e)
														{
														}
													}
												});
											}
											catch (final Throwable e)
											{
												SxsThreadHelper.startPromptThread(new Runnable()
												{
													public void run()
													{
														try
														{
															if (errorCallback != null)
															{
																errorCallback.run(e);
															}
														}
														catch (Throwable ex)
														{
															SxsErrorHelper.handleError(ex);
														}
													}
												});
											}
										}
									}
								});
					}
					catch (Throwable e)
					{
						SxsErrorHelper.handleError(e);
					}
				}
			});
		}
		catch (Throwable e)
		{
			if (errorCallback != null)
			{
				errorCallback.run(e);
			}
		}
	}

	/**
	 * A URI with no host returns false rather than throwing.
	 */
	public static boolean isGearCommandRequest(Uri commandUrl)
	{
		return commandUrl.getHost() != null &&
				commandUrl.getHost().equalsIgnoreCase(GEAR_HOST);

	}

	/**
	 * Only "/set-hole" is acted on, compared ignoring case; any other path returns with no effect
	 * and no error.
	 */
	public static void handleGearRequest(Uri commandUrl, Map<String, Object> headers, String body) throws Throwable
	{
		String relativeUrl = commandUrl.getPath();

		if (relativeUrl.equalsIgnoreCase("/set-hole"))
		{
			handleGearSetHoleCommand(commandUrl);
		}
	}

	private static void handleGearSetHoleCommand(Uri commandUrl) throws Throwable
	{
		String holeNumParam = commandUrl.getQueryParameter("holeNum");
		// Integer.parseInt throws NumberFormatException for a missing or non-numeric holeNum, and
		// that reaches the caller before any state changes.
		int holeNum = Integer.parseInt(holeNumParam);

		SxsApplication application = SxsApplication.getInstance();

		SxsCourseModel course = application.getSbsRuntimeModel().getCurrentCourseForRound();

		SxsCourseHoleModel courseHole = course.getSbsCourseHoleModelByHoleNum(holeNum);

		// The hole is switched only when the current course has that number. Otherwise the current
		// hole stays, yet the wake, screen update and round event below still happen.
		if (courseHole != null)
		{
			application.getSbsRuntimeModel().setCurrentCourseHoleForRoundByHoleNum(holeNum);
		}

		// From here on failures are only logged, so the caller never sees them.
		try
		{
			application.temporarilyWakeApplication();

			// Posted to the main thread because closing score entry touches the activity.
			SxsThreadHelper.startOnMainThread(new Runnable()
			{
				public void run()
				{
					try
					{
						SxsApplication application = SxsApplication.getInstance();
						SxsNavigationActivity activity = application.getSxsNavigationActivity();
						activity.closeScoreEntry();
					}
					catch (Throwable e)
					{
						SxsErrorHelper.handleError(e);
					}
				}
			});

			SxsOutputFacade.insertRoundUpdatedEvent();
		}
		catch (Throwable e)
		{
			SxsErrorHelper.handleError(e);
		}
	}

	/**
	 * Opens the store listing through a market: URI with startActivity rather than
	 * startActivityForResult. Success is reported once the launch is posted.
	 */
	public static void openAppRating(Uri commandUrl, final SxsRunnable<String> callback, final SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		try
		{
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zenrotor"));

			SxsThreadHelper.startOnMainThread(new Runnable()
			{
				public void run()
				{
					SxsApplication application = SxsApplication.getInstance();
					SxsNavigationActivity activity = application.getSxsNavigationActivity();
					activity.startActivity(intent);
				}
			});

			if (callback != null)
			{
				callback.run(createSuccessResponse(commandUrl));
			}
		}
		catch (Throwable e)
		{
			if (errorCallback != null)
			{
				errorCallback.run(e);
			}
		}
	}

	/**
	 * Path matching ignores case. Each of the three hole and shot commands runs its handler, then
	 * wakes the app if the runtime reports it sleeping, then pushes the current location and its
	 * accuracy type to the Pebble. Only delete-shot answers through the callback.
	 * "/v1/enter-score" just forwards a score entry event without calling either callback, and
	 * unknown paths are ignored.
	 */
	public static void handlePebbleRequest(String commandPath, PebbleDictionary commandData, SxsRunnable<PebbleDictionary> callback, SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		SxsApplication application = SxsApplication.getInstance();
		SxsRuntimeModel runtimeModel = application.getSbsRuntimeModel();
		if (commandPath.equalsIgnoreCase("/v1/previous-hole"))
		{
			handlePebblePreviousHoleCommand(callback, errorCallback);

			if (application.getSbsRuntimeModel().getApplicationIsSleeping())
			{
				application.temporarilyWakeApplication();
			}

			if (runtimeModel != null)
			{
				SxsPebbleOutputHelper.insertLocationUpdate(runtimeModel.getLocation(), runtimeModel.getLocationAccuracyType());
			}
		}
		else if (commandPath.equalsIgnoreCase("/v1/next-hole"))
		{
			handlePebbleNextHoleCommand(callback, errorCallback);

			if (application.getSbsRuntimeModel().getApplicationIsSleeping())
			{
				application.temporarilyWakeApplication();
			}

			if (runtimeModel != null)
			{
				SxsPebbleOutputHelper.insertLocationUpdate(runtimeModel.getLocation(), runtimeModel.getLocationAccuracyType());
			}
		}
		else if (commandPath.equalsIgnoreCase("/v1/delete-shot"))
		{
			handlePebbleDeleteShotCommand(callback, errorCallback);

			if (application.getSbsRuntimeModel().getApplicationIsSleeping())
			{
				application.temporarilyWakeApplication();
			}

			if (runtimeModel != null)
			{
				SxsPebbleOutputHelper.insertLocationUpdate(runtimeModel.getLocation(), runtimeModel.getLocationAccuracyType());
			}
		}
		else if (commandPath.equalsIgnoreCase("/v1/enter-score"))
		{
			SxsPebbleOutputHelper.insertEnterScoreEntryEvent();
		}
	}

	/**
	 * Steps back one hole, wrapping around the course. Hole 1 is treated as 19, so the first
	 * lookup tries hole 18. If that hole is missing, the number becomes 10 when it is above 9, or
	 * 2 otherwise, which targets hole 9 or hole 1. Example: on a 9-hole course at hole 1, 19
	 * misses hole 18, becomes 10 and selects hole 9. On an 18-hole course, hole 1 goes straight to
	 * 18.
	 */
	private static void handlePebblePreviousHoleCommand(SxsRunnable<PebbleDictionary> callback, SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		SxsApplication application = SxsApplication.getInstance();
		SxsRuntimeModel runtimeModel = application.getSbsRuntimeModel();

		if (runtimeModel == null)
		{
			if (errorCallback != null)
			{
				errorCallback.run(new Throwable("Runtime is null"));
			}

			return;
		}

		int currentHoleNum = runtimeModel.getCurrentCourseHoleForRound().getHoleNum();

		if (currentHoleNum == 1)
		{
			currentHoleNum = 19;
		}

		SxsCourseModel currentCourse = runtimeModel.getCurrentCourseForRound();

		SxsCourseHoleModel previousHole = currentCourse.getSbsCourseHoleModelByHoleNum(currentHoleNum - 1);

		if (previousHole == null)
		{
			if (currentHoleNum > 9)
			{
				currentHoleNum = 10;

			}
			else
			{
				currentHoleNum = 2;
			}
		}

		// When the first lookup succeeded, this repeats it with the same number; otherwise it uses
		// the fallback number. If it still finds nothing, the current hole is left unchanged.
		previousHole = currentCourse.getSbsCourseHoleModelByHoleNum(currentHoleNum - 1);

		if (previousHole != null)
		{
			application.getSbsRuntimeModel().setCurrentCourseHoleForRoundByHoleNum(previousHole.getHoleNum());
		}

		try
		{
			SxsOutputFacade.insertRoundUpdatedEvent();
			SxsOutputFacade.insertLocationUpdate(runtimeModel.getLocation(), runtimeModel.getLocationAccuracyType());
		}
		catch (Throwable e)
		{
			SxsErrorHelper.handleError(e);
		}
	}

	/**
	 * The runtime picks the next hole, and a null result leaves the current hole unchanged. Output
	 * errors are logged, not reported.
	 */
	private static void handlePebbleNextHoleCommand(SxsRunnable<PebbleDictionary> callback, SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		SxsApplication application = SxsApplication.getInstance();
		SxsRuntimeModel runtimeModel = application.getSbsRuntimeModel();

		if (runtimeModel == null)
		{
			if (errorCallback != null)
			{
				errorCallback.run(new Throwable("Runtime is null"));
			}

			return;
		}

		SxsCourseHoleModel nextHole = runtimeModel.getNextCourseHoleForRound();

		if (nextHole != null)
		{
			application.getSbsRuntimeModel().setCurrentCourseHoleForRoundByHoleNum(nextHole.getHoleNum());
		}

		try
		{
			SxsOutputFacade.insertRoundUpdatedEvent();
			SxsOutputFacade.insertLocationUpdate(runtimeModel.getLocation(), runtimeModel.getLocationAccuracyType());
		}
		catch (Throwable e)
		{
			SxsErrorHelper.handleError(e);
		}
	}

	/**
	 * An open shot, if any, is deleted first; then round output is refreshed and the command is
	 * acknowledged with a null dictionary. The callback fires even if refreshing the output failed.
	 */
	private static void handlePebbleDeleteShotCommand(final SxsRunnable<PebbleDictionary> callback, final SxsRunnable<Throwable> errorCallback) throws Throwable
	{
		SxsClubShotFacade.getLocalOpenSbsClubShotModel(new SxsRunnable<SxsClubShotModel>()
		{
			public void run(SxsClubShotModel sxsClubShotModel)
			{
				if (sxsClubShotModel == null)
				{
					refreshPebbleRoundOutput(callback);
					return;
				}

				try
				{
					// Cleared before the delete, so the runtime no longer holds the shot even if
					// deleting the stored record fails.
					SxsApplication.getInstance().getSbsRuntimeModel().setOpenClubShotModel(null);

					SxsClubShotFacade.deleteSbsClubShotModel(sxsClubShotModel.getClubShotId(), new SxsRunnable<Void>()
					{
						@Override
						public void run(Void model)
						{
							refreshPebbleRoundOutput(callback);
						}
					}, errorCallback);
				}
				catch (Throwable e)
				{
					// If clearing the reference or starting the delete throws, the error is logged
					// and the Pebble still gets its null acknowledgement rather than the error
					// callback.
					SxsErrorHelper.handleError(e);

					if (callback != null)
					{
						callback.run(null);
					}
				}
			}
		}, errorCallback);
	}

	/**
	 * Refreshes round output and acknowledges the Pebble command with a null dictionary. The
	 * callback fires even if refreshing the output failed.
	 */
	private static void refreshPebbleRoundOutput(SxsRunnable<PebbleDictionary> callback)
	{
		try
		{
			SxsApplication application = SxsApplication.getInstance();
			SxsRuntimeModel runtimeModel = application.getSbsRuntimeModel();

			SxsOutputFacade.insertRoundUpdatedEvent();
			SxsOutputFacade.insertLocationUpdate(runtimeModel.getLocation(), runtimeModel.getLocationAccuracyType());
		}
		catch (Throwable e)
		{
			SxsErrorHelper.handleError(e);
		}

		if (callback != null)
		{
			callback.run(null);
		}
	}
}
