package com.galtelio.wear.messaging.receiving;

import com.google.android.gms.wearable.WearableListenerService;

import wearmessages.WearMessageHandlingService;
import wearsending.WearLocationMessageSender;

/**
 * Base of the @AndroidEntryPoint listener service, in place of Hilt's generated one: sets its
 * injected field, built over the phone's data layer, before its own onCreate.
 */
public abstract class Hilt_WearMessageReceivingService extends WearableListenerService {
  /**
   * The field is set before super.onCreate. The cast throws ClassCastException for any subclass
   * but WearMessageReceivingService.
   */
  @Override
  public void onCreate() {
    ((WearMessageReceivingService) this).wearMessageHandlingService =
        new WearMessageHandlingService(this, new WearLocationMessageSender(this));
    super.onCreate();
  }
}
