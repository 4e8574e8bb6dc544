package wq

import androidx.recyclerview.widget.RecyclerView

/** Tells onScroll the direction of each scroll: true when the list scrolls back up (dy < 0). */
fun RecyclerView.attach(onScroll: (Boolean) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // A dy of 0, as RecyclerView reports after a layout, is ignored; a negative dy gives
            // true.
            if (dy != 0) onScroll(dy < 0)
        }
    })
}
