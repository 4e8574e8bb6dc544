/*
 * Runs the accept-all and refuse-all consent actions and reports each one's progress to observers
 * as Loading, then Success or Error. Each action chains three flows in order: fetch the notice,
 * apply the choice, then save the consents, so the choice starts only once the notice emits and
 * saving starts only once the choice emits.
 */
package com.fenmelio.appconsent.ui.ui.introduction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenmelio.appconsent.core.AppConsentCore
import com.fenmelio.appconsent.ui.model.Response
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.launch

internal class IntroductionViewModel(
    private val appConsentCore: AppConsentCore
) : ViewModel() {

    /**
     * Success carries the Boolean emitted by saveConsents.
     */
    private val _acceptAll = MutableLiveData<Response<Boolean>>()
    val acceptAll: LiveData<Response<Boolean>> = _acceptAll

    private val _refuseAll = MutableLiveData<Response<Boolean>>()
    val refuseAll: LiveData<Response<Boolean>> = _refuseAll

    /**
     * isDisplayLoading is passed unchanged to appConsentCore.acceptAll; each call launches another
     * coroutine writing to the same LiveData.
     */
    fun acceptAll(isDisplayLoading: Boolean = false){
        viewModelScope.launch {
            _acceptAll.value = Response.Loading()
            // catch handles a failure from any of the three upstream flows and posts Error, after
            // which no Success follows.
            appConsentCore.getNotice()
                .flatMapConcat { appConsentCore.acceptAll(isDisplayLoading) }
                .flatMapConcat { appConsentCore.saveConsents() }
                .catch { _acceptAll.value = Response.Error(it) }
                .collect { _acceptAll.value = Response.Success(it) }
        }

    }

    /**
     * Same chain as acceptAll, without a loading flag, posting to refuseAll.
     */
    fun refuseAll(){
        viewModelScope.launch {
            _refuseAll.value = Response.Loading()
            appConsentCore.getNotice()
                .flatMapConcat { appConsentCore.refuseAll() }
                .flatMapConcat { appConsentCore.saveConsents() }
                .catch { _refuseAll.value = Response.Error(it) }
                .collect { _refuseAll.value = Response.Success(it) }
        }
    }
}
