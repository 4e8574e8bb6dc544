package scrolling

import androidx.recyclerview.widget.RecyclerView

/** Tells on each scroll whether the list stands at its top. */
object RecyclerScroll {
    fun observeOf(recyclerView: RecyclerView, onScrolled: (Boolean) -> Unit) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is false only at the top, so the callback gets true when
                // the list stands at its top.
                onScrolled(!recyclerView.canScrollVertically(-1))
            }
        })
    }
}
