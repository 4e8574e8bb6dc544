/*
 * Property delegate that reacts whenever the held State is replaced by an unequal one. On the main
 * dispatcher it first notifies location listeners when geolocation is set, then tells every notice
 * listener that consent was given.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import com.fenmelio.appconsent.core.util.geolocationSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class StateObserver(
    private val outerValue: Any?,
    initialState: State,
    private val common: AppConsentCommon,
    ) : ObservableProperty<State>(initialState) {

    override fun afterChange(property: KProperty<*>, oldValue: State, newValue: State) {
        // Assigning an equal state triggers no callbacks.
        if (oldValue != newValue) {
            val geolocationSet = geolocationSet(newValue)
            // A new scope is created for each change, so notifications do not block the setter.
            CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                // Location listeners are only ever called with true.
                if (geolocationSet) {
                    common.mLocationListeners.forEach {
                        it.onResult(geolocationSet)
                    }
                }
                common.mNoticeListeners.forEach {
                    it.onConsentGiven()
                }
            }
        }
    }

}
