/*
 * Function object that returns the configuration DAO; each call delegates to the injector, and
 * nothing is cached here.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.dao.ConfigurationDao
import com.fenmelio.appconsent.core.di.CoreInjector

internal class ConfigDaoInitializer(
    private val injector: CoreInjector
) : () -> ConfigurationDao {
    override fun invoke(): ConfigurationDao = injector.provideConfigDao()
}
