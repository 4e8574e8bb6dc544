package com.fenmelio.appconsent.core

/**
 * Handed to the notice listeners when the consent server could not be reached or refused a call;
 * cause is the failure itself.
 */
class AppConsentError(cause: Throwable) : Exception(cause.message, cause)
