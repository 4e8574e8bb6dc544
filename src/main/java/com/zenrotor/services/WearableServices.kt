/*
 * Receives Wear OS messages and handles only those sent on SEND_MESSAGE_PATH. Each message's bytes
 * are decoded as UTF-8 text and passed to the injected BaseRepository.
 */
package com.zenrotor.services

import com.google.android.gms.wearable.MessageEvent
import com.zenrotor.compose.repository.base.BaseRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

const val SEND_MESSAGE_PATH = "/wear/message"

@AndroidEntryPoint
class WearableServices : Hilt_WearableServices() {

    @Inject
    lateinit var baseRepository: BaseRepository

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)

        try {
            // The path comparison ignores case, and messages on any other path are dropped.
            if (SEND_MESSAGE_PATH.equals(messageEvent.path, true)) {
                // Decoding and the repository call run in a new scope on the Default dispatcher,
                // so this method returns before the message is handled.
                CoroutineScope(Dispatchers.Default).launch {
                    String(messageEvent.data, Charsets.UTF_8).also {
                        baseRepository.onMessageReceived(it)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
