/*
 * Binds the merge layout galtelio_app_bar, whose three view stubs become children of the given
 * parent instead of sitting under a root of their own.
 */
package at

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** ViewBinding of the merge layout galtelio_app_bar, written by hand in the generated form. */
class GalteLioAppBarBinding private constructor(
    private val rootView: View,
    @JvmField val leftStub: ViewStub,
    @JvmField val centerStub: ViewStub,
    @JvmField val rightStub: ViewStub
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): GalteLioAppBarBinding {
            // A merge layout must be attached to a parent as it is inflated. The stubs therefore
            // land in parent, bind searches parent for them, and parent becomes the binding's
            // root.
            inflater.inflate(R.layout.galtelio_app_bar, parent)
            return bind(parent)
        }

        fun bind(view: View): GalteLioAppBarBinding = GalteLioAppBarBinding(
            view,
            view.findViewById<ViewStub>(R.id.leftStub)!!,
            view.findViewById<ViewStub>(R.id.centerStub)!!,
            view.findViewById<ViewStub>(R.id.rightStub)!!
        )
    }
}
