package cu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** Makes a screen's view binding (a generated binding's inflate). */
fun interface BindingFactory {
    /**
     * Matches a generated binding's static inflate, so such a method reference fits.
     */
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewBinding
}
