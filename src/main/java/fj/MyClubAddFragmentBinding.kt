/*
 * Inflates the add-club layout and resolves each of its seven views by id once, passing them to
 * the private constructor so callers use them as fields. The lookups are matched to the
 * constructor parameters by position, so they must follow its order. Two parameters of the same
 * type, such as name and type, would silently swap if reordered, and any missing id throws at
 * inflate through the !!.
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

/** ViewBinding of layout galtelio_my_club_add, written by hand in the generated form. */
class MyClubAddFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val toolbar: TitleAppBarView,
    @JvmField val name: GalteLioEditText,
    @JvmField val load: View,
    @JvmField val manual: TextView,
    @JvmField val type: GalteLioEditText,
    @JvmField val cancel: View,
    @JvmField val submit: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MyClubAddFragmentBinding {
            val view = inflater.inflate(R.layout.galtelio_my_club_add, parent, attachToParent)
            return MyClubAddFragmentBinding(
                view, view.findViewById(R.id.toolbar)!!, view.findViewById(R.id.name)!!, view.findViewById(R.id.load)!!,
                view.findViewById(R.id.manual)!!, view.findViewById(R.id.type)!!, view.findViewById(R.id.cancel)!!, view.findViewById(R.id.submit)!!
            )
        }
    }
}
