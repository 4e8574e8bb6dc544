/*
 * Dagger module that binds PermissionChecker to PermissionCheckerImpl, so any graph using it must
 * be able to provide an Activity.
 */
package com.zenrotor.helpers.permissions.di

import com.zenrotor.helpers.permissions.checker.PermissionChecker
import com.zenrotor.helpers.permissions.checker.PermissionCheckerImpl
import dagger.Module
import dagger.Provides

@Module
object PermissionsModule {

    @Provides
    fun providePermissionChecker(
        permissionCheckerImpl: PermissionCheckerImpl
    ): PermissionChecker = permissionCheckerImpl

}
