package xw

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** kotlinx.coroutines under the names that the part's files use. */
typealias g0_2 = CoroutineDispatcher

/** CoroutineScope.launch. */
fun CoroutineScope.d(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)
