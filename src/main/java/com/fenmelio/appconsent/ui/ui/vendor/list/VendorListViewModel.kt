/*
 * Exposes one consentable from the core's notice flow as LiveData, emitting Loading first and then
 * Success or Error for each notice the flow produces.
 */
package com.fenmelio.appconsent.ui.ui.vendor.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.fenmelio.appconsent.core.AppConsentCore
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.ui.model.Response
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

internal class VendorListViewModel(internal val appConsentCore: AppConsentCore) : ViewModel() {

    /**
     * The first consentable whose id equals the argument is used; a notice without one yields an
     * Error instead.
     */
    fun getConsentable(id: Int): LiveData<Response<Consentable>> = liveData {
        emit(Response.Loading())
        // Failures from getNotice or the map step become an Error emission.
        appConsentCore.getNotice()
            .map { it.consentables.find { item -> item.id == id } }
            .catch { emit(Response.Error(it)) }
            .collect { item ->
                if (item != null) emit(Response.Success(item))
                else emit(Response.Error(IllegalArgumentException("Consentable not found")))
            }
    }

}
