/*
 * A lifecycle owner that also provides a saved state registry.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateRegistryOwner extends LifecycleOwner {
   SavedStateRegistry getSavedStateRegistry();
}
