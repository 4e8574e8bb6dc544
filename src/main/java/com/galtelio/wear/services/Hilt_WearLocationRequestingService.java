package com.galtelio.wear.services;

import android.app.Service;

import androidx.core.app.NotificationCompat;

import com.zenrotor.R;

import locationdata.LocationRepository;
import rounds.GetRoundInProgressUseCase;
import sxs.services.SxsLocationService;
import wearsending.WearLocationMessageSender;

/**
 * Base of the @AndroidEntryPoint service, in place of Hilt's generated one: sets its injected
 * fields, built over the phone's data layer, before its own onCreate. The notification goes on the
 * phone's GPS channel.
 */
public abstract class Hilt_WearLocationRequestingService extends Service {
  @Override
  public void onCreate() {
    // Throws ClassCastException for any other subclass.
    WearLocationRequestingService service = (WearLocationRequestingService) this;
    service.locationRepository = new LocationRepository();
    service.wearLocationMessageSender = new WearLocationMessageSender(this);
    // On Android 8.0 and later, a notification from this builder shows only if that channel has
    // been created.
    service.notificationBuilder = new NotificationCompat.Builder(this, SxsLocationService.SBS_NOTIFICATION_CHANNEL)
        .setSmallIcon(R.mipmap.ic_launcher);
    service.getRoundInProgress = new GetRoundInProgressUseCase();
    // All fields are set before super.onCreate, so they are ready once it returns.
    super.onCreate();
  }
}
