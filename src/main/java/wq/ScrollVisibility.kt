package wq

import androidx.recyclerview.widget.RecyclerView

/** Tells whether the bars over a list should show: they hide while it scrolls up, and show when it scrolls down. */
fun RecyclerView.setOnScrollVisibilityChanged(onChanged: (Boolean) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Zero-distance callbacks are skipped, and only the sign of dy counts.
            if (dy != 0) onChanged(dy < 0)
        }
    })
}
