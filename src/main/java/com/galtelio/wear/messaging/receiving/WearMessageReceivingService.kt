/*
 * Receives messages from the Wearable data layer, decodes each payload as UTF-8 JSON into a
 * WearMessage with the shared serializer, and passes it to the injected handling service.
 */
package com.galtelio.wear.messaging.receiving

import com.google.android.gms.wearable.MessageEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import serialization.SwingUSerializationService
import wearmessages.WearMessage
import wearmessages.WearMessageHandlingService

@AndroidEntryPoint
class WearMessageReceivingService : Hilt_WearMessageReceivingService() {
    @Inject lateinit var wearMessageHandlingService: WearMessageHandlingService

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)

        // If the text is not valid WearMessage JSON, decodeFromString throws here and handle is
        // not reached.
        val message = messageEvent.data.toString(Charsets.UTF_8)
        wearMessageHandlingService.handle(
            SwingUSerializationService.json()
                .decodeFromString<WearMessage>(message),
        )
    }
}
