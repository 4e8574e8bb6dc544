/*
 * Shows three notification toggles for the current player and keeps them in step with the player's
 * stored push types and push topic subscriptions. onCreate parses the player's pushTypes string
 * into three booleans. onCreateView binds the views and calls render to paint each toggle as on or
 * off. Each tap flips one boolean, then calls saveNotificationSettings and render in that order.
 * The three booleans are the state these methods share, and saveNotificationSettings rebuilds the
 * whole comma list and every topic subscription from them, not just the one that changed.
 */
package sxs.activities.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.services.SxsPushNotificationManager;
import sxs.threading.SxsThreadHelper;

public class YouNotificationSettingsFragment extends SxsFragment {

	@BindView(R.id.backImage) ImageView backImage;
	@BindView(R.id.titleText) TextView titleText;
	@BindView(R.id.roundAlertImage) ImageView roundAlertImage;
	@BindView(R.id.roundAlertImageLayout) RelativeLayout roundAlertImageLayout;
	@BindView(R.id.sxsArticlesImage) ImageView sxsArticlesImage;
	@BindView(R.id.sxsArticlesLayout) RelativeLayout sxsArticlesLayout;
	@BindView(R.id.sxsOffersImage) ImageView sxsOffersImage;
	@BindView(R.id.sxsOffersLayout) RelativeLayout sxsOffersLayout;

	private Unbinder _unbinder;
	/**
	 * Toggle states, all false until onCreate parses the player's push types; each matches one
	 * token: in-round, news or promotional.
	 */
	private boolean _shouldEmailNotifications;
	private boolean _shouldFeatureArticles;
	private boolean _shouldSendSpecialPromos;

	public YouNotificationSettingsFragment() {
		// Required empty public constructor
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Tokens are matched ignoring case but are not trimmed, and unknown ones are ignored.
			// For example "in-round,promotional" sets the first and third flags and leaves the
			// articles flag false, while "in-round, news" misses news because of the space.
			String pushTypes = SxsApplication.getInstance().getCurrentPlayer().getPushTypes();
			// A missing value is treated like an empty one, which splits to a single empty token
			// and so leaves all three toggles off.
			if(pushTypes == null) {
				pushTypes = "";
			}

			// The single word all turns on every toggle; saving never writes it back and produces
			// the full three-token list instead.
			if(pushTypes.equalsIgnoreCase("all")) {
				_shouldEmailNotifications = true;
				_shouldFeatureArticles = true;
				_shouldSendSpecialPromos = true;
			}
			else {
				String pushTypeList[] = pushTypes.split(",");
				for(String pushType : pushTypeList) {
					if(pushType.equalsIgnoreCase("in-round")) {
						_shouldEmailNotifications = true;
					}
					else if(pushType.equalsIgnoreCase("news")) {
						_shouldFeatureArticles = true;
					}
					else if(pushType.equalsIgnoreCase("promotional")) {
						_shouldSendSpecialPromos = true;
					}
				}
			}
		}
		catch (Throwable t) {
			SxsErrorHelper.handleError(t);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_you_notification_settings, container, false);

