/*
 * Shows a wearable round screen. When the application holds both a location map and a round map,
 * it shows a swipeable pager of round fragments with four page-indicator dots; otherwise it shows
 * a waiting screen whose button opens help. start() and stop() follow onStart and onStop. They
 * register and unregister local receivers, wake GPS when a round exists, and post an in-progress
 * notification when the screen stops. Round or location update broadcasts call recreate() when
 * data availability no longer matches the visible layout. Ambient enter and exit are relayed as
 * local broadcasts.
 */
package com.zenrotor.activities;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import androidx.wear.ambient.AmbientModeSupport;

import com.google.android.gms.common.ConnectionResult;
import com.zenrotor.R;
import com.zenrotor.adapters.SbsRoundFragmentPagerAdapter;
import sxs.activities.helpers.SxsErrorHelper;
import com.zenrotor.helpers.SbsNotificationHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Acting as the ambient callback provider lets AmbientModeSupport.attach in onCreate fetch
 * _ambientCallback from this activity.
 */
public class SbsRoundActivity extends FragmentActivity implements
		AmbientModeSupport.AmbientCallbackProvider {

	/**
	 * Assigned only inside the stub's inflation callback, so it stays null while the waiting
	 * screen is shown or before the stub finishes inflating.
	 */
	ViewPager _viewPager;
	/**
	 * The four indicators mirror the pager position: the selected page's dot gets full_10 and the
	 * rest get empty_10.
	 */
	ImageView _indicator0;
	ImageView _indicator1;
	ImageView _indicator2;
	ImageView _indicator3;
	/**
	 * Set to true just before recreate() so that further update broadcasts queued against this
	 * instance do not schedule a second recreate.
	 */
	boolean _isRecreating = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If readyForContent throws, the flag reset and AmbientModeSupport.attach are skipped and
		// the error goes to SxsErrorHelper instead of crashing the activity.
		try {
			readyForContent();
			_isRecreating = false;
			AmbientModeSupport.attach(this);
		} catch (Throwable e) {
			SxsErrorHelper.handleError(e);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			start();
		} catch (Throwable e) {
			SxsErrorHelper.handleError(e);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			stop();
		} catch (Throwable e) {
			SxsErrorHelper.handleError(e);
		}
	}

	@Override
	public AmbientModeSupport.AmbientCallback getAmbientCallback() {
		return _ambientCallback;
	}

	AmbientModeSupport.AmbientCallback _ambientCallback = new AmbientModeSupport.AmbientCallback() {
		@Override
		public void onEnterAmbient(Bundle ambientDetails) {
			super.onEnterAmbient(ambientDetails);
			// Ambient changes are not handled in this class; they are re-sent through the
			// application-level LocalBroadcastManager for whatever receivers listen for them.
			Intent intent = new Intent(
					SbsApplication.ENTER_AMBIENT_EVENT);
			LocalBroadcastManager.getInstance(
					SbsApplication.getInstance()).sendBroadcast(
					intent);
		}

		@Override
		public void onUpdateAmbient() {
			super.onUpdateAmbient();
		}

		@Override
		public void onExitAmbient() {
			super.onExitAmbient();
			Intent intent = new Intent(
					SbsApplication.EXIT_AMBIENT_EVENT);
			LocalBroadcastManager.getInstance(
					SbsApplication.getInstance()).sendBroadcast(
					intent);
		}
	};

	private void readyForContent() throws Throwable {
		SbsApplication app = SbsApplication.getInstance();
		// The layout is chosen once, at creation, and both maps must be non-null for round
		// content; later changes are handled by the update receiver recreating the activity.
		if (app.getLocationMap() != null && app.getRoundMap() != null) {
			loadRoundContent();
		} else {
			loadWaitingForRoundContent();
		}
	}

	private void loadRoundContent() throws Throwable {

		setContentView(R.layout.round_layout);
		WatchViewStub stub = findViewById(R.id.stub);
		// WatchViewStub inflates its round or rectangular variant later, so the views can only be
		// looked up inside this callback. Finding round_circle_layout tells the adapter that the
		// screen is round.
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				RelativeLayout roundRectLayout = findViewById(R.id.round_rect_layout);
				RelativeLayout roundCircleLayout = findViewById(R.id.round_circle_layout);
				_indicator0 = findViewById(R.id.indicator_0);
				_indicator1 = findViewById(R.id.indicator_1);
				_indicator2 = findViewById(R.id.indicator_2);
				_indicator3 = findViewById(R.id.indicator_3);

				_viewPager = findViewById(R.id.pager);
				SbsRoundFragmentPagerAdapter pagerAdapter = new SbsRoundFragmentPagerAdapter(SbsRoundActivity.this,
						getSupportFragmentManager(), roundCircleLayout != null);
				_viewPager.setAdapter(pagerAdapter);

				_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int state) {

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						// Positions outside 0 to 3 leave the dots untouched. For example, swiping
						// to page 2 fills indicator_2 and empties 0, 1 and 3; before any swipe,
						// the dots keep whatever the layout defines.
						if (position == 0) {
							_indicator0.setImageResource(R.drawable.full_10);
							_indicator1.setImageResource(R.drawable.empty_10);
							_indicator2.setImageResource(R.drawable.empty_10);
							_indicator3.setImageResource(R.drawable.empty_10);
						} else if (position == 1) {
							_indicator0.setImageResource(R.drawable.empty_10);
							_indicator1.setImageResource(R.drawable.full_10);
							_indicator2.setImageResource(R.drawable.empty_10);
							_indicator3.setImageResource(R.drawable.empty_10);
						} else if (position == 2) {
							_indicator0.setImageResource(R.drawable.empty_10);
							_indicator1.setImageResource(R.drawable.empty_10);
							_indicator2.setImageResource(R.drawable.full_10);
							_indicator3.setImageResource(R.drawable.empty_10);
						} else if (position == 3) {
							_indicator0.setImageResource(R.drawable.empty_10);
							_indicator1.setImageResource(R.drawable.empty_10);
							_indicator2.setImageResource(R.drawable.empty_10);
							_indicator3.setImageResource(R.drawable.full_10);
						}
					}

				});

			}
		});

		// On a background thread, hands the current location map back to setLocationMap unchanged,
		// so whatever that setter does runs again with the same data.
		SxsThreadHelper.startPromptThread(new Runnable() {
			@Override
			public void run() {
				try {
					SbsApplication app = SbsApplication.getInstance();
					app.setLocationMap(app.getLocationMap());
				} catch (Throwable e) {
					SxsErrorHelper.handleError(e);
				}
			}
		});
	}

	private void loadWaitingForRoundContent() throws Throwable {
		setContentView(R.layout.waiting_for_round_circle_layout);
		Button button = findViewById(R.id.waiting_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the help screen from the waiting layout.
				Intent intent = new Intent(SbsRoundActivity.this, SbsHelpActivity.class);
				startActivity(intent);
			}
		});
	}

	private BroadcastReceiver _localBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {

			// The checks run off the broadcast thread, and any recreate() is posted back through
			// startOnMainThread.
			SxsThreadHelper.startPromptThread(new Runnable() {
				@Override
				public void run() {
					try {

						// Whether R.id.pager exists tells which layout is showing. If both maps
						// are present but the waiting screen is up, the activity recreates into
						// round content. If a map is missing while the pager is up, it recreates
						// into the waiting screen. A mismatch-free update does nothing.
						if (intent.getAction().equalsIgnoreCase(SbsApplication.ROUND_DATA_UPDATED_EVENT)
								|| intent.getAction().equalsIgnoreCase(SbsApplication.LOCATION_DATA_UPDATED_EVENT)) {
							SbsApplication app = SbsApplication.getInstance();
							// Switch between the waiting screen and the round pager when the data availability changes
							if (app.getRoundMap() != null && app.getLocationMap() != null && findViewById(R.id.pager) == null && !_isRecreating) {
								SxsThreadHelper.startOnMainThread(new Runnable() {
									@Override
									public void run() {
										try {
											_isRecreating = true;
											recreate();
										} catch (Throwable e) {
											SxsErrorHelper.handleError(e);
										}
									}
								});
							} else if ((app.getRoundMap() == null || app.getLocationMap() == null) && findViewById(R.id.pager) != null && !_isRecreating) {
								SxsThreadHelper.startOnMainThread(new Runnable() {
									@Override
									public void run() {
										try {
											_isRecreating = true;
											recreate();
											_viewPager = null;
											_indicator0 = null;
											_indicator1 = null;
											_indicator2 = null;
											_indicator3 = null;
										} catch (Throwable e) {
											SxsErrorHelper.handleError(e);
										}
									}
								});
							}
						}

					} catch (Throwable e) {
						SxsErrorHelper.handleError(e);
					}
				}
			});
		}
	};

	private void start() throws Throwable {

		// One receiver is registered under two filters; the single unregisterReceiver call in
		// stop() removes both registrations.
		LocalBroadcastManager.getInstance(this).registerReceiver(_localBroadcastReceiver,
				new IntentFilter(SbsApplication.ROUND_DATA_UPDATED_EVENT));
		LocalBroadcastManager.getInstance(this).registerReceiver(_localBroadcastReceiver,
				new IntentFilter(SbsApplication.LOCATION_DATA_UPDATED_EVENT));
		// Separate receiver for connection-problem notifications that may need user resolution.
		LocalBroadcastManager.getInstance(this).registerReceiver(_notificationReceiver,
				new IntentFilter(SbsApplication.SBS_NOTIFICATION));

		// GPS is woken whenever a round map exists, even if the location map is still null.
		SxsThreadHelper.startPromptThread(new Runnable() {
			@Override
			public void run() {
				try {
					SbsApplication app = SbsApplication.getInstance();
					if (app.getRoundMap() != null) {
						app.wakeGPS();
					}
				} catch (Throwable e) {
					SxsErrorHelper.handleError(e);
				}
			}
		});
	}

	private void stop() throws Throwable {

		SbsApplication app = SbsApplication.getInstance();
		// LocalBroadcastManager.getInstance resolves to the application-wide manager, so
		// unregistering through app reaches the registrations made with this activity in start().
		LocalBroadcastManager.getInstance(app).unregisterReceiver(_localBroadcastReceiver);
		LocalBroadcastManager.getInstance(app).unregisterReceiver(_notificationReceiver);

		// Posted on every stop with id 1, so repeated stops replace the same notification rather
		// than stacking new ones.
		NotificationCompat.Builder notificationBuilder = SbsNotificationHelper.buildRoundInProgressNotification(app);
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		notificationManager.notify(1, notificationBuilder.build());
	}

	private BroadcastReceiver _notificationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {

				// The resolution is only attempted when both the error code and the PendingIntent
				// are present; the default 0 for the code is therefore never used.
				if (intent.hasExtra(SbsApplication.SBS_NOTIFICATION_ERROR_CODE) && intent.hasExtra(SbsApplication.SBS_NOTIFICATION_RESOLUTION)) {
					int errorCode = intent.getIntExtra(SbsApplication.SBS_NOTIFICATION_ERROR_CODE, 0);
					PendingIntent resolution = intent.getParcelableExtra(SbsApplication.SBS_NOTIFICATION_RESOLUTION);
					ConnectionResult connectionResult = new ConnectionResult(errorCode, resolution);
					// Lets the user resolve the connection problem; the request code 1234 is
					// what comes back in the activity's result callback.
					connectionResult.startResolutionForResult(SbsRoundActivity.this, 1234);
				}

			} catch (Throwable e) {
				SxsErrorHelper.handleError(e);
			}
		}
	};
}
