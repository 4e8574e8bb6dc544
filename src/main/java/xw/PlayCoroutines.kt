package xw

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch as coroutineLaunch

/** kotlinx.coroutines under the names that the Play tab's files use. */
typealias CoroutineDispatcher = kotlinx.coroutines.CoroutineDispatcher

/**
 * Named like kotlinx Dispatchers; files that import xw get this one, which has only c().
 */
object Dispatchers {
    /** The dispatcher for blocking work (IO). */
    fun c(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
}

/**
 * Behaves like kotlinx launch; the default context adds nothing to the scope's own.
 */
fun CoroutineScope.launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    coroutineLaunch(context, block = block)
