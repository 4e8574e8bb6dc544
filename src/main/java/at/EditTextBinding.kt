package at

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** ViewBinding of the merge layout galtelio_edit_text, written by hand in the generated form. */
class EditTextBinding private constructor(
    private val rootView: View,
    @JvmField val label: TextView,
    @JvmField val clearAction: ImageView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * For a merge layout, view is the parent it was inflated into, and it must hold label and
         * clearAction.
         */
        fun bind(view: View): EditTextBinding =
            EditTextBinding(view, view.findViewById<TextView>(R.id.label)!!, view.findViewById<ImageView>(R.id.clearAction)!!)
    }
}
