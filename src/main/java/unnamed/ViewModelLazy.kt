package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * androidx.lifecycle.ViewModelLazy (what `by viewModels()` builds) under the name its callers use:
 * the view model of [viewModelClass] from the owner's store, made by the factory on first read.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelLazy(
    viewModelClass: KClassRef,
    storeProducer: Function0<*>,
    factoryProducer: Function0<*>,
    extrasProducer: Function0<*>,
) : Lazy<ViewModel> by androidx.lifecycle.ViewModelLazy(
    (viewModelClass.jClass as Class<ViewModel>).kotlin,
    storeProducer as () -> ViewModelStore,
    factoryProducer as () -> ViewModelProvider.Factory,
    extrasProducer as () -> CreationExtras,
)
