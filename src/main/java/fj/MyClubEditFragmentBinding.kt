/*
 * Inflates the club edit layout and resolves each of its seven views by id once, handing them to
 * the private constructor as fields. The lookups line up with the constructor parameters by
 * position, and a missing id throws at inflate through the !!.
 */
package fj

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.galtelio.ui.views.appBar.common.TitleAppBarView
import com.galtelio.ui.views.custom.GalteLioEditText
import com.zenrotor.R

/** ViewBinding of layout galtelio_my_club_edit, written by hand in the generated form. */
class MyClubEditFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val toolbar: TitleAppBarView,
    @JvmField val clubNameEditText: GalteLioEditText,
    @JvmField val clubTypeField: View,
    @JvmField val clubTypeTextView: TextView,
    @JvmField val averageDistanceEditText: GalteLioEditText,
    @JvmField val cancelButton: View,
    @JvmField val saveButton: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MyClubEditFragmentBinding {
            val view = inflater.inflate(R.layout.galtelio_my_club_edit, parent, attachToParent)
            // Each findViewById takes its view type from the matching parameter, so a view whose
            // class differs fails here with ClassCastException. The two edit texts, or the three
            // plain View parameters, could be swapped by reordering without any compile error.
            return MyClubEditFragmentBinding(
                view, view.findViewById(R.id.toolbar)!!, view.findViewById(R.id.clubNameEditText)!!, view.findViewById(R.id.clubTypeField)!!,
                view.findViewById(R.id.clubTypeTextView)!!, view.findViewById(R.id.averageDistanceEditText)!!,
                view.findViewById(R.id.cancelButton)!!, view.findViewById(R.id.saveButton)!!
            )
        }
    }
}
