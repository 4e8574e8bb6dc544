/*
 * Vertical wheel-style picker list that snaps items to its middle, tracks which adapter position
 * sits there and reports it to one select listener. Both the standard and the custom scroll
 * requests first scroll roughly to the target and then apply the snap helper's remaining offset.
 * Afterwards, currentPosition is recomputed from the item that crosses the view's middle. Drawing
 * fades, scales and shifts each child by its distance from the middle, and tells item containers
 * whether they are centered. The listener fires only when the list is idle and the centered
 * position has actually changed.
 */
package com.galtelio.ui.views.picker.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import picker.PickerItemDecoration
import picker.PickerSnapHelper

@SuppressLint("ClickableViewAccessibility")
class GalteLioPickerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Adapter position of the centered item, or NO_POSITION before one has been found or when no
     * item crosses the middle.
     */
    var currentPosition: Int = NO_POSITION
        private set
    private var onSelectListener: ((Int) -> Unit)? = null

    /**
     * Pending one-shot layout listener from scrollToCenterThen, kept so that a newer request can
     * remove it first.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Reused across drawChild calls.
     */
    private val matrix = Matrix()
    private val gestureDetector: GestureDetector
    private val snapHelper = PickerSnapHelper()

    init {
        // findCenteredPosition returns -1 for any manager that is not a LinearLayoutManager, so
        // replacing this breaks position tracking.
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        snapHelper.attachToRecyclerView(this)
        overScrollMode = OVER_SCROLL_NEVER
        setHasFixedSize(true)
        addItemDecoration(PickerItemDecoration())
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Tapping an item at most two positions away from the current one scrolls it to the center
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                findChildViewUnder(event.x, event.y)?.run {
                    val tappedPosition = getChildAdapterPosition(this)
                    // Example: with currentPosition 5 the allowed window is 3..7, so tapping
                    // position 8 does nothing; near the start the lower bound is clamped to 0.
                    val minPosition = max(currentPosition - 2, 0)
                    val maxPosition = min(currentPosition + 2, adapter?.itemCount ?: 0)
                    if (tappedPosition <= maxPosition && tappedPosition >= minPosition)
                        // Posted, so the scroll starts after the current touch event has been
                        // handled.
                        this@GalteLioPickerRecyclerView.post { smoothScrollToCenterThen(tappedPosition) }
                }

                // onTouchEvent ignores this result.
                return true
            }
        })
    }

    /**
     * Call to scroll to a given position. When the scroll action finishes, executes the provided action
     *
     * @param position the position
     * @param onFinished the action to execute
     */
    private fun scrollToCenterThen(position: Int, onFinished: Function0<Unit>? = null) {
        // Drops any earlier pending listener, so only the latest request adjusts the offset.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Runs once, on the first layout after the jump.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                layoutManager?.G(position)?.run {
                    // Applies the remaining offset the snap helper reports for that view; a zero
                    // pair needs no scroll.
                    snapHelper.calculateDistanceToFinalSnap(layoutManager!!, this)?.run {
                        if (this[0] != 0 || this[1] != 0) {
                            this@GalteLioPickerRecyclerView.scrollBy(this[0], this[1])
                        }
                    }
                }
                // Refreshed after the correction, so currentPosition matches the item now in the
                // middle before onFinished runs.
                updateCurrentPosition()
                onFinished?.invoke()
            }
        }
        // Registered before the jump, so it catches the layout that the jump triggers.
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        // super is needed because the scrollToPosition override calls this method, so calling the
        // override here would recurse.
        super.scrollToPosition(position)
    }

    private fun applyCurrentPosition(position: Int) {
        // An unchanged position never re-fires the listener.
        if (currentPosition == position) return

        currentPosition = position
        // A change during a scroll updates the field but notifies no one.
        if (scrollState == SCROLL_STATE_IDLE) {
            onSelectListener?.invoke(position)
        }
    }

    private fun findCenteredPosition() : Int {
        val manager = if (layoutManager is LinearLayoutManager)
            layoutManager as LinearLayoutManager
        else return -1

        // -1 equals NO_POSITION, which callers treat as "nothing centered".
        var centeredPosition: Int = -1
        // Walks each position from f2's result up to i2's; when several items cross the middle,
        // the last one checked wins.
        var position = manager.f2()
        val max = manager.i2()

        if (position > max) return -1

        while (position <= max) {
            findViewHolderForAdapterPosition(position)?.run {
                val item = itemView

                // Uses the full view height, not the padded height that drawChild uses; an item
                // whose edge touches the middle counts as centered.
                if (item.top <= height / 2 && item.bottom >= height / 2)
                    centeredPosition = position
            }

            if (position == max) break
            position += 1
        }

        return centeredPosition
    }

    fun updateCurrentPosition() {
        val position = findCenteredPosition()
        applyCurrentPosition(position)
    }

    // Fades, shrinks and bends the items away from the center so the list looks like a wheel
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val effectiveHeight: Int = height - paddingBottom - paddingTop
        val center: Int = effectiveHeight / 2
        val childCenterPosition: Float = child.top + child.height / 2f
        val d: Float = center - childCenterPosition
        // Example: effective height 600 gives center 300, and a child centered at 400 gets d =
        // -100 and normalOffset ≈ -0.33.
        val normalOffset: Float = d * 1f / center.toFloat()
        var alpha: Float = 1 - abs(normalOffset) * .5f
        // Items within about 0.28 of the middle stay fully opaque; at -0.33 alpha is 0.83, which
        // cubing below turns into about 0.58.
        if (alpha > .86f)
            alpha = 1f

        child.alpha = (alpha * alpha) * alpha
        // At -0.33 the scale is 0.9; at an offset of ±1 it is 0.7.
        val scale: Float = 1 - abs(normalOffset) * .3f
        child.scaleX = scale
        child.scaleY = scale

        val halfItemHeight = (center * 4.0f / PI).toFloat()
        // Near the middle sin(x) ≈ x, so the shift is about -0.04·d; for d = -100, halfItemHeight
        // ≈ 382 and translationY ≈ 3.2.
        val translationY = d - halfItemHeight * Math.sin((.8f * d / halfItemHeight).toDouble()).toFloat() * 1.3f
        child.translationY = translationY

        // save and restore keep the matrix effect confined to this child's drawing.
        canvas.save()
        matrix.preTranslate(-child.width / 2f, -childCenterPosition)
        matrix.postTranslate(child.width / 2f, childCenterPosition)
        canvas.concat(matrix)

        // These hooks run on every draw, not only when an item crosses the middle.
        if (child is GalteLioPickerItemContainer) {
            if (child.top <= center && child.bottom >= center) child.notifySelection()
            else child.notifyDeselection()
        }

        val r = super.drawChild(canvas, child, drawingTime)
        canvas.restore()
        return r
    }

    /**
     * Smoothly scrolls to a given position. When the scroll action finishes, executes the provided action
     *
     * @param position the position
     * @param onFinished the action to execute. Will be executed even if not scrolled
     */
    fun smoothScrollToCenterThen(position: Int, onFinished: Function0<Unit>? = null) {
        // One-shot listener: at the first idle state it removes itself, refreshes currentPosition
        // and runs onFinished.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    SCROLL_STATE_IDLE -> {
                        recyclerView.removeOnScrollListener(this)
                        updateCurrentPosition()
                        onFinished?.invoke()
                    }
                }
            }
        }

        // super avoids recursing through the smoothScrollToPosition override; this only brings the
        // item near, and the snap correction follows.
        super.smoothScrollToPosition(position)
        // After 50 ms the target view is looked up; if G returns null, the whole call is posted
        // again.
        postDelayed(object : Runnable {
            override fun run() {
                val lm = layoutManager ?: return
                val child = lm.G(position)
                if (child == null) {
                    post { smoothScrollToCenterThen(position) }
                } else {
                    val distances = snapHelper.calculateDistanceToFinalSnap(lm, child)
                    if (distances != null) {
                        // The item is already in place, so onFinished runs at once, as the doc
                        // promises for the no-scroll case.
                        if (distances[0] == 0 && distances[1] == 0) {
                            onFinished?.invoke()
                        } else {
                            // The listener is added just before the scroll whose idle state it
                            // waits for.
                            addOnScrollListener(scrollListener)
                            smoothScrollBy(distances[0], distances[1])
                        }
                    }
                }
            }
        }, 50)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)

        // Idle after any scroll, including user flings, is where the select listener can fire.
        if (state == SCROLL_STATE_IDLE) {
            updateCurrentPosition()
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val centeredPosition = findCenteredPosition()

        if (centeredPosition == NO_POSITION)
            return

        // During scrolling this only fills in the first position; later changes wait for the idle
        // update.
        if (currentPosition == NO_POSITION) {
            applyCurrentPosition(centeredPosition)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Makes RecyclerView query the item decoration offsets again for the new size.
        invalidateItemDecorations()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event for tap detection, while super still handles dragging and
        // flings.
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun scrollToPosition(position: Int) {
        // Routes the standard API through the centering jump.
        scrollToCenterThen(position)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // Only whole-data changes such as notifyDataSetChanged recompute the position; range
        // notifications do not reach this.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                updateCurrentPosition()
            }
        })
    }

    /**
     * The listener receives the new centered position, only while the list is idle.
     */
    fun setOnSelectListener(listener: (Int) -> Unit) {
        onSelectListener = listener
    }

    override fun smoothScrollToPosition(position: Int) {
        // Standard smooth scrolls also end centered.
        smoothScrollToCenterThen(position)
    }
}
