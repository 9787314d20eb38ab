package unnamed

/** This many dp in pixels, rounded up. */
val Int.dp: Int
    get() = DensityUtils.dpToPx(this)

/** This many dp in pixels, unrounded. */
val Int.dpFloat: Float
    get() = DensityUtils.dpToPxFloat(this)
