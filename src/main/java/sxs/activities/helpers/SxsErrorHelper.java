/*
 * Filters a throwable and reports only unexpected ones to Firebase Crashlytics. handleError first
 * logs every non-null throwable. It then drops the throwable if its exact class, or the exact
 * class of its direct cause, is in a set of network, interruption and authorization exceptions. It
 * also drops it if its lowercased message is null, empty, or contains one of a list of
 * transient-failure phrases. Anything left is recorded on a request thread, tagged with the class
 * name of the top running activity, and failures inside the handler are only printed.
 */
package sxs.activities.helpers;

import android.app.ActivityManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import sxs.activities.SxsApplication;
import sxs.extensions.SxsUnauthorizedException;
import sxs.threading.SxsThreadHelper;

/**
 * Holds no state, so handleError can be called from any thread.
 */
public class SxsErrorHelper
{
	/**
	 * Convenience method for handling an error
	 * 
	 * @param throwable
	 */
	public static void handleError(final Throwable throwable)
	{
		// A null throwable is ignored entirely, with nothing logged.
		if (throwable != null)
		{
			try
			{
				Log.e("ZenroTor", throwable.toString());
				throwable.printStackTrace();

				// Matching uses equals on getClass, so only exact classes are excluded; a subclass
				// of InterruptedIOException other than the separately listed
				// SocketTimeoutException still passes. Only the direct cause is inspected, not
				// causes further down the chain.
				if (!throwable.getClass().equals(EOFException.class) &&
						!throwable.getClass().equals(OutOfMemoryError.class) &&
						!throwable.getClass().equals(InterruptedIOException.class) &&
						!throwable.getClass().equals(InterruptedException.class) &&
						!throwable.getClass().equals(SocketTimeoutException.class) &&
						!throwable.getClass().equals(SSLPeerUnverifiedException.class) &&
						!throwable.getClass().equals(SxsUnauthorizedException.class) &&
						(throwable.getCause() == null || !throwable.getCause().getClass().equals(SSLHandshakeException.class)) &&
						(throwable.getCause() == null || !throwable.getCause().getClass().equals(InterruptedIOException.class)) &&
						(throwable.getCause() == null || !throwable.getCause().getClass().equals(InterruptedException.class)) &&
						(throwable.getCause() == null || !throwable.getCause().getClass().equals(SocketTimeoutException.class)) &&
						(throwable.getCause() == null || !throwable.getCause().getClass().equals(EOFException.class)))
				{
					// Stays null when the throwable has no message, and the check below then
					// treats it as not reportable.
					String lowercaseMessage = null;

					if (throwable.getMessage() != null)
					{
						// Lowercased with the default locale so that the phrases below can all be
						// written in lower case.
						lowercaseMessage = throwable.getMessage().toLowerCase();
					}

					// The throwable is reported only if it has a message containing none of these
					// phrases. For example, "Read timed out after 30s" lowercases to text
					// containing "read timed out" and is dropped. The "not found" entry and the
					// empty-string entry match the whole message, not a substring.
					if (lowercaseMessage != null &&
							!lowercaseMessage.contains("network is unreachable") &&
							!lowercaseMessage.contains("thread interrupted") &&
							!lowercaseMessage.contains("i/o error during system call") &&
							!lowercaseMessage.contains("connection reset by peer") &&
							!lowercaseMessage.contains("no authentication challenges found") &&
							!lowercaseMessage.contains("socket is closed") &&
							!lowercaseMessage.contains("connection closed by peer") &&
							!lowercaseMessage.contains("connection refused") &&
							!lowercaseMessage.contains("failed to connect to") &&
							!lowercaseMessage.contains("log in attempt aborted") &&
							!lowercaseMessage.contains("read timed out") &&
							!lowercaseMessage.contains("unexpected response code for connect") &&
							!lowercaseMessage.contains("unable to resolve host") &&
							!lowercaseMessage.contains("received authentication challenge is null") &&
							!lowercaseMessage.contains("an error occurred, please try again or contact the administrator.") &&
							!lowercaseMessage.contains("unexpected end of stream") &&
							!lowercaseMessage.contains("no search parameters were passed in") &&
							!lowercaseMessage.equalsIgnoreCase("not found") &&
							!lowercaseMessage.contains("the resource you requested was not found") &&
							!lowercaseMessage.contains("<!doctype html>") &&
							!lowercaseMessage.contains("couldn't establish a secure connection.") &&
							!lowercaseMessage.contains("java.io.eofexception") &&
							!lowercaseMessage.contains("\"message\": \"an error has occurred.\"") &&
							!lowercaseMessage.contains("trouble initializing branch") &&
							!lowercaseMessage.contains("trust anchor for certification") &&
							!lowercaseMessage.contains("connect timed out") &&
							!lowercaseMessage.contains("software caused connection abort") &&
							!lowercaseMessage.equalsIgnoreCase(""))
					{
						// Report to Crashlytics on a request thread, tagged with the top activity
						SxsThreadHelper.startRequestThread(new Runnable()
						{
							@Override
							public void run()
							{
								String currentActivity;

								try
								{
									// Asks ActivityManager for the single most recent task and
									// takes its top activity's class name. Any failure here, such
									// as an empty task list, falls back to "unknown".
									currentActivity = ((ActivityManager.RunningTaskInfo)((ActivityManager) SxsApplication.getInstance().getSystemService("activity")).getRunningTasks(1).get(0)).topActivity.getClassName();
								}
								catch (Throwable innerThrowable)
								{
									innerThrowable.printStackTrace();
									currentActivity = "unknown";
								}

								try
								{
									// The custom key is set before the exception is recorded, so
									// the report carries the activity name.
									FirebaseCrashlytics.getInstance().setCustomKey("activity", currentActivity);
									FirebaseCrashlytics.getInstance().recordException(throwable);
								}
								catch (Throwable innerThrowable)
								{
									innerThrowable.printStackTrace();
								}
							}
						});
					}
				}
			}
			catch (Throwable tempThrowable)
			{
				// Prevent infinite loop by not attempting to handle the error again
				tempThrowable.printStackTrace();
			}
		}
	}
}
