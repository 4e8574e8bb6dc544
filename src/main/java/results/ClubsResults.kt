package results

import rq.ErrorReporter
import rq.doOnError as reportingError

/** The names the shot screens use for the Result helpers in rq. */
fun errorLogger(): ErrorReporter = rq.errorReporter()

inline fun <T> Result<T>.handleFailure(reporter: ErrorReporter, onError: (Throwable) -> Unit): Result<T> = reportingError(reporter, onError)

/** Hands a screen's result to the fragment manager it stands in, under the screen's class name. */
fun androidx.fragment.app.Fragment.setResult(result: android.os.Parcelable) =
    parentFragmentManager.setFragmentResult(javaClass.simpleName, androidx.core.os.bundleOf("result" to result))

/** A success handler that does nothing. */
fun <T> defaultSuccessHandler(): (T) -> Unit = {}

/** Runs onSuccess or, reported to the log, onFailure, by the result. */
inline fun <T> Result<T>.handleResult(onSuccess: (T) -> Unit, onFailure: (Throwable) -> Unit) =
    fold(onSuccess, { doOnError(errorReporter(), onFailure) })
