/*
 * Function object that returns the state DAO; each call delegates to the injector, and nothing is
 * stored here.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.dao.StateDao
import com.fenmelio.appconsent.core.di.CoreInjector

internal class StateDaoInitializer(
    private val injector: CoreInjector
) : () -> StateDao {
    override fun invoke(): StateDao = injector.provideStateDao()
}
