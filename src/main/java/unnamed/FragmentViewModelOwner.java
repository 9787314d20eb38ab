/*
 * Acts as a lifecycle, saved-state and ViewModel owner for a fragment, backed by a ViewModelStore
 * supplied by the caller. The LifecycleRegistry and SavedStateRegistryController are created
 * lazily and together the first time any owner getter runs. After that, onLifecycleEvent pushes
 * events into that registry. The default factory reuses the fragment's own factory unless that
 * factory is a SavedStateViewModelFactory. In that case it builds and caches one bound to this
 * owner and the fragment's arguments.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public class FragmentViewModelOwner implements HasDefaultViewModelProviderFactory, SavedStateRegistryOwner, ViewModelStoreOwner {
    public final ViewModelStore viewModelStore;
    public final Fragment fragment;
    public LifecycleRegistry lifecycleRegistry = null;
    public SavedStateRegistryController savedStateController = null;
    public ViewModelProvider.Factory viewModelFactory;

    public FragmentViewModelOwner(Fragment fragment, ViewModelStore viewModelStore) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
    }

    /**
     * Expects lifecycleRegistry to exist already, so ensureControllers or one of the getters must
     * have run first.
     */
    public void onLifecycleEvent(Lifecycle.Event event) {
        LifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;
        lifecycleRegistry.handleLifecycleEvent(event);
    }

    /**
     * The registry and the controller are created in the same step, so they are either both null
     * or both set.
     */
    public void ensureControllers() {
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleRegistry(this);
            this.savedStateController = SavedStateRegistryController.create(this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = this.fragment.getDefaultViewModelProviderFactory();
        // A factory that is not a SavedStateViewModelFactory is returned as it is, and it
        // overwrites any cached value on every call.
        if(!(factory instanceof SavedStateViewModelFactory)) {
            this.viewModelFactory = factory;
            return factory;
        }
        // Built once; later calls return this cached instance instead of building a new factory.
        if(this.viewModelFactory == null) {
            // Walk the context wrappers until the Application is found
            Application application = null;
            Context appContext = this.fragment.requireContext().getApplicationContext();
            // If the chain ends without reaching an Application, null is passed to the factory.
            while (appContext instanceof ContextWrapper) {
                if (appContext instanceof Application) {
                    application = (Application)appContext;
                    break;
                }
                appContext = ((ContextWrapper) appContext).getBaseContext();
            }
            // Passing this binds the factory to this owner's saved-state registry and lifecycle
            // rather than the fragment's, and the fragment's arguments become the default state.
            this.viewModelFactory = new SavedStateViewModelFactory(application, this, this.fragment.getArguments());
        }
        return this.viewModelFactory;
    }

    @Override
    public Lifecycle getLifecycle() {
        ensureControllers();
        return lifecycleRegistry;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        ensureControllers();
        return savedStateController.getSavedStateRegistry();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // Calls ensureControllers even though the store comes from the constructor, so the
        // registries exist whichever getter runs first.
        ensureControllers();
        return this.viewModelStore;
    }
}
