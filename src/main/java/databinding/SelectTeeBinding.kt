/*
 * Binds the tee-selection layout to its players list, gender tabs, tee radio group and cancel and
 * confirm buttons. The views are looked up once while the binding is built. The reflection in
 * BaseDialogFragment can call inflate as a static method.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galtelio.scenes.game.round.select.views.gender.GenderSelectionView
import com.zenrotor.R

/** ViewBinding of layout select_tee, written by hand in the generated form. */
class SelectTeeBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * List of players choosing tees.
     */
    val selectTeePlayersRecyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.selectTeePlayersRecyclerView)!!
    val genderView: GenderSelectionView = rootView.findViewById<GenderSelectionView>(R.id.genderView)!!
    /**
     * Radio group that holds the tee buttons.
     */
    val teeListView: RadioGroup = rootView.findViewById<RadioGroup>(R.id.teeListView)!!
    val cancelButton: Button = rootView.findViewById<Button>(R.id.cancelButton)!!
    val confirmButton: Button = rootView.findViewById<Button>(R.id.confirmButton)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectTeeBinding {
            // attachToRoot is false; the root is added below when asked.
            val root = inflater.inflate(R.layout.select_tee, parent, false)
            if (attachToParent) parent?.addView(root)
            return SelectTeeBinding(root)
        }
    }
}
