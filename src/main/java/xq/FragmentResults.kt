package xq

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Hands a result to the screen below in the back stack (its SavedStateHandle, under "result"). */
fun Fragment.setResult(result: Parcelable) {
    // Nothing happens when there is no screen below.
    findNavController().previousBackStackEntry?.savedStateHandle?.set(RESULT, result)
}

/**
 * The key is shared by setResult, getNavigationResult and removeNavigationResult.
 */
const val RESULT = "result"

/** Hands a result to the screen below (as setResult). */
fun Fragment.setNavigationResult(result: Parcelable) = setResult(result)

/** The result that the screen above handed to this one, as it comes. */
fun <T> Fragment.getNavigationResult(): androidx.lifecycle.LiveData<T>? =
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<T>(RESULT)

fun Fragment.removeNavigationResult() {
    // Removing the result after reading it stops the LiveData from delivering it again to a new
    // observer.
    findNavController().currentBackStackEntry?.savedStateHandle?.remove<Any>(RESULT)
}

/** The add-club screen's names for the navigation results above. */
object FragmentResultHelper {
    fun <T> get(fragment: Fragment): androidx.lifecycle.LiveData<T>? = fragment.getNavigationResult()
    fun clear(fragment: Fragment) = fragment.removeNavigationResult()
    fun set(fragment: Fragment, result: Parcelable) = fragment.setResult(result)
}

/** The result that the screen above handed to this one (the club screen's name). */
fun <T> Fragment.results(): androidx.lifecycle.LiveData<T>? = getNavigationResult()

/** Hands a result to the screen below under the given key. */
fun Fragment.sendResult(result: Parcelable, key: String) {
    // The result is stored under key, not RESULT, so getNavigationResult and
    // removeNavigationResult do not see it.
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}
