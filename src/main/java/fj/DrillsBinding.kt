/*
 * Inflates the drills layout without attaching it, adds it to the parent itself when asked, and
 * wraps the new root. The four view properties are found in the constructor, so each lookup
 * happens once, when the binding is made, and inflate fails at once if an id is missing.
 */
package fj

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.galtelio.scenes.application.main.appbar.MainAppBarView
import com.zenrotor.R

/** ViewBinding of layout galtelio_drills, written by hand in the generated form. */
class DrillsBinding private constructor(private val rootView: View) : ViewBinding {
    val mainToolbar: MainAppBarView = rootView.findViewById<MainAppBarView>(R.id.mainToolbar)!!
    val upgradeButton: Button = rootView.findViewById<Button>(R.id.drillsUpgradeButton)!!
    val refreshLayout: SwipeRefreshLayout = rootView.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)!!
    val drillsRecyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.drillsRecyclerView)!!

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DrillsBinding {
            // Inflating with attach false keeps the returned view as the layout's own root, which
            // the lookups need; addView then attaches it only when attachToParent is true and a
            // parent is given.
            val root = inflater.inflate(R.layout.galtelio_drills, parent, false)
            if (attachToParent) parent?.addView(root)
            return DrillsBinding(root)
        }
    }
}
