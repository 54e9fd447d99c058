package unnamed

/** androidx.lifecycle.ViewModel under the name the view models extend. */
typealias ViewModelBase = androidx.lifecycle.ViewModel
