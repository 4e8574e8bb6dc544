/*
 * Handles JSON messages from a wearable on background threads and returns results to it.
 * handleRequest queues a HandleRequestRunnable, which parses the message into path, method and
 * optional data. It routes the request to the round, scorecard or gear command handlers, then to
 * the generic command handler. Failing those, it makes a direct GET, POST, PUT or DELETE through
 * SxsSpringHelper and sends the response back to the watch under the same path and method. A
 * failed first attempt is retried once after a second, and a failed retry is reported.
 */
package sxs.activities.helpers.input;

import android.net.Uri;

import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.activities.helpers.output.SxsWearOutputHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsRoundModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;
import sxs.models.helpers.Spring.SxsSpringHelper;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Workhorse for handling watch messages and commands
 */
public class SxsWearInputHelper
{
	/**
	 * Returns at once; the work runs on a prompt thread and may be attempted twice in all.
	 */
	public static void handleRequest(String message)
	{
		SxsThreadHelper.startPromptThread(new HandleRequestRunnable(message, true));
	}

	/**
	 * Executes the command if there is no other way to fulfill it
	 *
	 * @param uri
	 * @param method
	 * @param dataMap
	 * @param onSuccess
	 * @param onFailure
	 */
	private static void runUnfulfilledRequest(final Uri uri, final String method, final String dataMap, final SxsRunnable<String> onSuccess, final SxsRunnable<Throwable> onFailure) throws Throwable
	{
		try
		{
			// The method is matched case-insensitively, and dataMap is sent only for POST and PUT.
			// Any other method does nothing and calls neither callback.
			if (method.equalsIgnoreCase("GET")) { onSuccess.run(SxsSpringHelper.getFromSpring(uri.toString())); }
			else if (method.equalsIgnoreCase("POST")) { onSuccess.run(SxsSpringHelper.postToSpring(uri.toString(), dataMap)); }
			else if (method.equalsIgnoreCase("PUT")) { onSuccess.run(SxsSpringHelper.putToSpring(uri.toString(), dataMap)); }
			else if (method.equalsIgnoreCase("DELETE")) { onSuccess.run(SxsSpringHelper.deleteFromSpring(uri.toString())); }
		}
		catch (Throwable throwable)
		{
			// With a null onFailure, the error is swallowed here.
			if (onFailure != null)
			{
				onFailure.run(throwable);
			}
		}
	}

	/**
	 * Sends the data to the watch
	 *
	 * @param urlString
	 * @param method
	 * @param data
	 */
	private static void sendData(final String urlString, final String method, final String data)
	{
		try
		{
			// data is inserted raw, not quoted, so it must already be JSON text, and a null
			// becomes the literal null; path and method are placed inside quotes.
			SxsWearOutputHelper.sendMessageToWear(String.format("{ \"path\": \"%s\", \"method\": \"%s\", \"data\": %s }", urlString, method, data), true);
		}
		catch (Throwable throwable)
		{
			SxsErrorHelper.handleError(throwable);
		}
	}

