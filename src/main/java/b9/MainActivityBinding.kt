/*
 * Binds galtelio_main_activity, a FrameLayout root that holds bottomScreenContentContainer. By
 * default inflate creates it with no parent.
 */
package b9

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** ViewBinding of layout galtelio_main_activity, written by hand in the generated form. */
class MainActivityBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val bottomScreenContentContainer: FrameLayout
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): MainActivityBinding =
            bind(inflater.inflate(R.layout.galtelio_main_activity, parent, attachToParent))

        fun bind(view: View): MainActivityBinding =
            MainActivityBinding(view as FrameLayout, view.findViewById<FrameLayout>(R.id.bottomScreenContentContainer)!!)
    }
}
