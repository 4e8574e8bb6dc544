package com.galtelio.wear.services;

import android.app.Service;

import rounds.GetRoundInProgressUseCase;
import wearsending.WearLocationMessageSender;

/**
 * Base of the @AndroidEntryPoint service, in place of Hilt's generated one: sets its injected
 * fields, built over the phone's data layer, before its own onCreate.
 */
public abstract class Hilt_WearRoundInProgressRequestingService extends Service {
  @Override
  public void onCreate() {
    // Throws ClassCastException for any other subclass.
    WearRoundInProgressRequestingService service = (WearRoundInProgressRequestingService) this;
    service.wearLocationMessageSender = new WearLocationMessageSender(this);
    service.getRoundInProgress = new GetRoundInProgressUseCase();
    // The fields are set before super.onCreate, so they are ready when it returns.
    super.onCreate();
  }
}
