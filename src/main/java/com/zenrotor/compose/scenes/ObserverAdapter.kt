/*
 * Wraps a plain function as a lifecycle Observer whose equality and hash follow the wrapped
 * function, so separate adapters around one function match.
 */
package com.zenrotor.compose.scenes

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = this.function

  override fun equals(other: Any?): Boolean {
    // Any Observer that is also a FunctionAdapter counts as equal when the delegates match, not
    // only other ObserverAdapter instances.
    return other is Observer<*> && other is FunctionAdapter
        && this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
  }

  override fun hashCode(): Int {
    return this.getFunctionDelegate().hashCode()
  }

  override fun onChanged(value: Any?) {
    this.function(value)
  }
}
