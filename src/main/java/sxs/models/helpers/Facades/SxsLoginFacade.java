/*
 * Login-related Spring calls, each run on a request thread with optional success and error
 * callbacks. One checks whether an email is known, as the integer Spring returns. The other posts
 * a credentials map and yields a token.
 */
package sxs.models.helpers.Facades;

import java.util.Map;

import sxs.extensions.SxsRunnable;
import sxs.models.helpers.Spring.SxsLoginSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsLoginFacade
{
	/**
	 * The integer from Spring is passed through unchanged, with no mapping to a boolean here.
	 */
	public static void getEmailCheck(final String email, final SxsRunnable<Integer> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					int emailExists = SxsLoginSpringHelper.getEmailCheckFromSpring(email);
					if(successRunnable != null)
						successRunnable.run(emailExists);
				}
				catch(Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
	/**
	 * The map is handed to Spring as is. A null token counts as a failure, so the success callback
	 * only ever receives a non-null string.
	 */
	public static void getLogin(final Map<String, Object> jsonMap, final SxsRunnable<String> successRunnable, final SxsRunnable<Throwable> errorRunnable)
	{
		SxsThreadHelper.startRequestThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					String token = SxsLoginSpringHelper.getFromSpring(jsonMap);
					if(token != null)
					{
						if(successRunnable != null)
							successRunnable.run(token);
					}
					else if(errorRunnable != null)
						errorRunnable.run(new Throwable("No token returned"));
				}
				catch(Throwable t) { if(errorRunnable != null) errorRunnable.run(t); }
			}
		});
	}
}
