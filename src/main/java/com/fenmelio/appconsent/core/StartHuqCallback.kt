/*
 * A shared callback that does nothing when invoked and returns Unit.
 */
package com.fenmelio.appconsent.core

internal object StartHuqCallback: () -> Unit {
    override fun invoke() { /*No Op*/ }
}
