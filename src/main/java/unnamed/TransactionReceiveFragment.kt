/*
 * Shows the receive screen. Under contentRoot of the inflated fragment_transaction_receive layout,
 * it adds a _ConstraintLayout built in code, holding an image, two text views and two buttons.
 * Each child is set up by a configurer given its own id, the ids of the siblings it sits against,
 * and the fragment where needed. The back icon and system back both run BaseFragment's back
 * handling, then pop the back stack.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import dsl._ConstraintLayout

import eco.tachyon.android.R
import eco.tachyon.android.extensions.BaseFragment

class TransactionReceiveFragment(val address: String, val assetType: String) : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_transaction_receive, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val root = view.findViewById<ConstraintLayout>(R.id.contentRoot)
        val layout = _ConstraintLayout(root.context)
        // All ids are made before any view exists, so a configurer can point at a sibling that is
        // built later. For example, the top and bottom buttons each get the other's id.
        val ivTransferTokenId = View.generateViewId()
        val tvTransferLeftId = View.generateViewId()
        val tvTransferAmountId = View.generateViewId()
        val llButtonTopId = View.generateViewId()
        val llButtonBottomId = View.generateViewId()

        val imageView = AppCompatImageView(layout.context)
        ImageViewConfigurer(ivTransferTokenId, layout, this).invoke(imageView)
        layout.addView(imageView)

        layout.addTextView(AddressLabelConfigurer(tvTransferLeftId, layout, ivTransferTokenId))
        layout.addTextView(AddressViewConfigurer(tvTransferAmountId, this, layout, tvTransferLeftId))

        val primaryButton = AppCompatButton(layout.context)
        PrimaryButtonConfigurer(llButtonTopId, layout, llButtonBottomId, view, tvTransferAmountId).invoke(primaryButton)
        layout.addView(primaryButton)

        val secondaryButton = AppCompatButton(layout.context)
        SecondaryButtonConfigurer(llButtonBottomId, layout, llButtonTopId, view, tvTransferAmountId).invoke(secondaryButton)
        layout.addView(secondaryButton)

        // Being added to root, a ConstraintLayout, gives the layout ConstraintLayout.LayoutParams,
        // which the cast below relies on. They are then set to fill root.
        if (layout.attachToParent) root.addView(layout)
        (layout.layoutParams as ConstraintLayout.LayoutParams).let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            layout.layoutParams = it
        }

        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // super.onBackPressed() skips this class's override, so the back stack is popped once
            // here, not twice.
            super.onBackPressed()
            CommonUtils.run { popBackStackIfNotEmpty() }
        }
        view.findViewById<TextView>(R.id.tv_title).text = "Receive"
    }

    override fun onBackPressed() {
        super.onBackPressed()
        CommonUtils.run { popBackStackIfNotEmpty() }
    }
}
