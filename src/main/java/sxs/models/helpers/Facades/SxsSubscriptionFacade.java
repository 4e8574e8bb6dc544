/*
 * Keeps subscription records in local ORMLite storage and pushes them to the remote Spring helper,
 * and fetches ad content and ad display rules remotely. Every method starts a request thread and
 * reports through successRunnable or errorRunnable. flushSbsSubscriptionModel drains stored
 * subscriptions one at a time. After each remote save it refreshes the current player and runtime
 * settings and sends a local purchase broadcast, then deletes the stored record.
 * shouldShowAdForHole combines remote rules with a last-shown time kept in Hawk storage.
 */
package sxs.models.helpers.Facades;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.hawk.Hawk;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsSubscriptionModel;
import sxs.models.helpers.ORMLite.SxsPlayerORMLiteHelper;
import sxs.models.helpers.ORMLite.SxsSubscriptionORMLiteHelper;
import sxs.models.helpers.Spring.SxsPlayerSpringHelper;
import sxs.models.helpers.Spring.SxsSubscriptionSpringHelper;
import sxs.threading.SxsThreadHelper;

public class SxsSubscriptionFacade extends SxsBaseFacade {
	/**
	 * Removes the local subscription record only; nothing is sent remotely.
	 */
	public static void deleteSbsSubscriptionModel(
			final SxsRunnable<Void> successRunnable,
			final SxsRunnable<Throwable> errorRunnable) {

		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					SxsSubscriptionORMLiteHelper.deleteFromORMLite();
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
	 * Completes with the number of subscriptions sent; with a model given and nothing else stored,
	 * a clean run yields 1.
	 */
	public static void flushSbsSubscriptionModel(
			final SxsSubscriptionModel sxsSubscriptionModel,
			final SxsRunnable<Integer> successRunnable,
			final SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					SxsApplication app = SxsApplication.getInstance();
					int retVal = 0;

					SxsSubscriptionModel queryModel;
					// A passed model is stored first, so it is the local record the loop deletes
					// after sending it. With null, the loop starts from whatever is stored, and an
					// empty store reports 0 at once.
					if (sxsSubscriptionModel != null){
						SxsSubscriptionORMLiteHelper.saveToORMLite(sxsSubscriptionModel);
						queryModel = sxsSubscriptionModel;
					} else {
						queryModel = SxsSubscriptionORMLiteHelper.getFromORMLite();
					}

					while(queryModel != null){
						// A failure anywhere in a pass leaves queryModel unchanged, so the same
						// model is retried after a five-second pause until it succeeds; retVal
						// counts only completed passes.
						try {
							// These four SKUs are also sent through the GalteLio save, in addition
							// to the regular save.
							if (queryModel.getSku().equalsIgnoreCase("galtelio_premium.monthly.android.v4") || queryModel.getSku().equalsIgnoreCase("galtelio_premium.yearly.android.v4") || queryModel.getSku().equalsIgnoreCase("galtelio_premiumplus.monthly.android.v1") || queryModel.getSku().equalsIgnoreCase("galtelio_premiumplus.yearly.android.v2"))
								SxsSubscriptionSpringHelper.saveGalteLioToSpring(queryModel);
							SxsSubscriptionSpringHelper.saveToSpring(queryModel);
							// The player cache is cleared and the player fetched again after the
							// save, so the stored player reflects the subscription just sent.
							SxsSearchCacheFacade.clearPlayerCache();
							SxsPlayerModel sxsPlayerModel =  SxsPlayerSpringHelper.getCurrentFromSpring();
							SxsPlayerORMLiteHelper.saveToORMLite(sxsPlayerModel);

							// The fetched player is stored even when null, but only a non-null
							// player's id is written to the preferences.
							if (sxsPlayerModel != null){
								SxsApplication.getInstance().savePlayerIdToPrefs(sxsPlayerModel);
							}

							app.getSbsRuntimeModel().maximizeSettingsForPlayer(sxsPlayerModel);
							// Saved with no callbacks, so the outcome of this runtime save is not
							// observed here.
							SxsRuntimeFacade.saveSbsRuntimeModel(app.getSbsRuntimeModel(), null, null);

							Intent intent = new Intent("com.zenrotor.PurchaseSuccessful");
							intent.putExtra("sku", queryModel.getSku());
							intent.putExtra("transaction", queryModel.getTransactionid());

							LocalBroadcastManager.getInstance(app).sendBroadcast(intent);

							// Deleted only after every step above succeeds, so a failed pass keeps
							// the record for the retry.
							SxsSubscriptionORMLiteHelper.deleteFromORMLite(queryModel);

							queryModel = SxsSubscriptionORMLiteHelper.getFromORMLite();
							retVal++;
						} catch (Throwable error) {
							SxsErrorHelper.handleError(error);
							// An InterruptedException from this sleep escapes the inner catch and
							// ends the whole flush through errorRunnable.
							Thread.sleep(5000);
						}
					}


					if (successRunnable != null) {
						successRunnable.run(retVal);
					}

				} catch (Throwable e) {
					if (errorRunnable != null) {
						errorRunnable.run(e);
					}
				}
			}
		});
	}

	public static void getPopupAdContent(final int adTemplateId,
			final SxsRunnable<String> successRunnable,
			final SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					String data = SxsSubscriptionSpringHelper.getPopupAdFromSpring(adTemplateId);

					if (successRunnable != null) {
						successRunnable.run(data);
					}
				} catch (Throwable e) {
					if (errorRunnable != null) {
						errorRunnable.run(e);
					}
				}
			}
		});
	}

	public static void getSbsSubscriptionModel(
			final SxsRunnable<SxsSubscriptionModel> successRunnable,
			final SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					SxsSubscriptionModel data = SxsSubscriptionORMLiteHelper.getFromORMLite();
					if (successRunnable != null) {
						successRunnable.run(data);
					}
				} catch (Throwable e) {
					if (errorRunnable != null) {
						errorRunnable.run(e);
					}
				}
			}
		});
	}

	public static void getSubscriptions(
			final SxsRunnable<JSONObject> successRunnable,
			final SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					SxsApplication app = SxsApplication.getInstance();
					JSONObject data = null;
					// With no current player, success is still reported, with null data and no
					// remote call.
					if (app.getCurrentPlayer() != null){
						data = SxsSubscriptionSpringHelper.getSubscriptions();
					}
					if (successRunnable != null) {
						successRunnable.run(data);
					}
				} catch (Throwable e) {
					if (errorRunnable != null) {
						errorRunnable.run(e);
					}
				}
			}
		});
	}

	public static void saveSbsSubscriptionModel(
			final SxsSubscriptionModel sxsSubscriptionModel,
			final SxsRunnable<SxsSubscriptionModel> successRunnable,
			final SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Stored locally before the remote save, so the record stays stored if that
					// save throws and a later flush with null can pick it up.
					SxsSubscriptionORMLiteHelper.saveToORMLite(sxsSubscriptionModel);
					SxsSubscriptionSpringHelper.saveToSpring(sxsSubscriptionModel);
					SxsSubscriptionORMLiteHelper.saveToORMLite(sxsSubscriptionModel);
					if (successRunnable != null) {
						successRunnable.run(sxsSubscriptionModel);
					}
				} catch (Throwable e) {
					if (errorRunnable != null) {
						errorRunnable.run(e);
					}
				}
			}
		});
	}

	public static void saveGalteLioSubscriptionModel(
			final SxsSubscriptionModel sxsSubscriptionModel,
			final SxsRunnable<SxsSubscriptionModel> successRunnable,
			final SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the GalteLio remote save runs; nothing is stored or deleted locally.
					SxsSubscriptionSpringHelper.saveGalteLioToSpring(sxsSubscriptionModel);
					if (successRunnable != null) {
						successRunnable.run(sxsSubscriptionModel);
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
	 * Reports an Integer array. Element 0 is 1 to show an ad or 0 not to, element 1 is appReview,
	 * and element 2 appears only when showing: the template id, or -1 if the matching rule has
	 * none.
	 */
	public static void shouldShowAdForHole(final int hole,
			final SxsRunnable<Integer[]> successRunnable,
			final SxsRunnable<Throwable> errorRunnable) {
		SxsThreadHelper.startRequestThread(new Runnable() {
			@Override
			public void run() {
				try {
					SxsApplication app = SxsApplication.getInstance();

					// When isLooper is true the rules are skipped and the answer is always { 0, 1
					// }.
					if (app.isLooper()){
						successRunnable.run(new Integer[] { 0, 1});
						return;
					}

					Map result = (Map)SxsSubscriptionSpringHelper.getPopupAdRulesFromSpring().get("result");
					int appReview = (Integer)result.get("appReview");
					int intervalTime = (Integer)result.get("intervalTime");
					Date lastShowDate;
					lastShowDate = Hawk.get("last-ad-show-20200805", new Date(0));

					// intervalTime is in minutes: with 30, the window lasts 30 × 1000 × 60 =
					// 1,800,000 ms after the last shown ad, and no ad is shown inside it whatever
					// the hole.
					if (new Date().getTime() < (lastShowDate.getTime() + (intervalTime * 1000 * 60))) {
						successRunnable.run(new Integer[] { 0, appReview });
						return;
					}

					List intervalList = (List)result.get("intervalList");
					int adTemplateId = -1;
					boolean shouldShowAd = false;
					// The first rule whose eventHole equals hole wins; for hole 9 and a rule with
					// eventHole 9 and adTemplateId 4, the result is { 1, appReview, 4 }.
					for (Object item : intervalList){
						Map itemMap = (Map)item;
						int eventHole = Integer.parseInt(itemMap.get("eventHole").toString());

						if (eventHole == hole){
							shouldShowAd = true;
							if (itemMap.get("adTemplateId") != null){
								adTemplateId = Integer.parseInt(itemMap.get("adTemplateId").toString());
							}

							// The show time is stored as soon as a match is found, which starts
							// the next interval window.
							Hawk.put("last-ad-show-20200805", new Date());
							break;
						}
					}

					if (shouldShowAd){
						successRunnable.run(new Integer[] { 1, appReview, adTemplateId });
						return;
					}

					successRunnable.run(new Integer[] { 0, appReview });
				} catch (Throwable e) {
					if (errorRunnable != null) {
						errorRunnable.run(e);
					}
				}
			}
		});
	}
}
