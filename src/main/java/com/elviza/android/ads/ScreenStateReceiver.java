package com.elviza.android.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on: counts a new session (incrementSession2 counts one only after 30 minutes away).
 */
class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_SCREEN_ON counts; a null action is handled, since equals is called on the
        // constant.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            ChocolateInternal.incrementSession2(context);
        }
    }
}
