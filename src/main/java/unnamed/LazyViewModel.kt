/*
 * Resolves a ViewModel on first read and returns the same instance after that. It builds a key
 * from the class's canonical name and looks in the store. A stored object of the right class is
 * reused; otherwise the factory creates one and it is stored under that key. Both providers are
 * called only on that first read, so the store and factory must be ready by then.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass

internal class LazyViewModel<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProvider: () -> ViewModelStore, private val factoryProvider: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    /**
     * Stays null until the first read of value. After that, value returns this without calling
     * either provider.
     */
    private var cached: VM? = null
    override val value: VM
        get() {
            var viewModel: ViewModel? = cached
            if (viewModel == null) {
                val factory = factoryProvider()
                val store = storeProvider()
                val modelClass = viewModelClass.java
                // canonicalName is null for local and anonymous classes, so those fail here before
                // the store is touched.
                val canonicalName = modelClass.canonicalName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key depends only on the class, so every lookup with the same class and store
                // reaches the same entry.
                val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
                viewModel = store[key]
                // isInstance is false for null too, so a missing entry and an entry of another
                // class both lead to a new model.
                if (modelClass.isInstance(viewModel)) {
                    // Only a reused model is passed to onRequery; a newly created one is not.
                    if (factory is ViewModelProvider.OnRequeryFactory) {
                        factory.onRequery(viewModel!!)
                    }
                } else {
                    // The factory also receives the key, through the creation extras.
                    viewModel = factory.create(modelClass, MutableCreationExtras().apply {
                        set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, key)
                    })
                    // A model replaced under the same key is released.
                    store.put(key, viewModel)
                }
                cached = viewModel as VM
            }
            return viewModel as VM
        }

    /**
     * Reports true only after value has been read once.
     */
    override fun isInitialized(): Boolean {
        return cached != null
    }
}
