package fj

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** ViewBinding of layout galtelio_clubs_toolbar (the clubs screens' title bar), written by hand in the generated form. */
class ClubsToolbarBinding private constructor(
    private val rootView: View,
    @JvmField val backButton: View,
    @JvmField val titleTextView: TextView,
    @JvmField val subtitleTextView: TextView,
    @JvmField val actionContainer: View,
    @JvmField val actionLabel: TextView,
    @JvmField val actionButton: ImageButton
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View): ClubsToolbarBinding = ClubsToolbarBinding(
            view, view.findViewById(R.id.backButton)!!, view.findViewById(R.id.titleTextView)!!,
            view.findViewById(R.id.subtitleTextView)!!, view.findViewById(R.id.actionContainer)!!,
            view.findViewById(R.id.actionLabel)!!, view.findViewById(R.id.actionButton)!!
        )
    }
}
