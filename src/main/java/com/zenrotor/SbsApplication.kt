/*
 * Application entry point that publishes itself through a static instance on creation and
 * initializes the shared-preferences helper with itself as context. Its companion holds the string
 * keys that name actions, events and notification extras.
 */
package com.zenrotor

import com.zenrotor.utils.SbsSharedPreferences
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class SbsApplication: Hilt_SbsApplication() {

    companion object {
        /**
         * Null until onCreate runs, and only this class can assign it, so any read before the
         * application is created gets null.
         */
        var instance: SbsApplication? = null
            private set

        public var SEND_MESSAGE_ACTION = "send_message"

        // event
        public var ROUND_DATA_UPDATED_EVENT = "sbs.roundUpdatedEvent"
        public var LOCATION_DATA_UPDATED_EVENT = "sbs.locationUpdatedEvent"
        public var SHOT_START_EVENT = "sbs.shotStartEvent"
        @JvmField
        public var SBS_NOTIFICATION = "sbs.notification"
        @JvmField
        public var SBS_NOTIFICATION_ERROR_CODE = "sbs.notification.errorCode"
        @JvmField
        public var SBS_NOTIFICATION_RESOLUTION = "sbs.notification.resolution"
        public var ENTER_AMBIENT_EVENT = "sbs.enterAmbientEvent"
        public var EXIT_AMBIENT_EVENT = "sbs.exitAmbientEvent"
        public var FLAG_FEATURE_RESPONSE_EVENT = "sbs.flagFeatureResponseEvent"
    }
    override fun onCreate() {
        super.onCreate()
        instance = this
        SbsSharedPreferences.getInstance(this)
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
