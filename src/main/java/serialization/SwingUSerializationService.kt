package serialization

import kotlinx.serialization.json.Json

/** The JSON format of the watch link: the watch's messages carry more keys than the phone reads. */
object SwingUSerializationService {
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Every call hands back the same instance, built once.
     */
    fun json(): Json = json
}
