/*
 * Location contract: a one-shot cached fix, a stream of live fixes, and conversion of a fix into a
 * nested map.
 */
package com.zenrotor.compose.repository.location

import android.location.Location
import kotlinx.coroutines.flow.Flow

interface LocationRepository {

    suspend fun getLastKnownLocation(): Result<Location>
    suspend fun getCurrentLocation(): Flow<Location?>
    fun locationToMap(location: Location, action: String): Map<String, Any>


}
