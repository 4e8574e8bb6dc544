package xq

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Hands a result to the screen below in the back stack (its SavedStateHandle, under "result"). */
fun Fragment.setResult(result: Parcelable) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(RESULT, result)
}

const val RESULT = "result"
