package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The wallet sheets' behavior (layout_behavior of their content panel): its collapsed state is off
 * screen (peek height 0), so collapsing a sheet closes it.
 */
class CustomBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {
    init {
        peekHeight = 0
    }
}
