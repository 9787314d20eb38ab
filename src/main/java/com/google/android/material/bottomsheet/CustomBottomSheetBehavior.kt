package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The app's bottom-sheet behaviour, named in its sheet layouts (app:layout_behavior); it behaves as Material's. */
class CustomBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
