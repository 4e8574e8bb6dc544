/*
 * A shared callback whose invoke has an empty body and returns Unit.
 */
package com.fenmelio.appconsent.core

internal object StartSmartTraffikCallback: () -> Unit {
    override fun invoke() { /*No Op*/ }
}
