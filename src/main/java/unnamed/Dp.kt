package unnamed

/** This many dp in pixels, rounded up. */
val Int.dp: Int
    get() = DensityUtils.dpToPx(this)
