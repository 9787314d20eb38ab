package unnamed;

/**
 * Lifecycle owner that also exposes a registry for saving state.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
   SavedStateRegistry getSavedStateRegistry();
}
