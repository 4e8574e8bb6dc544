package mq

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.zenrotor.R

/** What the bottom strip under the screens holds. */
interface BottomBanner {
    fun attachTo(container: ViewGroup)
}

/** Nothing yet: the strip is shown empty. */
object Ready : BottomBanner {
    override fun attachTo(container: ViewGroup) {
        // Clears the previous banner first, so switching states never stacks views in the strip.
        container.removeAllViews()
        container.visibility = View.VISIBLE
    }
}

/** A loaded banner. */
class BannerContent(private val content: View) : BottomBanner {
    override fun attachTo(container: ViewGroup) {
        container.removeAllViews()
        (content.parent as? ViewGroup)?.removeView(content)
        container.addView(content)
        container.visibility = View.VISIBLE
    }
}

/** No banner: an upgrade button in its place. */
class BannerAction(private val action: () -> Unit) : BottomBanner {
    override fun attachTo(container: ViewGroup) {
        container.removeAllViews()
        container.addView(Button(container.context).apply {
            setText(R.string.galtelio_upgrade)
            setOnClickListener { action() }
        })
        container.visibility = View.VISIBLE
    }
}
