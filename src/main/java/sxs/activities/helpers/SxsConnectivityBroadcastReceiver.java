/*
 * Keeps the runtime model's internet-reachable and Wi-Fi flags in step with the device's active
 * network each time a connectivity broadcast arrives. The work runs on a prompt thread rather than
 * inside onReceive, and errors are logged.
 */
package sxs.activities.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sxs.activities.SxsApplication;
import sxs.models.SxsRuntimeModel;
import sxs.threading.SxsThreadHelper;

public class SxsConnectivityBroadcastReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(final Context context, Intent intent)
	{
		SxsThreadHelper.startPromptThread(new Runnable()
		{
			public void run()
			{
				final SxsApplication application = SxsApplication.getInstance();

				try
				{
					ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


					NetworkInfo ni = cm.getActiveNetworkInfo();

					SxsRuntimeModel model = null;

					// If the runtime model cannot be obtained, the broadcast is dropped and both
					// flags keep their previous values.
					try
					{
						model = application.getSbsRuntimeModel();
					}
					catch (Throwable e)
					{

					}

					if (model == null)
					{
						return;
					}

					if (ni != null)
					{
						// Wi-Fi is judged by network type alone, so it can be true while that
						// network is still connecting. With no active network, both flags become
						// false.
						int type = ni.getType();
						application.getSbsRuntimeModel().setIsInternetReachable(ni.isConnectedOrConnecting());
						application.getSbsRuntimeModel().setIsWifiAvailable(type == ConnectivityManager.TYPE_WIFI);
					}
					else
					{
						application.getSbsRuntimeModel().setIsInternetReachable(false);
						application.getSbsRuntimeModel().setIsWifiAvailable(false);
					}
				}
				catch (Throwable e)
				{
					SxsErrorHelper.handleError(e);
				}
			}
		});
	}
}
