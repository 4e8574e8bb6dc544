/*
 * Fetches the lessons home JSON once and parses categories and faculties from it, caching the
 * object in homeData; a forced call fetches it again. Each load runs on the IO dispatcher, and a
 * failed fetch comes back as a failed Result.
 */
package uf

import com.google.gson.JsonObject
import galtelio.network.ApiManager.ApiClient
import galtelio.network.ApiManager.ApiInterface
import id.Category
import jd.Faculty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sxs.activities.SxsApplication

/**
 * The Academy's categories and faculty, from the lessons feed's home data (the phone app's lessons
 * client, ApiInterface.getTipsLessonsHomeData); kept until a forced load.
 */
class AcademyRepository {
    private var homeData: JsonObject? = null

    suspend fun loadCategories(force: Boolean): Result<List<Category>> = load(force).map { data ->
        data.getAsJsonArray("InstructionCategories").map { it.asJsonObject }
            .map { Category(it.get("CategoryId").asInt, it.get("CategoryName").asString) }
    }

    suspend fun loadFaculties(force: Boolean): Result<List<Faculty>> = load(force).map { data ->
        data.getAsJsonArray("MasterFaculty").map { it.asJsonObject }
            .map { Faculty(it.get("CoachId").asInt, it.get("CoachName").asString) }
    }

    suspend fun refresh(force: Boolean): Result<Unit> = load(force).map { }

    @Synchronized
    private fun cached(force: Boolean) = homeData.takeUnless { force }

    private suspend fun load(force: Boolean): Result<JsonObject> = withContext(Dispatchers.IO) {
        runCatching {
            cached(force) ?: run {
                val api = ApiClient.getClient().create(ApiInterface::class.java)
                val response = api.getTipsLessonsHomeData(SxsApplication.getInstance().accessToken).execute()
                // A null body, such as an error response, fails with its HTTP code; only a
                // non-null body replaces the cache.
                checkNotNull(response.body()) { "Lessons feed: HTTP ${response.code()}" }.also { homeData = it }
            }
        }
    }
}
