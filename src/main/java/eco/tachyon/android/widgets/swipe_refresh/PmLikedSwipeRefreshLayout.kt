/*
 * Implements pull-to-refresh over one content child. When the child cannot scroll further up, a
 * downward drag moves it by a damped translationY and grows a header above it to the same height.
 * onInterceptTouchEvent claims the gesture on a downward move. onTouchEvent tracks the drag, and
 * on release either enters the refreshing state and settles at triggerOffset, or animates back to
 * 0. initHeader adds the header lazily and derives triggerOffset and maxDragDistance from its
 * headerHeight; the touch and animation code dereference header with !!, so they rely on it having
 * run.
 */
package eco.tachyon.android.widgets.swipe_refresh

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import kotlin.math.max
import kotlin.math.min
import unnamed.InitRunnable
import unnamed.SetRefreshingRunnable
import unnamed.StopRefreshingRunnable
import unnamed.dp

@Suppress("unused")
class PmLikedSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Makes initHeader run its setup once.
     */
    var initialized = false
    var maxDragDistance = 0f
    var triggerOffset = 0f
    var target: View? = null
    var header: HeaderView? = null
    var refreshing = false
    var initialY = 0f
    var lastY = 0f
    var currentAnimator: ValueAnimator? = null
    var resetAnimator: ValueAnimator? = null
    /**
     * With factor 10 this curve is 1 − (1 − x)^20, which rises almost to 1 early.
     */
    val interpolator = DecelerateInterpolator(10f)
    /**
     * Throws if target is null, so callers check target first.
     */
    private var childTranslationY: Float
        get() = target!!.translationY
        set(value) {
            target!!.translationY = value
        }
    var refreshListener: OnRefreshListener? = null

    init {
        post(InitRunnable(this))
    }

    fun interface OnRefreshListener {
        fun onRefresh()
    }

    /**
     * Animates linearly (a null interpolator) from the current offset, through
     * onResetAnimationUpdate, which also resizes the header. The duration is start / triggerOffset
     * × 100 ms with a 100 ms floor. With start 300 and triggerOffset 150 it is 200 ms; with start
     * 60 it is 40, raised to 100.
     */
    fun animateOffsetTo(offset: Float) {
        currentAnimator?.cancel()
        val start = childTranslationY
        val interval = ValueAnimator.ofFloat(start, offset)
        interval.addUpdateListener(this::onResetAnimationUpdate)
        interval.interpolator = null
        var duration = (start / triggerOffset * 100).toLong()
        duration = if (duration >= 100) duration else 100
        interval.duration = duration
        interval.start()
        currentAnimator = interval
    }


    /**
     * Allows one child and records it as the drag target.
     */
    override fun addView(child: View) {
        if (childCount >= 1) {
            throw RuntimeException("you can only attach one child")
        }
        target = child
        super.addView(child)
    }

    fun initHeader() {
        if (initialized) return
        // Returns without setting initialized, so a later call can still succeed once a child
        // exists.
        if (childCount == 0) return
        if (childCount > 1) {
            throw RuntimeException("you can only attach one child")
        }
        initialized = true
        target = getChildAt(0)
        // headerView builds a new OneHeaderView on every read, so it is read once and kept.
        header = headerView
        header!!.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        ).apply {
            gravity = Gravity.TOP
        }
        triggerOffset = header!!.headerHeight.toFloat()
        // Drags stop at maxDragDistance, 100.dp past the trigger, so the release state is
        // reachable.
        maxDragDistance = triggerOffset + 100.dp
        // super.addView avoids the one-child check in the override above.
        super.addView(header!!)
    }

    fun showRefreshing() {
        post(StopRefreshingRunnable(this))
    }

    /**
     * Posted, so it runs after earlier posted runnables such as the InitRunnable from the
     * constructor.
     */
    fun setRefreshState(refreshing: Boolean = false) {
        post(SetRefreshingRunnable(this, refreshing))
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        refreshListener = listener
    }

    val headerView: HeaderView
        get() = OneHeaderView(context)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (refreshing) {
            return super.onInterceptTouchEvent(ev)
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                initialY = ev.y
                lastY = initialY
            }
            MotionEvent.ACTION_MOVE -> {
                // canScrollVertically(-1) false means the content is at its top; a null target
                // counts as not scrollable.
                if (ev.y - initialY > 0f && !(target?.canScrollVertically(-1) ?: false)) {
                    // onTouchEvent sees no down here, so the pull starts now.
                    currentAnimator?.cancel()
                    header!!.onPullStart()
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Nothing in this class clears refreshing; while it is true, both touch methods leave
        // events to FrameLayout.
        if (refreshing) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            // Returning true keeps the later move and up events coming here.
            MotionEvent.ACTION_DOWN -> {
                currentAnimator?.cancel()
                header!!.onPullStart()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                lastY = event.y
                val dragDistance = lastY - initialY

                // Clamps the drag to between 0 and 2 × maxDragDistance.
                val distance = max(
                    0F,
                    min(maxDragDistance * 2f, dragDistance)
                )
                target?.let {
                    // Damp the drag so the content moves less the further it is pulled
                    var y = distance
                    y = distance / 2
                    y /= maxDragDistance
                    // With M as maxDragDistance: a drag of 0.1M gives x 0.05, curve about 0.64, y
                    // about 0.032M. A drag of M gives x 0.5, curve about 1, y about M/2. A drag of
                    // 2M gives y = M.
                    y = interpolator.getInterpolation(y) * distance / 2
                    childTranslationY = y
                    // Stops ancestors from taking over the gesture mid-drag.
                    parent.requestDisallowInterceptTouchEvent(true)
                    // The header height follows the offset, so it fills the gap above the shifted
                    // content.
                    header!!.layoutParams.height = y.toInt()
                    header!!.requestLayout()
                    if (y > triggerOffset) {
                        header!!.onReleaseToRefresh()
                    } else {
                        header!!.onPullToRefresh()
                    }
                    header!!.onPullOffsetChanged(y)
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                target?.let {
                    // At or past the trigger, it enters refreshing, notifies the listener, and
                    // settles at triggerOffset; otherwise it returns to 0.
                    if (childTranslationY >= triggerOffset) {
                        refreshing = true
                        header!!.onRefreshingChanged(refreshing)
                        refreshListener?.onRefresh()
                        animateOffsetTo(triggerOffset)
                    } else {
                        animateOffsetTo(0f)
                    }
                }
                // Lets ancestors intercept again once the gesture ends.
                parent.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        return super.onTouchEvent(event)
    }


    /**
     * Applies an animated Float to the offset and header height, doing nothing when there is no
     * target.
     */
    fun onDragAnimationUpdate(valueAnimator: ValueAnimator) {
        target?.let {
            val value = valueAnimator.animatedValue as Float
            childTranslationY = value
            header!!.layoutParams.height = value.toInt()
            header!!.requestLayout()
        }
    }

    /**
     * Resizes the header even without a target; the header must exist, since header!! throws when
     * initHeader never ran.
     */
    fun onResetAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        if (target != null) {
            childTranslationY = value
        }
        header!!.layoutParams.height = value.toInt()
        header!!.requestLayout()
    }

}
