/*
 * Flow that runs each string from source through CheckAdIdMapCollector and emits one Unit per
 * string. Collecting it again collects source again.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckAdIdMapFlow(
    val source: Flow<String>,
    val common: AppConsentCommon,): Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>): Unit {
        return source.collect(
            CheckAdIdMapCollector(
                collector,
                this
            )
        )
    }
}
