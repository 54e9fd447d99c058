package io.primer.android

import io.primer.android.core.di.DISdkComponent

class Primer private constructor() : DISdkComponent {
    companion object {
        private val instance: Primer by lazy { Primer() }

        val primer: Primer
            get() = instance

        /**
         * Reading primer forces the lazy instance, so it is built when the companion loads, not on
         * first use.
         */
        init {
            // Create the shared instance as soon as the class is loaded
            primer
        }
    }
}
