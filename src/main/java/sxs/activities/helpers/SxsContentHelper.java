/*
 * Refreshes the signed-in player's data on a prompt thread and then calls the callback with null.
 * The early exits, the success path and the error path all invoke it, so callers can wait on it.
 */
package sxs.activities.helpers;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import sxs.activities.SxsApplication;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsConstants;
import sxs.models.SxsFriendModel;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.Spring.SxsPlayerSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsContentHelper
{
	private static long FRESH_TIME = TimeUnit.DAYS.toMillis(1);

	public static void refreshPlayerData(final SxsRunnable<Void> callback)
	{
		SxsThreadHelper.startPromptThread(new Runnable()
		{
			public void run()
			{
				SxsApplication application = SxsApplication.getInstance();
				try
				{
					// A trapped request or a stored player id below 1 skips all refresh work.
					if (application.getSbsRuntimeModel().shouldTrapRequest())
					{
						if (callback != null)
						{
							callback.run(null);
						}

						return;
					}

					int playerId = application.getPlayerIdFromPrefs();

					if (playerId < 1)
					{
						if (callback != null)
						{
							callback.run(null);
						}

						return;
					}

					SxsSearchCacheFacade.clearPlayerCache();

					SxsPlayerModel playerWorkingModel = SxsPlayerSpringHelper.getCurrentFromSpring();

					long now = new Date().getTime();
					// Token age is measured in milliseconds from the stored time, which defaults
					// to 0 when none is stored and so always counts as stale. A token set 40 days
					// ago is past the 31-day limit and is renewed. One set 10 days ago is kept.
					Long accessTokenSetDate = Hawk.get("access_token_date", new Long(0));
					long month = TimeUnit.DAYS.toMillis(31);

					if ((now - Math.abs(month)) > accessTokenSetDate)
					{
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("email", playerWorkingModel.getEmail());
						params.put("password", "social-signon");
						params.put("loginType", "social-signon");
						params.put("advertisingId", SxsConstants.getAdvertisingId());
						application.requestSbsToken(params, false);
					}

					// Friend player ids are gathered from the current player's friend list and
					// fetched in one call before the player is made current.
					List<SxsFriendModel> friends = playerWorkingModel.getSbsFriendModels();

					List<Integer> friendIds = new ArrayList<Integer>();

					for (SxsFriendModel friendModel : friends)
					{
						friendIds.add(friendModel.getPlayerId());
					}

					SxsPlayerFacade.getSbsPlayerModels(friendIds);

					application.setCurrentPlayer(playerWorkingModel);

					if (callback != null)
					{
						callback.run(null);
					}
				}
				catch (Throwable e)
				{
					SxsErrorHelper.handleError(e);

					if (callback != null)
					{
						callback.run(null);
					}
				}
			}
		});
	}
}