	/**
	 * After the watch's score of a hole: if it is the current hole, the next hole becomes the
	 * current one, score entry closes and the round-updated event is posted. Also used by the
	 * com.galtelio phone side (wearmessages.WearMessageHandlingService).
	 */
	public static void showNextHoleIfCurrentScored(Map data)
	{
		try
		{
			// Throws if data is null or if holeNum is missing or is not an Integer; every such
			// case lands in the catch below and the request is ignored.
			int newHoleNum = (int)data.get("holeNum");

			// If we're editing the current hole, set the next displayed hole
			SxsRoundModel currentRound = SxsRoundFacade.getLocalSbsRoundModel();
			final SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

			// Example: with current hole 7, a score for hole 7 makes the next hole current and
			// closes score entry, while a score for hole 2 changes nothing.
			if (newHoleNum == currentRound.getCurrentHole())
			{
				runtimeModel.setCurrentCourseHoleForRoundByHoleNum(runtimeModel.getNextCourseHoleForRound().getHoleNum());

				SxsThreadHelper.startOnMainThread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							SxsApplication.getInstance().getSxsNavigationActivity().closeScoreEntry();
						}
						catch (Throwable throwable)
						{
							SxsErrorHelper.handleError(throwable);
						}
					}
				});

				SxsOutputFacade.insertRoundUpdatedEvent();
			}

			// Runs whenever the hole number was read, whether or not the current hole advanced.
			SxsApplication.getInstance().temporarilyWakeApplication();
		}
		catch (Throwable throwable)
		{
			// Invalid request
		}
	}

	static class HandleRequestRunnable implements Runnable
	{
		String request = null;
		/**
		 * True for the first attempt from handleRequest and false for the retry, which limits a
		 * request to two attempts.
		 */
		boolean retryOnFailure = false;

		public HandleRequestRunnable(String request, boolean retryOnFailure)
		{
			this.request = request;
			this.retryOnFailure = retryOnFailure;
		}

		@Override
		public void run()
		{
			try
			{
				final SxsApplication application = SxsApplication.getInstance();

				SxsThreadHelper.verifyBackgroundOperation();

				Map<String, Object> body = null;

				try
				{
					body = SxsJsonHelper.toMap(request);
				}
				catch (Throwable t)
				{
					SxsErrorHelper.handleError(t);
				}

				// path and method must be strings; any other type throws ClassCastException and
				// sends the run to the retry path.
				final String path = (String)body.get("path");
				final String method = (String)body.get("method");

				final Map data;

				if (body.get("data") != null)
				{
					data = (Map)body.get("data");
				}
				else
				{
					data = null;
				}

				// Replies wrap the response body with the request's own path and method.
				final SxsRunnable<String> onSuccess = new SxsRunnable<String>()
				{
					@Override
					public void run(String object)
					{
						try
						{
							sendData(path, method, object);
						}
						catch (Throwable throwable)
						{
							SxsErrorHelper.handleError(throwable);
						}
					}
				};

				// Failures reported through this callback are only printed; they are neither
				// retried nor passed to handleError.
				final SxsRunnable<Throwable> onFailure = new SxsRunnable<Throwable>()
				{
					@Override
					public void run(Throwable object)
					{
						object.printStackTrace();
					}
				};

				final Uri uri = Uri.parse(path);

				// Handlers are tried in this order, and only the first whose check matches runs.
				if (SxsRoundFacade.shouldHandleWearRequest(uri))
				{
					SxsRoundFacade.handleWearRequest(uri, method, data);
				}
				else if (SxsScorecardFacade.shouldHandleWearRequeset(uri))
				{
					SxsScorecardFacade.handleWearRequest(uri, method, data);
					// Runs after the scorecard handler returns and reads holeNum from the same
					// data map.
					showNextHoleIfCurrentScored(data);
				}
				else if (SxsCommandHelper.isGearCommandRequest(uri))
				{
					SxsCommandHelper.handleGearRequest(uri, data, method);
				}
				else
				{
					String dataMap = null;

					if (data != null)
					{
						dataMap = SxsJsonHelper.toString(data);
					}

					// A false result means no command took the URI, so the request falls through
					// to a direct HTTP call.
					if (!SxsCommandHelper.handleCommandRequest(uri, onSuccess, onFailure))
					{
						runUnfulfilledRequest(uri, method, dataMap, onSuccess, onFailure);

						final SxsRuntimeModel runtimeModel = application.getSbsRuntimeModel();

						// After a direct call, the current player is cleared and requested again,
						// and the cached round is cleared; all of this is skipped when there is no
						// runtime model.
						if (runtimeModel != null)
						{
							application.setCurrentPlayer(null);
							application.getCurrentPlayer();
							runtimeModel.setCachedRound(null);
						}
					}
				}
			}
			catch (Throwable throwable)
			{
				// Any throwable from the whole run lands here, including parsing, casting and
				// routing errors.
				if (retryOnFailure)
				{
					try
					{
						// Wait before retrying once
						Thread.sleep(1000);
					}
					catch (Throwable tempThrowable)
					{
						// This is okay
					}

					// The retry is a new runnable with retryOnFailure false, so a second failure
					// is reported instead of retried. The one-second sleep above holds this thread
					// before the retry is queued.
					SxsThreadHelper.startPromptThread(new HandleRequestRunnable(request, false));
				}
				else
				{
					SxsErrorHelper.handleError(throwable);
				}
			}
		}
	}
}
