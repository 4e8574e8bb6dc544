/*
 * Binds the statistics fragment's layout to its web view, app bar, dimmer, error background and a
 * nested banner binding with a dismiss button. Unlike the other bindings, inflate takes no parent.
 * The caller gets an unattached root and must add it itself. Every lookup uses !!, so a missing id
 * fails at once.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.galtelio.scenes.game.statistics.overview.views.StatisticsWebView
import com.zenrotor.R

/** ViewBinding of layout galtelio_fragment_statistics, written by hand in the generated form. */
class FragmentStatisticsBinding private constructor(
    private val rootView: View,
    val statisticsWebView: StatisticsWebView,
    val statisticsAppBar: View,
    val statisticsAppBarDimmer: View,
    val errorBackground: View,
    val banner: StatisticsBannerBinding
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentStatisticsBinding {
            // With a null parent, the root's layout_ attributes are not turned into layout params;
            // those come from the container that adds it later.
            val root = inflater.inflate(R.layout.galtelio_fragment_statistics, null, false)
            // findViewById's type is inferred from each constructor parameter.
            return FragmentStatisticsBinding(
                root, root.findViewById(R.id.statisticsWebView)!!, root.findViewById(R.id.statisticsAppBar)!!,
                root.findViewById(R.id.statisticsAppBarDimmer)!!, root.findViewById(R.id.errorBackground)!!,
                StatisticsBannerBinding(root.findViewById(R.id.banner)!!)
            )
        }
    }
}

/** ViewBinding of the Stats page's error banner with its dismiss button. */
class StatisticsBannerBinding(private val rootView: View) : ViewBinding {
    /**
     * Looked up when the banner binding is made.
     */
    val dismissButton: Button = rootView.findViewById(R.id.dismissButton)!!
    override fun getRoot(): View = rootView
}
