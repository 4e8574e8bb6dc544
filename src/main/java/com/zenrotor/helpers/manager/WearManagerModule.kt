/*
 * Lets Dagger inject WearManager by supplying the singleton WearManagerImpl.
 */
package com.zenrotor.helpers.manager

import dagger.Module
import dagger.Provides

@Module
object WearManagerModule {

    @Provides
    fun provideWearManager(
        wearManagerImpl: WearManagerImpl
    ): WearManager = wearManagerImpl
}
