package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

/**
 * Lifecycle, saved state and view-model store for a fragment. The registry and saved-state
 * controller are created lazily and together.
 */
public class FragmentViewModelOwner implements sk, dp, tl {
    public final sl viewModelStore;
    public final Fragment fragment;
    public bl lifecycleRegistry = null;
    public cp savedStateController = null;
    public rl.b_2 viewModelFactory;

    public FragmentViewModelOwner(Fragment fragment, sl viewModelStore) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
    }

    /**
     * Needs the registry to exist already. If it runs before ensureControllers or a getter, this
     * throws NullPointerException.
     */
    public void onLifecycleEvent(tk.a_2 event) {
        bl lifecycleRegistry = this.lifecycleRegistry;
        lifecycleRegistry.e("handleLifecycleEvent");
        lifecycleRegistry.h(event.a());
    }

    public void ensureControllers() {
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new bl(this);
            // Created in the same step, so savedStateController is non-null whenever
            // lifecycleRegistry is.
            this.savedStateController = new cp(this);
        }
    }

    @Override
    public rl.b_2 getDefaultViewModelProviderFactory() {
        rl.b_2 factory = this.fragment.getDefaultViewModelProviderFactory();
        final rl.b_2 fragmentFactory = this.fragment.mDefaultFactory;
        // A factory other than the fragment's default is returned and cached, replacing any
        // earlier cached one.
        if(!factory.equals(fragmentFactory)) {
            this.viewModelFactory = factory;
            return factory;
        }
        if(this.viewModelFactory == null) {
            // Walk the context wrappers until the Application is found
            Application application = null;
            Context appContext = this.fragment.requireContext().getApplicationContext();
            // If the chain ends without reaching an Application, null is passed to nl.
            while (appContext instanceof ContextWrapper) {
                if (appContext instanceof Application) {
                    application = (Application)appContext;
                    break;
                }
                appContext = ((ContextWrapper) appContext).getBaseContext();
            }
            this.viewModelFactory = new nl(application, this, this.fragment.getArguments());
        }
        return this.viewModelFactory;
    }

    @Override
    public tk getLifecycle() {
        ensureControllers();
        return lifecycleRegistry;
    }

    @Override
    public bp getSavedStateRegistry() {
        ensureControllers();
        return savedStateController.b;
    }

    @Override
    public sl getViewModelStore() {
        ensureControllers();
        return this.viewModelStore;
    }
}
