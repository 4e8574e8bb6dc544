/*
 * Sealed result wrapper: Success holds data, Error a throwable with an optional message, and
 * Loading nothing.
 */
package com.fenmelio.appconsent.ui.model

internal sealed class Response<out T> {
    data class Success<out T>(val data: T) : Response<T>()
    data class Error<out T>(val error: Throwable, val message: String = "") : Response<T>()
    class Loading<out T>() : Response<T>()
}
