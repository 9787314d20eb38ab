package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The app's sheets' behavior (layout_behavior of their content panel): its collapsed state is off
 * screen (peek height 0), so collapsing a sheet closes it.
 */
class CustomBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        peekHeight = 0
    }
}
