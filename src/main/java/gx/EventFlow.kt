package gx

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A scene's one-shot events: each is heard by the collectors present when it is sent. */
class EventFlow private constructor(private val flow: MutableSharedFlow<Any>) : SharedFlow<Any> by flow {
    /**
     * No replay: collectors that start late miss earlier events; 16 extra slots buffer events for
     * slow collectors.
     */
    constructor() : this(MutableSharedFlow(extraBufferCapacity = 16))
}