		try {
			_unbinder = ButterKnife.bind(this, rootView);
			
			// The flags were already set in onCreate, so the first render shows the stored choices
			// as soon as the views are bound.
			render();
		}
		catch (Throwable t) {
			SxsErrorHelper.handleError(t);
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		try {
			// The unbinder stays null if inflation succeeded but binding threw in onCreateView.
			if (_unbinder != null) {
				_unbinder.unbind();
			}
		}
		catch (Throwable t) {
			SxsErrorHelper.handleError(t);
		}
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@OnClick({R.id.backImage, R.id.roundAlertImage, R.id.sxsArticlesImage, R.id.sxsOffersImage})
	public void onViewClicked(final View view) {
		SxsThreadHelper.startPromptThread(new Runnable() {
			public void run() {
				try {
					SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();

					// Each toggle tap flips its flag before saving, so the saved list and topic
					// subscriptions reflect the new state. Render runs afterwards to repaint all
					// three icons. The layout containers are bound but take no clicks.
					switch (view.getId()) {
						case R.id.backImage:
							sxsNavigationActivity.finishFragment();
							break;
						case R.id.roundAlertImage:
							_shouldEmailNotifications = !_shouldEmailNotifications;
							saveNotificationSettings();
							render();
							break;
						case R.id.sxsArticlesImage:
							_shouldFeatureArticles = !_shouldFeatureArticles;
							saveNotificationSettings();
							render();
							break;
						case R.id.sxsOffersImage:
							_shouldSendSpecialPromos = !_shouldSendSpecialPromos;
							saveNotificationSettings();
							render();
							break;
					}
				}
				catch (Throwable t) {
					SxsErrorHelper.handleError(t);
				}
			}
		});
	}

	private void render() throws Throwable {
		// The icon updates are handed to startOnMainThread, so render can be called from the click
		// runnable as well as from onCreateView.
		SxsThreadHelper.startOnMainThread(new Runnable() {
			public void run() {
				try {
					if(_shouldEmailNotifications) {
						roundAlertImage.setImageResource(R.mipmap.icn_notification_on);
					}
					else {
						roundAlertImage.setImageResource(R.mipmap.icn_notification_off);
					}

					if(_shouldFeatureArticles) {
						sxsArticlesImage.setImageResource(R.mipmap.icn_notification_on);
					}
					else {
						sxsArticlesImage.setImageResource(R.mipmap.icn_notification_off);
					}

					if(_shouldSendSpecialPromos) {
						sxsOffersImage.setImageResource(R.mipmap.icn_notification_on);
					}
					else {
						sxsOffersImage.setImageResource(R.mipmap.icn_notification_off);
					}
				}
				catch (Throwable t) {
					SxsErrorHelper.handleError(t);
				}
			}
		});
	}

	private void saveNotificationSettings() throws Throwable {
		// Builds the list in a fixed order and adds a comma only when something comes before. With
		// articles and offers on and round alerts off the result is "news,promotional"; with all
		// off it is the empty string.
		String pushTypes = "";
		if(_shouldEmailNotifications) {
			pushTypes += "in-round";
			// Every flag leads to either a subscribe or an unsubscribe call, so all three topics
			// are resynced on each save.
			SxsPushNotificationManager.subscribeToOneTopic(SxsPushNotificationManager.Topic.IN_ROUND);
		}
		else {
			SxsPushNotificationManager.unsubscribeFromOneTopic(SxsPushNotificationManager.Topic.IN_ROUND);
		}

		if(_shouldFeatureArticles) {
			if(pushTypes.length() > 0) {
				pushTypes += ",";
			}
			pushTypes += "news";
			SxsPushNotificationManager.subscribeToOneTopic(SxsPushNotificationManager.Topic.NEWS);
		}
		else {
			SxsPushNotificationManager.unsubscribeFromOneTopic(SxsPushNotificationManager.Topic.NEWS);
		}

		if(_shouldSendSpecialPromos) {
			if(pushTypes.length() > 0) {
				pushTypes += ",";
			}
			pushTypes += "promotional";
			SxsPushNotificationManager.subscribeToOneTopic(SxsPushNotificationManager.Topic.PROMOTIONAL);
		}
		else {
			SxsPushNotificationManager.unsubscribeFromOneTopic(SxsPushNotificationManager.Topic.PROMOTIONAL);
		}

		// The new value is written into the current player's JSON map before the save request, so
		// the local model already holds it even if the server save fails.
		SxsPlayerModel playerModel = SxsApplication.getInstance().getCurrentPlayer();
		playerModel.setJsonMapValue("pushTypes", pushTypes);
		// Success needs no action. On failure the error is reported and a server error alert is
		// shown, but the flags, icons and topic subscriptions are not reverted.
		SxsPlayerFacade.saveSbsPlayerModel(playerModel, new SxsRunnable<SxsPlayerModel>() {
			public void run(SxsPlayerModel playerModel) {

			}}, new SxsRunnable<Throwable>() {
			public void run(Throwable serverError) {
				SxsErrorHelper.handleError(serverError);
				SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
			}

		});
	}
}
