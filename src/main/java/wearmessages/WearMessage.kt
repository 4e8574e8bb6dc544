package wearmessages

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** A request of the watch on /wear/message: { "path": "http://api/v1/round/...", "method": "POST", "data": {...} }. */
@Serializable
data class WearMessage(val path: String, val method: String, val data: JsonObject = JsonObject(emptyMap()))
