/*
 * Binds the home fragment's layout to typed views: title, swipe-refresh, web view, error
 * background, and a nested error-page binding with its back button. inflate inflates the layout,
 * attaches it to the parent if asked, and looks up each view once by id. A missing id throws
 * NullPointerException at once through !!.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.galtelio.scenes.application.home.views.HomeWebView
import com.zenrotor.R

/** ViewBinding of layout galtelio_fragment_home, written by hand in the generated form. */
class FragmentHomeBinding private constructor(
    private val rootView: View,
    val titleView: TextView,
    val swipeRefresh: SwipeRefreshLayout,
    val homeWebView: HomeWebView,
    val errorBackground: View,
    val errorLayout: PageErrorBinding
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Same signature as a generated binding's inflate.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding {
            // attachToRoot is false, so root is the layout's own view; parent still supplies its
            // layout params.
            val root = inflater.inflate(R.layout.galtelio_fragment_home, parent, false)
            // With a null parent, attachToParent true just skips adding.
            if (attachToParent) parent?.addView(root)
            // The error layout is wrapped in PageErrorBinding, which looks up its own back button.
            return FragmentHomeBinding(
                root, root.findViewById<TextView>(R.id.titleView)!!, root.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!,
                root.findViewById<HomeWebView>(R.id.homeWebView)!!, root.findViewById<View>(R.id.errorBackground)!!,
                PageErrorBinding(root.findViewById<View>(R.id.errorLayout)!!)
            )
        }
    }
}

/** ViewBinding of layout galtelio_page_error (a screen's error layout with its back button). */
class PageErrorBinding(private val rootView: View) : ViewBinding {
    /**
     * Looked up at construction, so a layout without backButton fails as soon as the binding is
     * made.
     */
    val backButton: Button = rootView.findViewById<Button>(R.id.backButton)!!
    override fun getRoot(): View = rootView
}
