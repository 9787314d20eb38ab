package unnamed

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Shows the steps of a first-run guide in key order, each as its layout laid over the activity's
 * content; next() moves on, and after the last step (or a tap outside a cancelable step) the
 * overlay goes and the listener hears onFinished.
 */
class GuideController : Guide() {
    interface OnGuideListener {
        fun onFinished()
        fun onStepShown(pos: Int, guide: Guide?)
    }

    var steps: SparseArray<GuideStep> = SparseArray()

    private var listener: OnGuideListener? = null
    private var overlay: FrameLayout? = null
    private var index = -1

    fun show(listener: OnGuideListener) {
        this.listener = listener
        index = -1
        next()
    }

    /** Shows the next step, or finishes after the last one. */
    fun next() {
        index++
        if (index >= steps.size()) {
            finish()
            return
        }
        val step = steps.valueAt(index)
        val activity = step.fragment.activity
        if (activity == null) {
            finish()
            return
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val layer = overlay ?: FrameLayout(activity).also {
            it.isClickable = true
            content.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            overlay = it
        }
        layer.removeAllViews()
        LayoutInflater.from(activity).inflate(step.options.layoutId, layer, true)
        layer.setOnClickListener(if (step.outsideCancelable) View.OnClickListener { finish() } else null)
        listener?.onStepShown(steps.keyAt(index), this)
    }

    /** Takes the overlay away and tells the listener. */
    fun finish() {
        val layer = overlay
        overlay = null
        (layer?.parent as? ViewGroup)?.removeView(layer)
        val finished = listener
        listener = null
        finished?.onFinished()
    }

    override fun findView(id: Int): View = overlay!!.findViewById(id)
}
