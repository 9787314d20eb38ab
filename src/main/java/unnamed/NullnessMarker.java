/*
 * Empty marker interface that has the UnknownNullness lint check suppressed.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("UnknownNullness")
public interface NullnessMarker {}
